/*
 * Builds a command that sends a text of up to 2048 characters followed by a one-byte display time.
 * The reply has no fields.
 */
package com.newland.me.a.display;

import codec.IntegerSerializer;
import codec.StringSerializer;

import com.newland.mtypex.Command;
import com.newland.mtypex.CommandField;
import com.newland.mtypex.ResponseEntity;
import com.newland.mtypex.command.AbstractCommand;
import com.newland.mtypex.status.AbstractSuccessStatus;

@Command(code = {-95, 14}, response = ShowStringParam.ShowStringResult.class)
public class ShowStringParam extends AbstractCommand {
    @CommandField(type = StringSerializer.class, index = 0, name = "", maxLen = 2048)
    private String text;

    @CommandField(type = IntegerSerializer.class, index = 1, name = "显示字符串时间", maxLen = 1, minLen = 1)
    private Integer showTime;

    // showTime is boxed into the Integer field, so it is never null when built through this
    // constructor.
    public ShowStringParam(String text, int showTime) {
        this.text = text;
        this.showTime = showTime;
    }

    @ResponseEntity
    public static class ShowStringResult extends AbstractSuccessStatus {
    }
}
