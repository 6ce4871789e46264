/*
 * Queries the printer status by sending code 0x1b 0x47 with a fixed byte 0x53. There is no
 * explicit constructor, so every instance sends the same payload. The reply holds one byte, which
 * PrinterStatusCodec decodes into a PrinterStatus that is read through getPrinterStatus.
 */
package com.newland.me.printer;

import codec.ByteSerializer;

import serializer.EnumCodec;
import com.newland.mtype.module.common.printer.PrinterStatus;
import com.newland.mtypex.Command;
import com.newland.mtypex.ResponseEntity;
import com.newland.mtypex.CommandField;
import com.newland.mtypex.command.AbstractCommand;
import com.newland.mtypex.status.AbstractSuccessStatus;

@Command(code = {0x1b, 0x47}, response = PrinterStatusCommand.PrinterStatusResponse.class)
public class PrinterStatusCommand extends AbstractCommand {

    @CommandField(name = "", index = 0, maxLen = 1, minLen = 1, type = ByteSerializer.class)
    private byte commandCode = 0x53;

    @ResponseEntity
    public static class PrinterStatusResponse extends AbstractSuccessStatus {
        @CommandField(name = "", index = 0, maxLen = 1, minLen = 1, type = PrinterStatusCodec.class)
        private PrinterStatus printerStatus;

        public PrinterStatus getPrinterStatus() {
            return printerStatus;
        }
    }

    // Binds the PrinterStatus class to EnumCodec with the byte table given here. The printerStatus
    // field names this codec for its single reply byte.
    public static class PrinterStatusCodec extends EnumCodec {
        public PrinterStatusCodec() {
            super(PrinterStatus.class, new byte[][]{});
        }
    }

}
