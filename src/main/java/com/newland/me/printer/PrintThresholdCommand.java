/*
 * Sets a printer threshold value by sending code 0x1b 0x55 with that value as a one-byte integer.
 * The reply carries only the success status.
 */
package com.newland.me.printer;

import codec.IntegerSerializer;

import com.newland.mtypex.Command;
import com.newland.mtypex.ResponseEntity;
import com.newland.mtypex.CommandField;
import com.newland.mtypex.command.AbstractCommand;
import com.newland.mtypex.status.AbstractSuccessStatus;

@Command(code = {0x1b, 0x55}, response = PrintThresholdCommand.PrintThresholdResponse.class)
public class PrintThresholdCommand extends AbstractCommand {

    /**
     * 二值化的阀值
     */
    @CommandField(name = "二值化的阀值", index = 0, maxLen = 1, minLen = 1, type = IntegerSerializer.class)
    private int threshold;


    public PrintThresholdCommand(int threshold) {
        // Only the upper bound is checked: 255 passes and 256 throws. Negative values are not
        // rejected.
        if (threshold > 0xff) {
            throw new IllegalArgumentException("density should below to 0x0F!");
        }
        this.threshold = threshold;
    }

    @ResponseEntity
    public static class PrintThresholdResponse extends AbstractSuccessStatus {
    }
}
