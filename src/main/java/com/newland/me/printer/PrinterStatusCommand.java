package com.newland.me.printer;

import fieldtype.ByteCodec;

import codec.EnumCodec;
import com.newland.mtype.module.common.printer.PrinterStatus;
import com.newland.mtypex.CommandPair;
import com.newland.mtypex.CommandResponse;
import com.newland.mtypex.SDKField;
import com.newland.mtypex.command.AbstractCommand;
import com.newland.mtypex.status.AbstractSuccessStatus;

@CommandPair(request = {0x1b, 0x47}, response = PrinterStatusCommand.PrinterStatusResponse.class)
public class PrinterStatusCommand extends AbstractCommand {

    @SDKField(desc = "", order = 0, len = 1, min = 1, type = ByteCodec.class)
    private byte commandCode = 0x53;

    @CommandResponse
    public static class PrinterStatusResponse extends AbstractSuccessStatus {
        @SDKField(desc = "", order = 0, len = 1, min = 1, type = PrinterStatusCodec.class)
        private PrinterStatus printerStatus;

        public PrinterStatus getPrinterStatus() {
            return printerStatus;
        }
    }

    public static class PrinterStatusCodec extends EnumCodec {
        public PrinterStatusCodec() {
            super(PrinterStatus.class, new byte[][]{});
        }
    }

}
