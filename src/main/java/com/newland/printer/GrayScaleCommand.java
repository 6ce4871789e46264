/*
 * Sends printer command {27, 0x53} with the fixed sub-code 0x42 followed by one gray-level byte,
 * and expects an empty success response. LineSpacingCommand and WordStockCommand use the same
 * command code and differ in the sub-code byte at index 0 and in what follows it.
 */
package com.newland.printer;

import com.newland.mtypex.Command;
import com.newland.mtypex.CommandField;
import com.newland.mtypex.ResponseEntity;
import com.newland.mtypex.command.AbstractCommand;
import com.newland.mtypex.status.AbstractSuccessStatus;

import codec.ByteSerializer;
import codec.IntegerSerializer;

/**
 * 灰度调节command
 */
@Command(code = { 27, 0x53 }, response = GrayScaleCommand.GrayScaleResponse.class)
public class GrayScaleCommand extends AbstractCommand {

    /**
     * 命令标识 0x42
     */
    @CommandField(name = "", index = 0, maxLen = 1, minLen = 1, type = ByteSerializer.class)
    private byte commandCode = 0x42;

    /**
     * 灰度等级 最大0x0F
     */
    @CommandField(name = "", index = 1, maxLen = 1, minLen = 1, type = IntegerSerializer.class)
    private int grayLevel;

    // Values above 15 are rejected, so 15 is the highest level accepted; negative values are not
    // checked and go straight to the one-byte field.
    public GrayScaleCommand(int grayScale) {
        if (grayScale > 15)
            throw new IllegalArgumentException(
                    "density should below to 0x0F!");
        this.grayLevel = grayScale;
    }

    /**
     * gray scale response
     *
     */
    @ResponseEntity
    public static class GrayScaleResponse extends AbstractSuccessStatus {

    }

}
