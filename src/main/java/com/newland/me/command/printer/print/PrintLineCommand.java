/*
 * Extends PrintMacCommand with one more field. The constructor passes the code, context and data
 * block to the parent and keeps the continuation flag. That flag is declared at index 6, so every
 * chunk is laid out like its parent command plus this byte.
 */
package com.newland.me.command.printer.print;

import codec.ByteSerializer;

import printer.CommandContext;
import com.newland.me.printer.PrintMacCommand;
import com.newland.mtypex.CommandField;

/**
 * One chunk of a print job sent in several parts: the print command followed by a flag telling
 * the printer whether more chunks follow (1) or this is the last (2).
 */
public class PrintLineCommand extends PrintMacCommand {

    @CommandField(name = "后续标志", index = 6, maxLen = 1, minLen = 1, type = ByteSerializer.class)
    private Byte lastFlag;

    public PrintLineCommand(byte commandCode, CommandContext commandContext, byte[] dataBlock, byte lastFlag) {
        super(commandCode, commandContext, dataBlock);
        this.lastFlag = lastFlag;
    }
}
