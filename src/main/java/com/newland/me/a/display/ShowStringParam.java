package com.newland.me.a.display;

import codec.IntType;
import codec.StringCodec;

import com.newland.mtypex.CommandEntry;
import com.newland.mtypex.InstructionField;
import com.newland.mtypex.ResponseEntity;
import com.newland.mtypex.request.AbstractParam;
import com.newland.mtypex.status.AbstractSuccessStatus;

@CommandEntry(commandCode = {-95, 14}, responseClass = ShowStringParam.ShowStringResult.class)
public class ShowStringParam extends AbstractParam {
    @InstructionField(codec = StringCodec.class, index = 0, description = "", maxLen = 2048)
    private String text;

    @InstructionField(codec = IntType.class, index = 1, description = "显示字符串时间", maxLen = 1, minLen = 1)
    private Integer showTime;

    public ShowStringParam(String text, int showTime) {
        this.text = text;
        this.showTime = showTime;
    }

    @ResponseEntity
    public static class ShowStringResult extends AbstractSuccessStatus {
    }
}
