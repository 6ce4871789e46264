package com.newland.me.a.input;

import codec.IntType;

import com.newland.mtypex.CommandEntry;
import com.newland.mtypex.InstructionField;
import com.newland.mtypex.ResponseEntity;
import com.newland.mtypex.request.AbstractParam;
import com.newland.mtypex.status.AbstractSuccessStatus;

@CommandEntry(commandCode = {-79, (byte) 1}, responseClass = KeyCodeParam.KeyCodeResult.class)
public class KeyCodeParam extends AbstractParam {

    @ResponseEntity
    public static class KeyCodeResult extends AbstractSuccessStatus {
        @InstructionField(codec = IntType.class, index = 0, description = "", maxLen = 1, minLen = 1)
        private int keyCode;

        public int getKeyCode() {
            return this.keyCode;
        }
    }
}
