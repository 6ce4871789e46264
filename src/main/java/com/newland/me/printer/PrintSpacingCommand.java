/*
 * Sends code 0x1b 0x49 with one one-byte integer field that is always 0x30. The constructor takes
 * no arguments, so every instance sends the same payload, and the reply carries only the success
 * status.
 */
package com.newland.me.printer;

import codec.IntegerSerializer;

import com.newland.mtypex.Command;
import com.newland.mtypex.ResponseEntity;
import com.newland.mtypex.CommandField;
import com.newland.mtypex.command.AbstractCommand;
import com.newland.mtypex.status.AbstractSuccessStatus;

@Command(code = {0x1b, 0x49}, response = PrintSpacingCommand.PrintSpacingResponse.class)
public class PrintSpacingCommand extends AbstractCommand {

    @CommandField(name = "", index = 0, maxLen = 1, minLen = 1, type = IntegerSerializer.class)
    private int spacingValue = 0x30;


    public PrintSpacingCommand() {
    }

    @ResponseEntity
    public static class PrintSpacingResponse extends AbstractSuccessStatus {
    }
}
