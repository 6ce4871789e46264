/*
 * Builds a command that sends a four-byte timeout and decodes a one-byte key code from the reply.
 */
package com.newland.me.a.input;

import codec.FourByteIntegerSerializer;
import codec.IntegerSerializer;

import com.newland.mtypex.Command;
import com.newland.mtypex.CommandField;
import com.newland.mtypex.ResponseEntity;
import com.newland.mtypex.command.AbstractCommand;
import com.newland.mtypex.status.AbstractSuccessStatus;

@Command(code = {-79, (byte) 2}, response = TimeoutParam.TimeoutResult.class)
public class TimeoutParam extends AbstractCommand {
    // Package-private rather than private, unlike the other command fields here; it is set only by
    // the constructor.
    @CommandField(type = FourByteIntegerSerializer.class, index = 0, name = "", maxLen = 4, minLen = 4)
    int timeout;

    @ResponseEntity
    public static class TimeoutResult extends AbstractSuccessStatus {
        @CommandField(type = IntegerSerializer.class, index = 0, name = "", maxLen = 1, minLen = 1)
        private int keyCode;

        public int getKeyCode() {
            return this.keyCode;
        }
    }

    // Stores the value as given, with no unit conversion, and writes it as a four-byte integer.
    public TimeoutParam(int timeout) {
        this.timeout = timeout;
    }
}
