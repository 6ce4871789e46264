/*
 * Builds a one-byte on/off mode command (code 1D 10) through the on() and off() factories, which
 * send 0x01 and 0x00. Its reply type has no fields of its own, so success is the only information
 * it returns.
 */
package com.newland.device.security;

import com.newland.mtypex.Command;
import com.newland.mtypex.CommandField;
import com.newland.mtypex.ResponseEntity;
import com.newland.mtypex.command.AbstractCommand;
import com.newland.mtypex.status.AbstractSuccessStatus;

import codec.IntegerSerializer;

@Command(code = {(byte) 0x1D, (byte) 0x10}, response = ModeSwitch.ModeSwitchResponse.class)
public class ModeSwitch extends AbstractCommand {
    /**
     * @See ProtocolNumTitle:模式
     */
    @CommandField(name = "模式",
			index = 0, maxLen = 1, minLen = 1, type = IntegerSerializer.class)
    private int mode;

    // Protected, so outside callers go through on() or off() and cannot send a value other than
    // 0x00 or 0x01.
    protected ModeSwitch(int modeOption) {
        mode = modeOption;
    }

    public static ModeSwitch off() {
        return new ModeSwitch(0x00);
    }

    public static ModeSwitch on() {
        return new ModeSwitch(0x01);
    }

    // Declares no fields, so parsing the reply reads nothing beyond what AbstractSuccessStatus
    // handles.
    @ResponseEntity
    public static class ModeSwitchResponse extends AbstractSuccessStatus {

    }
}
