/*
 * Sets printer character spacing by sending code 0x1b 0x53, then a fixed first byte 0x45, then the
 * spacing as a one-byte integer. The reply carries only the success status. Other printer commands
 * in this package also use 0x1b 0x53 and differ in that first byte.
 */
package com.newland.me.printer;

import codec.ByteSerializer;
import codec.IntegerSerializer;

import com.newland.mtypex.Command;
import com.newland.mtypex.ResponseEntity;
import com.newland.mtypex.CommandField;
import com.newland.mtypex.command.AbstractCommand;
import com.newland.mtypex.status.AbstractSuccessStatus;

@Command(code = {0x1b, 0x53}, response = PrintCharSpacingCommand.PrintCharSpacingResponse.class)
public class PrintCharSpacingCommand extends AbstractCommand {

    @CommandField(name = "", index = 0, maxLen = 1, minLen = 1, type = ByteSerializer.class)
    private byte commandCode = 0x45;

    @CommandField(name = "", index = 1, maxLen = 1, minLen = 1, type = IntegerSerializer.class)
    private int charSpacing;


    // The spacing is not range-checked here and is stored as given.
    public PrintCharSpacingCommand(int charSpacing) {
        this.charSpacing = charSpacing;
    }

    @ResponseEntity
    public static class PrintCharSpacingResponse extends AbstractSuccessStatus {
    }
}
