package com.newland.me.a.input;

import codec.Int32Type;
import codec.IntType;

import com.newland.mtypex.CommandEntry;
import com.newland.mtypex.InstructionField;
import com.newland.mtypex.ResponseEntity;
import com.newland.mtypex.request.AbstractParam;
import com.newland.mtypex.status.AbstractSuccessStatus;

@CommandEntry(commandCode = {-79, (byte) 2}, responseClass = TimeoutParam.TimeoutResult.class)
public class TimeoutParam extends AbstractParam {
    @InstructionField(codec = Int32Type.class, index = 0, description = "", maxLen = 4, minLen = 4)
    int timeout;

    @ResponseEntity
    public static class TimeoutResult extends AbstractSuccessStatus {
        @InstructionField(codec = IntType.class, index = 0, description = "", maxLen = 1, minLen = 1)
        private int keyCode;

        public int getKeyCode() {
            return this.keyCode;
        }
    }

    public TimeoutParam(int timeout) {
        this.timeout = timeout;
    }
}
