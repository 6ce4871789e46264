package com.newland.me.printer;

import fieldtype.ByteCodec;

import codec.EnumCodec;
import com.newland.mtype.module.common.printer.WordStockType;
import com.newland.mtypex.CommandPair;
import com.newland.mtypex.CommandResponse;
import com.newland.mtypex.SDKField;
import com.newland.mtypex.command.AbstractCommand;
import com.newland.mtypex.status.AbstractSuccessStatus;

@CommandPair(request = {0x1b, 0x53}, response = PrintWordStockCommand.PrintWordStockResponse.class)
public class PrintWordStockCommand extends AbstractCommand {

    @SDKField(desc = "", order = 0, len = 1, min = 1, type = ByteCodec.class)
    private byte commandCode = 0x44;

    @SDKField(desc = "", order = 1, len = 1, min = 1, type = WordStockTypeCodec.class)
    private WordStockType wordStockType;


    public PrintWordStockCommand(WordStockType wordStockType) {
        this.wordStockType = wordStockType;
    }

    @CommandResponse
    public static class PrintWordStockResponse extends AbstractSuccessStatus {
    }

    public static class WordStockTypeCodec extends EnumCodec {
        public WordStockTypeCodec() {
            super(WordStockType.class, new byte[][]{
            		{0x31},
            		{0x32},
            		});
        }
    }
}
