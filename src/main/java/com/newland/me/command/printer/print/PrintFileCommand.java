/*
 * Sends a print-from-file request and decodes the printer's answer. The path goes out as raw
 * bytes, not as text, followed by a two-byte offset and a one-byte feed flag. PrintFileResult
 * decodes a two-byte result through PrintMacCommand.PrinterResultCodec, so callers read it as a
 * PrinterResult.
 */
package com.newland.me.command.printer.print;

import codec.BooleanSerializer;
import codec.ByteArraySerializer;
import codec.TwoByteIntegerSerializer;

import com.newland.me.printer.PrintMacCommand;
import com.newland.mtype.module.common.printer.PrinterResult;
import com.newland.mtypex.Command;
import com.newland.mtypex.CommandField;
import com.newland.mtypex.ResponseEntity;
import com.newland.mtypex.command.AbstractCommand;
import com.newland.mtypex.status.AbstractSuccessStatus;

/**
 * Prints a PNG file the printer reads from the shared path given, at a horizontal offset, feeding
 * the paper afterwards when asked.
 */
@Command(code = {0x1b, 0x51}, response = PrintFileCommand.PrintFileResult.class)
public class PrintFileCommand extends AbstractCommand {

    // The path is caller-supplied bytes up to 256. No character encoding is applied here, so the
    // caller chooses it.
    @CommandField(name = "文件路径", index = 0, maxLen = 256, type = ByteArraySerializer.class)
    private byte[] path;

    @CommandField(name = "偏移", index = 1, maxLen = 2, minLen = 2, type = TwoByteIntegerSerializer.class)
    private int offset;

    // The feed flag goes through BooleanSerializer in exactly one byte.
    @CommandField(name = "走纸", index = 2, maxLen = 1, minLen = 1, type = BooleanSerializer.class)
    private boolean feed;

    public PrintFileCommand(byte[] path, int offset, boolean feed) {
        this.path = path;
        this.offset = offset;
        this.feed = feed;
    }

    @ResponseEntity
    public static class PrintFileResult extends AbstractSuccessStatus {
        @CommandField(name = "", index = 0, maxLen = 2, minLen = 2, type = PrintMacCommand.PrinterResultCodec.class)
        private PrinterResult result;

        /**
         * Returns the decoded PrinterResult, which the reply carries alongside its inherited
         * status.
         */
        public PrinterResult getResult() {
            return result;
        }
    }
}
