/*
 * Sends printer command {27, 0x55} whose single body byte is the threshold taken from the
 * constructor, and expects an empty success response.
 */
package com.newland.printer;

import com.newland.mtypex.Command;
import com.newland.mtypex.CommandField;
import com.newland.mtypex.ResponseEntity;
import com.newland.mtypex.command.AbstractCommand;
import com.newland.mtypex.status.AbstractSuccessStatus;

import codec.IntegerSerializer;

/**
 * 密度command
 */
@Command(code = { 27, 0x55 }, response = DensityCommand.DensityResponse.class)
public class DensityCommand extends AbstractCommand {

    /**
     * 二值化的阀值
     */
    @CommandField(name = "二值化的阀值", index = 0, maxLen = 1, minLen = 1, type = IntegerSerializer.class)
    private int threshold;

    // Only values above 255 are rejected; negative numbers pass the check and go to the one-byte
    // IntegerSerializer field. For example, 200 is stored as threshold 200.
    public DensityCommand(int density) {
        if (density > 255)
            throw new IllegalArgumentException(
                    "density should below to 0x0F!");
        this.threshold = density;
    }

    /**
     * DensityCommand response
     *
     */
    @ResponseEntity
    public static class DensityResponse extends AbstractSuccessStatus {
    }

}
