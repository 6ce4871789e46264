package com.newland.me.printer;

import fieldtype.IntType;

import com.newland.mtypex.CommandPair;
import com.newland.mtypex.CommandResponse;
import com.newland.mtypex.SDKField;
import com.newland.mtypex.command.AbstractCommand;
import com.newland.mtypex.status.AbstractSuccessStatus;

@CommandPair(request = {0x1b, 0x49}, response = PrintSpacingCommand.PrintSpacingResponse.class)
public class PrintSpacingCommand extends AbstractCommand {

    @SDKField(desc = "", order = 0, len = 1, min = 1, type = IntType.class)
    private int spacingValue = 0x30;


    public PrintSpacingCommand() {
    }

    @CommandResponse
    public static class PrintSpacingResponse extends AbstractSuccessStatus {
    }
}
