/*
 * Selects a printer word stock by sending code 0x1b 0x53, a fixed first byte 0x44, and the chosen
 * WordStockType as one byte through the nested codec. The reply carries only the success status.
 */
package com.newland.me.printer;

import codec.ByteSerializer;

import serializer.EnumCodec;
import com.newland.mtype.module.common.printer.WordStockType;
import com.newland.mtypex.Command;
import com.newland.mtypex.ResponseEntity;
import com.newland.mtypex.CommandField;
import com.newland.mtypex.command.AbstractCommand;
import com.newland.mtypex.status.AbstractSuccessStatus;

@Command(code = {0x1b, 0x53}, response = PrintWordStockCommand.PrintWordStockResponse.class)
public class PrintWordStockCommand extends AbstractCommand {

    @CommandField(name = "", index = 0, maxLen = 1, minLen = 1, type = ByteSerializer.class)
    private byte commandCode = 0x44;

    @CommandField(name = "", index = 1, maxLen = 1, minLen = 1, type = WordStockTypeCodec.class)
    private WordStockType wordStockType;


    // The type is stored without a null check. It must be one the codec can encode when the
    // command is serialized.
    public PrintWordStockCommand(WordStockType wordStockType) {
        this.wordStockType = wordStockType;
    }

    @ResponseEntity
    public static class PrintWordStockResponse extends AbstractSuccessStatus {
    }

    // Gives EnumCodec the WordStockType class with two one-byte codes, 0x31 and 0x32.
    public static class WordStockTypeCodec extends EnumCodec {
        public WordStockTypeCodec() {
            super(WordStockType.class, new byte[][]{
            		{0x31},
            		{0x32},
            		});
        }
    }
}
