/*
 * Sends printer command {27, 0x49} with a single fixed option byte 0x30 and expects an empty
 * success response.
 */
package com.newland.printer;

import com.newland.mtypex.Command;
import com.newland.mtypex.CommandField;
import com.newland.mtypex.ResponseEntity;
import com.newland.mtypex.command.AbstractCommand;
import com.newland.mtypex.status.AbstractSuccessStatus;

import codec.IntegerSerializer;

/**
 * 机具选项command
 */
@Command(code = { 27, 0x49 }, response = PrinterOptionCommand.PrinterOptionResponse.class)

public class PrinterOptionCommand extends AbstractCommand {

    // No constructor is declared, so the default one builds the command and this byte is always
    // 0x30.
    @CommandField(name = "", index = 0, maxLen = 1, minLen = 1, type = IntegerSerializer.class)
    private int optionCode = 0x30;

    /**
     * PrinterOptionCommand response
     *
     */
    @ResponseEntity
    public static class PrinterOptionResponse extends AbstractSuccessStatus {

    }

}
