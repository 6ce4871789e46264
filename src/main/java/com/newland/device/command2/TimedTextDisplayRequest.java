/*
 * Sends display text together with a one-byte display-time value. It uses the same command code
 * 0xa1,0x0e as TextDisplayRequest, differing only by the extra field at index 1, and its reply
 * adds nothing beyond success status.
 */
package com.newland.device.command2;

import com.newland.mtypex.Command;
import com.newland.mtypex.CommandField;
import com.newland.mtypex.ResponseEntity;
import com.newland.mtypex.command.AbstractCommand;
import com.newland.mtypex.status.AbstractSuccessStatus;

import codec.IntegerSerializer;
import codec.StringSerializer;

/**
 * 显示字符串<br>
 * 指令代码：0xa1,0x0e
 */
@Command(code = { (byte)0xa1,0x0e},response = TimedTextDisplayRequest.TimedTextDisplayResult.class)
public class TimedTextDisplayRequest extends AbstractCommand {

    public TimedTextDisplayRequest(String text,int displayMillis) {
        this.text = text;
        this.displayMillis = displayMillis;
    }

    @CommandField(index = 0, maxLen = 2048, type = StringSerializer.class,name = "")
    private String text;

    // A boxed Integer, but only the constructor assigns it, from an int argument, so it is never
    // null here.
    @CommandField(index = 1, maxLen = 1,minLen = 1, type = IntegerSerializer.class,name = "显示字符串时间")
    private Integer displayMillis;

    @ResponseEntity
    public static class TimedTextDisplayResult extends AbstractSuccessStatus {
    }

}
