/*
 * Sends printer command {27, 0x46} with a feed-type byte followed by a feed-count byte, and
 * expects an empty success response.
 */
package com.newland.printer;

import com.newland.mtype.module.common.printer.ThrowType;
import com.newland.mtypex.Command;
import com.newland.mtypex.CommandField;
import com.newland.mtypex.ResponseEntity;
import com.newland.mtypex.command.AbstractCommand;
import com.newland.mtypex.status.AbstractSuccessStatus;

import serializer.EnumCodec;
import codec.IntegerSerializer;

/**
 * 走纸类型command
 *
 */
@Command(code = { 27, 0x46 }, response = ThrowTypeCommand.ThrowTypeResponse.class)
public class ThrowTypeCommand extends AbstractCommand {
    /**
     * 走纸类型
     */
    @CommandField(name = "", index = 0, maxLen = 1, minLen = 1, type = ThrowTypeCodec.class)
    private ThrowType throwType = ThrowType.BY_LINE;

    // Stored unchecked into a one-byte IntegerSerializer field, so the count range is whatever one
    // byte carries.
    @CommandField(name = "", index = 1, maxLen = 1, minLen = 1, type = IntegerSerializer.class)
    private int throwCount;

    // throwType 为 null 时走纸类型保持 BY_LINE
    public ThrowTypeCommand(ThrowType throwType, int throwCount) {
        if (throwType != null) {
            this.throwType = throwType;
        }
        // The count is stored whether or not a type was given.
        this.throwCount = throwCount;
    }

    /**
     *
     * ThrowTypeCommand response
     *
     */
    @ResponseEntity
    public static class ThrowTypeResponse extends AbstractSuccessStatus {

    }

    // Hands EnumCodec two single-byte codes for ThrowType, used for the throwType field at index
    // 0.
    public static class ThrowTypeCodec extends EnumCodec {
        public ThrowTypeCodec() {
            super(ThrowType.class, new byte[][] { { 0x4C }, { 0x53 } });
        }
    }

}
