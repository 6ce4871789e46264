package com.newland.me.a.display;

import codec.StringCodec;

import com.newland.mtypex.CommandEntry;
import com.newland.mtypex.InstructionField;
import com.newland.mtypex.ResponseEntity;
import com.newland.mtypex.request.AbstractParam;
import com.newland.mtypex.status.AbstractSuccessStatus;

@CommandEntry(commandCode = {-95, 14}, responseClass = StringParam.StringResult.class)
public class StringParam extends AbstractParam {
    @InstructionField(codec = StringCodec.class, index = 0, description = "", maxLen = 2048)
    private String text;

    public StringParam(String text) {
        this.text = text;
    }

    @ResponseEntity
    public static class StringResult extends AbstractSuccessStatus {
    }
}
