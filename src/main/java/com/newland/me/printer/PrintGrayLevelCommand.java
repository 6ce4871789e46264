/*
 * Sets the printer gray level by sending code 0x1b 0x53, a fixed first byte 0x42, and the level as
 * a one-byte integer. The reply carries only the success status.
 */
package com.newland.me.printer;

import codec.ByteSerializer;
import codec.IntegerSerializer;

import com.newland.mtypex.Command;
import com.newland.mtypex.ResponseEntity;
import com.newland.mtypex.CommandField;
import com.newland.mtypex.command.AbstractCommand;
import com.newland.mtypex.status.AbstractSuccessStatus;

@Command(code = {0x1b, 0x53}, response = PrintGrayLevelCommand.PrintGrayLevelResponse.class)
public class PrintGrayLevelCommand extends AbstractCommand {

    @CommandField(name = "", index = 0, maxLen = 1, minLen = 1, type = ByteSerializer.class)
    private byte commandCode = 0x42;

    @CommandField(name = "", index = 1, maxLen = 1, minLen = 1, type = IntegerSerializer.class)
    private int grayLevel;


    public PrintGrayLevelCommand(int grayLevel) {
    	// Only the upper bound is checked: 0x0F is accepted and 0x10 throws. Negative values are
    	// not rejected here.
    	if(grayLevel > 0x0F){
    		throw new IllegalArgumentException("density should below to 0x0F!");
    	}
        this.grayLevel = grayLevel;
    }

    @ResponseEntity
    public static class PrintGrayLevelResponse extends AbstractSuccessStatus {
    }
}
