/*
 * Sends a string for display under code 0xa1,0x0e. The single text field goes through
 * StringSerializer with a maxLen of 2048, and the reply adds nothing beyond success status.
 */
package com.newland.device.command2;

import com.newland.mtypex.Command;
import com.newland.mtypex.CommandField;
import com.newland.mtypex.ResponseEntity;
import com.newland.mtypex.command.AbstractCommand;
import com.newland.mtypex.status.AbstractSuccessStatus;

import codec.StringSerializer;

/**
 * 显示字符串<br>
 * 指令代码：0xa1,0x0e
 */
@Command(code = { (byte)0xa1,0x0e},response = TextDisplayRequest.TextDisplayResult.class)
public class TextDisplayRequest extends AbstractCommand {

    public TextDisplayRequest(String text) {
        this.text = text;
    }

    @CommandField(index = 0, maxLen = 2048, type = StringSerializer.class,name = "")
    private String text;

    @ResponseEntity
    public static class TextDisplayResult extends AbstractSuccessStatus {
    }

}
