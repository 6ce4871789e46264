package com.newland.me.printer;

import fieldtype.ByteCodec;
import fieldtype.IntType;

import com.newland.mtypex.CommandPair;
import com.newland.mtypex.CommandResponse;
import com.newland.mtypex.SDKField;
import com.newland.mtypex.command.AbstractCommand;
import com.newland.mtypex.status.AbstractSuccessStatus;

@CommandPair(request = {0x1b, 0x53}, response = PrintCharSpacingCommand.PrintCharSpacingResponse.class)
public class PrintCharSpacingCommand extends AbstractCommand {

    @SDKField(desc = "", order = 0, len = 1, min = 1, type = ByteCodec.class)
    private byte commandCode = 0x45;

    @SDKField(desc = "", order = 1, len = 1, min = 1, type = IntType.class)
    private int charSpacing;


    public PrintCharSpacingCommand(int charSpacing) {
        this.charSpacing = charSpacing;
    }

    @CommandResponse
    public static class PrintCharSpacingResponse extends AbstractSuccessStatus {
    }
}
