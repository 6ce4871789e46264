/*
 * Sends a block of print data under code 0x1b 0x50. The caller picks the leading command byte, and
 * the MAC fields are filled from the command context. The constructor stores the command byte,
 * lets applyMacCheck set the mode, key index, key and 8-byte MAC data, and then stores the data
 * block of up to 4000 bytes. Replies are read into a two-byte PrinterResult through
 * PrinterResultCodec.
 */
package com.newland.me.printer;

import codec.ByteArraySerializer;
import codec.ByteSerializer;
import codec.IntegerSerializer;

import serializer.EnumCodec;
import printer.CommandContext;
import com.newland.mtype.module.common.printer.PrintMacCheckType;
import com.newland.mtype.module.common.printer.PrinterResult;
import com.newland.mtypex.Command;
import com.newland.mtypex.ResponseEntity;
import com.newland.mtypex.CommandField;
import com.newland.mtypex.command.AbstractCommand;
import com.newland.mtypex.status.AbstractSuccessStatus;
import com.newland.mtypex.status.Direction;

import java.util.Arrays;

@Command(code = {0x1b, 0x50}, response = PrintMacCommand.PrintMacResponse.class)
public class PrintMacCommand extends AbstractCommand {

	public static final byte MAC_CODE_M = 'M';
	public static final byte MAC_CODE_Z = 'Z';
	public static final byte MAC_CODE_J = 'J';

	/**
	 * MAC mode: 0xff without MAC check, 0 for X9.9.
	 */
	@CommandField(name = "", index = 1, maxLen = 1, minLen = 1, type = ByteSerializer.class)
	private byte macMode;

	/**
	 * Mac密钥索引
	 */
	@CommandField(name = "", index = 2, maxLen = 1, minLen = 1, type = IntegerSerializer.class)
	private int macKeyIndex;

	@CommandField(name = "工作密钥(密文)", index = 3, maxLen = 24, type = ByteArraySerializer.class)
	private byte[] macKey;

	@CommandField(name = "MAC DATA", index = 4, maxLen = 8, minLen = 8, align = Direction.RIGHT, type = ByteArraySerializer.class)
	private byte[] macData;

	// It is declared after the MAC fields but carries index 0, so it is still the first field in
	// the sequence.
	@CommandField(name = "", index = 0, maxLen = 1, minLen = 1, type = ByteSerializer.class)
	private byte commandCode;

	@CommandField(name = "Data", index = 5, maxLen = 4000, type = ByteArraySerializer.class)
	private byte[] dataBlock;


	// applyMacCheck runs before dataBlock is set. If the context's MAC type is not supported, the
	// constructor throws and no command is built.
	public PrintMacCommand(byte commandCode, CommandContext commandContext, byte[] dataBlock) {
		this.commandCode = commandCode;
		applyMacCheck(commandContext);
		this.dataBlock = dataBlock;
	}

	// For MAC_NONE, the mode is 0xff, the MAC data is eight 0xff bytes, the key index is 0 and the
	// key is empty. For MAC_X99, the mode is 0, and the MAC data, key index and key come from the
	// context and its working key. Any other type, including null, throws
	// UnsupportedOperationException.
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
			this.macKeyIndex = commandContext.getWorkingKey().getIndex();
			this.macKey = commandContext.getWorkingKey().getData();
		} else {
			throw new UnsupportedOperationException("not support mac algorithm:" + macType);
		}
	}

	@ResponseEntity
	public static class PrintMacResponse extends AbstractSuccessStatus {
		@CommandField(name = "", index = 0, maxLen = 2, minLen = 2, type = PrinterResultCodec.class)
		private PrinterResult printResult;

		public PrinterResult getPrintResult() {
			return printResult;
		}
	}

	// Gives EnumCodec the PrinterResult class and eleven two-byte codes. This matches the fixed
	// two-byte printResult field.
	public static class PrinterResultCodec extends EnumCodec {
		public PrinterResultCodec() {
			super(PrinterResult.class, new byte[][]{{0x30, 0x30}, {0x30, 0x31},  {0x30, 0x32},  {0x30, 0x34}, {0x30, 0x38}, {0x34, 0x30}, {0x38, 0x30}, {0x34, 0x31}, {0x34, 0x32}, {0x34, 0x33}, {0x33, 0x35}});
		}
	}
}
