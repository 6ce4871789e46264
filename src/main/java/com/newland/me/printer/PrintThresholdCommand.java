package com.newland.me.printer;

import fieldtype.IntType;

import com.newland.mtypex.CommandPair;
import com.newland.mtypex.CommandResponse;
import com.newland.mtypex.SDKField;
import com.newland.mtypex.command.AbstractCommand;
import com.newland.mtypex.status.AbstractSuccessStatus;

@CommandPair(request = {0x1b, 0x55}, response = PrintThresholdCommand.PrintThresholdResponse.class)
public class PrintThresholdCommand extends AbstractCommand {

    /**
     * 二值化的阀值
     */
    @SDKField(desc = "二值化的阀值", order = 0, len = 1, min = 1, type = IntType.class)
    private int threshold;


    public PrintThresholdCommand(int threshold) {
        if (threshold > 0xff) {
            throw new IllegalArgumentException("density should below to 0x0F!");
        }
        this.threshold = threshold;
    }

    @CommandResponse
    public static class PrintThresholdResponse extends AbstractSuccessStatus {
    }
}
