/*
 * Sends code 0x1b 0x46 with a one-byte throw type and a one-byte line count. The type is encoded
 * through the nested ThrowTypeCodec, and the reply carries only the success status.
 */
package com.newland.me.printer;

import codec.IntegerSerializer;

import serializer.EnumCodec;
import com.newland.mtype.module.common.printer.ThrowType;
import com.newland.mtypex.Command;
import com.newland.mtypex.ResponseEntity;
import com.newland.mtypex.CommandField;
import com.newland.mtypex.command.AbstractCommand;
import com.newland.mtypex.status.AbstractSuccessStatus;

@Command(code = {0x1b, 0x46}, response = PrintThrowCommand.PrintThrowResponse.class)
public class PrintThrowCommand extends AbstractCommand {

    // BY_LINE is the default. It is kept whenever the constructor receives null.
    @CommandField(name = "", index = 0, maxLen = 1, minLen = 1, type = ThrowTypeCodec.class)
    private ThrowType throwType = ThrowType.BY_LINE;
    @CommandField(name = "", index = 1, maxLen = 1, minLen = 1, type = IntegerSerializer.class)
    private int lineCount;

    // lineCount is stored without a range check and is encoded as a single-byte integer.
    public PrintThrowCommand(ThrowType throwType, int lineCount) {
        if (throwType != null) {
            this.throwType = throwType;
        }
        this.lineCount = lineCount;
    }

    @ResponseEntity
    public static class PrintThrowResponse extends AbstractSuccessStatus {

    }

    // Gives EnumCodec the ThrowType class with two one-byte codes, the characters 'L' and 'S'.
    public static class ThrowTypeCodec extends EnumCodec {
        public ThrowTypeCodec() {
            super(ThrowType.class, new byte[][]{{'L'}, {'S'}});
        }
    }

}
