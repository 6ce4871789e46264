/*
 * Defines the device command with code bytes 0x1d 0x10. It carries one integer mode, and the two
 * factory methods set that mode to 0 or 1. Its reply type adds no fields beyond the success status
 * it inherits.
 */
package com.newland.me.security;

import codec.IntegerSerializer;

import com.newland.mtypex.Command;
import com.newland.mtypex.CommandField;
import com.newland.mtypex.ResponseEntity;
import com.newland.mtypex.command.AbstractCommand;
import com.newland.mtypex.status.AbstractSuccessStatus;

@Command(code = {(byte) 0x1d, (byte) 0x10}, response = AuthMode.AuthModeResponse.class)
public class AuthMode extends AbstractCommand {

    // Min and max length of 1 mean the mode is written as exactly one byte.
    @CommandField(name = "模式", index = 0, maxLen = 1, minLen = 1, type = IntegerSerializer.class)
    private int mode;

    protected AuthMode(int mode) {
        this.mode = mode;
    }

    public static AuthMode ofModeZero() {
        return new AuthMode(0x00);
    }

    public static AuthMode ofModeOne() {
        return new AuthMode(0x01);
    }

    @ResponseEntity
    public static class AuthModeResponse extends AbstractSuccessStatus {

    }
}
