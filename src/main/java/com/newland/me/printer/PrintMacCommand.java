package com.newland.me.printer;

import fieldtype.ByteArrayType;
import fieldtype.ByteCodec;
import fieldtype.IntType;

import codec.EnumCodec;
import mac.CommandContext;
import com.newland.mtype.module.common.printer.PrintMacCheckType;
import com.newland.mtype.module.common.printer.PrinterResult;
import com.newland.mtypex.CommandPair;
import com.newland.mtypex.CommandResponse;
import com.newland.mtypex.SDKField;
import com.newland.mtypex.command.AbstractCommand;
import com.newland.mtypex.status.AbstractSuccessStatus;
import com.newland.mtypex.status.Direction;

import java.util.Arrays;

@CommandPair(request = {0x1b, 0x50}, response = PrintMacCommand.PrintMacResponse.class)
public class PrintMacCommand extends AbstractCommand {

	public static final byte MAC_CODE_M = 'M';
	public static final byte MAC_CODE_Z = 'Z';
	public static final byte MAC_CODE_J = 'J';

	/**
	 * MAC mode: 0xff without MAC check, 0 for X9.9.
	 */
	@SDKField(desc = "", order = 1, len = 1, min = 1, type = ByteCodec.class)
	private byte macMode;

	/**
	 * Mac密钥索引
	 */
	@SDKField(desc = "", order = 2, len = 1, min = 1, type = IntType.class)
	private int macKeyIndex;

	@SDKField(desc = "工作密钥(密文)", order = 3, len = 24, type = ByteArrayType.class)
	private byte[] macKey;

	@SDKField(desc = "MAC DATA", order = 4, len = 8, min = 8, segDirection = Direction.RIGHT, type = ByteArrayType.class)
	private byte[] macData;

	@SDKField(desc = "", order = 0, len = 1, min = 1, type = ByteCodec.class)
	private byte commandCode;

	@SDKField(desc = "Data", order = 5, len = 4000, type = ByteArrayType.class)
	private byte[] dataBlock;


	public PrintMacCommand(byte commandCode, CommandContext commandContext, byte[] dataBlock) {
		this.commandCode = commandCode;
		applyMacCheck(commandContext);
		this.dataBlock = dataBlock;
	}

	private void applyMacCheck(CommandContext commandContext) {
		PrintMacCheckType macType = commandContext.getMacCheckType();
		if (macType == PrintMacCheckType.MAC_NONE) {
			this.macMode = (byte) 0xff;
			this.macData = new byte[8];
			Arrays.fill(this.macData, (byte) 0xff);
			this.macKeyIndex = 0x00;
			this.macKey = new byte[0];
		} else if (macType == PrintMacCheckType.MAC_X99) {
			this.macMode = 0x0;
			this.macData = commandContext.getMacData();
			this.macKeyIndex = commandContext.getMacKey().getIndex();
			this.macKey = commandContext.getMacKey().getData();
		} else {
			throw new UnsupportedOperationException("not support mac algorithm:" + macType);
		}
	}

	@CommandResponse
	public static class PrintMacResponse extends AbstractSuccessStatus {
		@SDKField(desc = "", order = 0, len = 2, min = 2, type = PrinterResultCodec.class)
		private PrinterResult printResult;

		public PrinterResult getPrintResult() {
			return printResult;
		}
	}

	public static class PrinterResultCodec extends EnumCodec {
		public PrinterResultCodec() {
			super(PrinterResult.class, new byte[][]{{0x30, 0x30}, {0x30, 0x31},  {0x30, 0x32},  {0x30, 0x34}, {0x30, 0x38}, {0x34, 0x30}, {0x38, 0x30}, {0x34, 0x31}, {0x34, 0x32}, {0x34, 0x33}, {0x33, 0x35}});
		}
	}
}
