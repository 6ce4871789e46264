/*
 * Builds the command that switches the indicator light and buzzer by sending one byte chosen by
 * the factory methods; the response has no fields of its own.
 */
package com.newland.device.command;

import com.newland.mtypex.Command;
import com.newland.mtypex.CommandField;
import com.newland.mtypex.command.AbstractCommand;
import com.newland.mtypex.status.AbstractSuccessStatus;

import codec.IntegerSerializer;

/**
 * 指示灯和蜂鸣器设置
 */
@Command(code = {0x1D, 0x0B},response = BehaviorCommand.BehaviorResponse.class)
public class BehaviorCommand extends AbstractCommand {
    @CommandField(name = "行为指示", index = 0, maxLen = 1, minLen = 1, type = IntegerSerializer.class)
    private int indicator;

    // Protected, so code outside the package and its subclasses gets instances only from enable()
    // and disable(), which pass 0x01 and 0x02.
    protected BehaviorCommand(int indicator) {
        this.indicator = indicator;
    }

    /**
     * 打开指示灯和蜂鸣器
     */
    public static BehaviorCommand enable() {
        return new BehaviorCommand(0x01);
    }

    /**
     * 关闭
     */
    public static BehaviorCommand disable() {
        return new BehaviorCommand(0x02);
    }


    public static class BehaviorResponse extends AbstractSuccessStatus {

    }
}
