/*
 * Declares a command with no request fields whose reply is a single one-byte key code.
 */
package com.newland.me.a.input;

import codec.IntegerSerializer;

import com.newland.mtypex.Command;
import com.newland.mtypex.CommandField;
import com.newland.mtypex.ResponseEntity;
import com.newland.mtypex.command.AbstractCommand;
import com.newland.mtypex.status.AbstractSuccessStatus;

@Command(code = {-79, (byte) 1}, response = KeyCodeParam.KeyCodeResult.class)
public class KeyCodeParam extends AbstractCommand {

    @ResponseEntity
    public static class KeyCodeResult extends AbstractSuccessStatus {
        @CommandField(type = IntegerSerializer.class, index = 0, name = "", maxLen = 1, minLen = 1)
        private int keyCode;

        public int getKeyCode() {
            return this.keyCode;
        }
    }
}
