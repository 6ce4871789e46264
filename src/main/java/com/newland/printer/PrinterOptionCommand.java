package com.newland.printer;

import com.newland.mtypex.CommandEntity;
import com.newland.mtypex.FieldDef;
import com.newland.mtypex.ResponseEntity;
import com.newland.mtypex.command.BasicCommand;
import com.newland.mtypex.status.AbstractSuccessStatus;

import codec.IntegerSerializer;

/**
 * 机具选项command
 */
@CommandEntity(code = { 27, 0x49 }, responseClass = PrinterOptionCommand.PrinterOptionResponse.class)

public class PrinterOptionCommand extends BasicCommand {

    @FieldDef(name = "", index = 0, maxLen = 1, minLen = 1, serializer = IntegerSerializer.class)
    private int optionCode = 0x30;

    /**
     * PrinterOptionCommand response
     *
     */
    @ResponseEntity
    public static class PrinterOptionResponse extends AbstractSuccessStatus {

    }

}
