/*
 * Builds the mode-setting command coded 0x1d,11, which sends a one-byte behavior value to the
 * device. The constructor is protected, and the two public factories supply the values 1 and 2.
 * The response declares no fields.
 */
package com.newland.me.command;

import codec.IntegerSerializer;

import com.newland.mtypex.Command;
import com.newland.mtypex.CommandField;
import com.newland.mtypex.command.AbstractCommand;
import com.newland.mtypex.status.AbstractSuccessStatus;

/**
 * <p>
 *     模式设置指令
 * </p>
 *
 * <p>
 *     该条指令用于终端控制设备行为模式
 * </p>
 *
 */
@Command(code = {(byte) 0x1d,11},
        response = DeviceBehaviorCommand.DeviceBehaviorResponse.class)
public class DeviceBehaviorCommand extends AbstractCommand {



    public static class DeviceBehaviorResponse extends AbstractSuccessStatus {




    }


    // Written as exactly one byte by IntegerSerializer.
    @CommandField(name = "行为指示",index=0,maxLen=1,minLen=1,type= IntegerSerializer.class)
    private int behavior;


    /**
     * 构造模式设置指令，由终端控制设备行为模式
     *
     */
    protected DeviceBehaviorCommand(int behavior) {
        this.behavior = behavior;
    }

    public static DeviceBehaviorCommand ofModeOne() {
       return new DeviceBehaviorCommand(1);
    }


    public static DeviceBehaviorCommand ofModeTwo() {
        return new DeviceBehaviorCommand(2);
    }


}
