/*
 * Sends printer command {27, 0x50} carrying a header byte, MAC fields and up to 9999 bytes of
 * data, and parses a two-byte PrinterResult from the reply. The constructor stores the header,
 * then applyMacCheck reads the CommandContext's MAC check type to fill the flag, sequence, key and
 * MAC data, and finally the data is stored. Fields go out in index order: header, flag, sequence,
 * key, MAC data, data.
 */
package com.newland.printer;

import com.newland.mtype.module.common.printer.PrintMacCheckType;
import com.newland.mtype.module.common.printer.PrinterResult;
import com.newland.mtypex.Command;
import com.newland.mtypex.CommandField;
import com.newland.mtypex.ResponseEntity;
import com.newland.mtypex.command.AbstractCommand;
import com.newland.mtypex.status.AbstractSuccessStatus;
import com.newland.mtypex.status.Direction;

import java.util.Arrays;

import codec.ByteArraySerializer;
import codec.ByteSerializer;
import codec.IntegerSerializer;
import serializer.EnumCodec;
import printer.CommandContext;

/**
 * 打印机处理打印指令command
 *
 * 0x5A 当前命令为打印命令，后续数据被当做打印数据处理
 * 0x4D 当前命令为MAC数据，对后续数据做MAC校验
 * 0x4A 当前命令为打印机控制指令，后续数据为控制指令
 *
 */
@Command(code = { 27, 0x50 }, response = PrintMacCommand.PrintResultResponse.class)
public class PrintMacCommand extends AbstractCommand {

    /**
     * 当前命令为打印命令，后续数据被当做打印数据处理
     */
    public static final byte CODE_Z = 0x5A;
    /**
     * 当前命令为MAC数据，对后续数据做MAC校验
     */
    public static final byte CODE_M = 0x4D;
    /**
     * 当前命令为打印机控制指令，后续数据为控制指令
     */
    public static final byte CODE_J = 0x4A;

    // 0xFF when no MAC check is used, 0x00 for X99.
    @CommandField(name = "", index = 1, maxLen = 1, minLen = 1, type = ByteSerializer.class)
    private byte macCheckFlag;

    // Working key index for X99, 0 otherwise.
    @CommandField(name = "", index = 2, maxLen = 1, minLen = 1, type = IntegerSerializer.class)
    private int macSequence;

    /**
     * 工作密钥(密文)
     */
    @CommandField(name = "工作密钥(密文)", index = 3, maxLen = 24, type = ByteArraySerializer.class)
    private byte[] macKey;

    /**
     * MAC DATA
     */
    @CommandField(name = "MAC DATA", index = 4, maxLen = 8, minLen = 8, align = Direction.RIGHT, type = ByteArraySerializer.class)
    private byte[] macData;


    // Written first; CODE_Z, CODE_M and CODE_J are the documented values, while the constructor
    // stores any byte it is given.
    @CommandField(name = "", index = 0, maxLen = 1, minLen = 1, type = ByteSerializer.class)
    private byte header;

    /**
     * Data
     */
    @CommandField(name = "Data", index = 5, maxLen = 9999, type = ByteArraySerializer.class)
    private byte[] data;

    // applyMacCheck runs before data is assigned; an unsupported MAC type throws there, so no
    // command is built.
    public PrintMacCommand(byte header, CommandContext commandContext, byte[] data){
        this.header = header;
        applyMacCheck(commandContext);
        this.data = data;
    }

    // Each branch that returns sets all four MAC fields, so none keeps its default value.
    private void applyMacCheck(CommandContext commandContext){
        if(commandContext.getMacCheckType() == PrintMacCheckType.MAC_NONE){
            macCheckFlag = (byte)0xFF;
            // Eight 0xFF bytes fill the fixed eight-byte MAC field when no check is wanted.
            macData = new byte[8];
            Arrays.fill(macData, (byte)0xFF);
            macSequence = 0;
            macKey = new byte[0];
        } else if(commandContext.getMacCheckType() == PrintMacCheckType.MAC_X99){
            macCheckFlag = 0x00;
            // MAC data, sequence and key all come from the context; the working key supplies both
            // the index and the ciphertext key of up to 24 bytes.
            macData = commandContext.getMacData();
            macSequence = commandContext.getWorkingKey().getIndex();
            macKey = commandContext.getWorkingKey().getData();
        } else {
            // Any other type, null included, ends here, since each == comparison fails.
            throw new UnsupportedOperationException("not support mac algorithm:" + commandContext.getMacCheckType());
        }
    }

    /**
     * PrintMacCommand response
     *
     */
    @ResponseEntity
    public static class PrintResultResponse extends AbstractSuccessStatus {

        @CommandField(name = "", index = 0, maxLen = 2, minLen = 2, type = PrintResultCodec.class)
        private PrinterResult printResult;

        public PrinterResult getPrintResult() {
            return printResult;
        }

    }

    // Hands EnumCodec eleven two-byte codes for PrinterResult, matching the two-byte printResult
    // field.
    public static class PrintResultCodec extends EnumCodec {

        public PrintResultCodec() {
            super(PrinterResult.class, new byte[][] { { 0x30, 0x30 },
                    { 0x30, 0x31 }, { 0x30, 0x32 }, { 0x30, 0x34 },
                    { 0x30, 0x38 }, { 0x34, 0x30 }, { 0x38, 0x30 },
                    { 0x34, 0x31 }, { 0x34, 0x32 }, { 0x34, 0x33 },
                    { 0x33, 0x35 } });
        }

    }
}
