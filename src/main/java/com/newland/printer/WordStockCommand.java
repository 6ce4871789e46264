/*
 * Sends printer command {27, 0x53} with sub-code 0x44 followed by one byte for the word stock
 * group, and expects an empty success response; the sub-code separates it from the gray-scale and
 * line-spacing commands that share the code.
 */
package com.newland.printer;

import com.newland.mtype.module.common.printer.WordStockType;
import com.newland.mtypex.Command;
import com.newland.mtypex.CommandField;
import com.newland.mtypex.ResponseEntity;
import com.newland.mtypex.command.AbstractCommand;
import com.newland.mtypex.status.AbstractSuccessStatus;

import codec.ByteSerializer;
import serializer.EnumCodec;

/**
 * 字库命令command
 *
 * <pre>
 * 用于命令打印机使用指定的字库打印。
 * </pre>
 *
 */
@Command(code = { 27, 0x53 }, response = WordStockCommand.WordStockResponse.class)
public class WordStockCommand extends AbstractCommand {

    /**
     * 命令标识 0x44
     */
    @CommandField(name = "", index = 0, maxLen = 1, minLen = 1, type = ByteSerializer.class)
    private byte commandCode = 0x44;

    /**
     * 字库组号
     */
    @CommandField(name = "", index = 1, maxLen = 1, minLen = 1, type = WordStockTypeCodec.class)
    private WordStockType wordStockType;

    // Stores the type as given without a null check; the nested codec turns it into its byte.
    public WordStockCommand(WordStockType wordStockType) {
        this.wordStockType = wordStockType;
    }

    /**
     * WordStockCommand Response
     *
     */
    @ResponseEntity
    public static class WordStockResponse extends AbstractSuccessStatus {

    }

    // Hands EnumCodec two single-byte codes for WordStockType, so the group field stays the single
    // byte its annotation requires.
    public static class WordStockTypeCodec extends EnumCodec {
        public WordStockTypeCodec() {
            super(WordStockType.class, new byte[][] { { 0x31 }, { 0x32 } });
        }
    }

}
