/*
 * Sends only a text field of up to 2048 characters. It uses the same command code as
 * ShowStringParam but has no display-time byte.
 */
package com.newland.me.a.display;

import codec.StringSerializer;

import com.newland.mtypex.Command;
import com.newland.mtypex.CommandField;
import com.newland.mtypex.ResponseEntity;
import com.newland.mtypex.command.AbstractCommand;
import com.newland.mtypex.status.AbstractSuccessStatus;

@Command(code = {-95, 14}, response = StringParam.StringResult.class)
public class StringParam extends AbstractCommand {
    @CommandField(type = StringSerializer.class, index = 0, name = "", maxLen = 2048)
    private String text;

    public StringParam(String text) {
        this.text = text;
    }

    @ResponseEntity
    public static class StringResult extends AbstractSuccessStatus {
    }
}
