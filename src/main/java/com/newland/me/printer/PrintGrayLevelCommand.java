package com.newland.me.printer;

import fieldtype.ByteCodec;
import fieldtype.IntType;

import com.newland.mtypex.CommandPair;
import com.newland.mtypex.CommandResponse;
import com.newland.mtypex.SDKField;
import com.newland.mtypex.command.AbstractCommand;
import com.newland.mtypex.status.AbstractSuccessStatus;

@CommandPair(request = {0x1b, 0x53}, response = PrintGrayLevelCommand.PrintGrayLevelResponse.class)
public class PrintGrayLevelCommand extends AbstractCommand {

    @SDKField(desc = "", order = 0, len = 1, min = 1, type = ByteCodec.class)
    private byte commandCode = 0x42;

    @SDKField(desc = "", order = 1, len = 1, min = 1, type = IntType.class)
    private int grayLevel;


    public PrintGrayLevelCommand(int grayLevel) {
    	if(grayLevel > 0x0F){
    		throw new IllegalArgumentException("density should below to 0x0F!");
    	}
        this.grayLevel = grayLevel;
    }

    @CommandResponse
    public static class PrintGrayLevelResponse extends AbstractSuccessStatus {
    }
}
