package com.newland.printer;

import com.newland.mtype.module.common.printer.PrinterStatus;
import com.newland.mtypex.CommandEntity;
import com.newland.mtypex.FieldDef;
import com.newland.mtypex.ResponseEntity;
import com.newland.mtypex.command.BasicCommand;
import com.newland.mtypex.status.AbstractSuccessStatus;

import codec.ByteSerializer;
import enumcodec.EnumCodec;

/**
 * 获取打印机状态command
 *
 */
@CommandEntity(code = {27, 0x47}, responseClass = PrinterStatusCommand.PrinterStatusResponse.class)
public class PrinterStatusCommand extends BasicCommand {

    @FieldDef(name = "", index = 0, maxLen = 1, minLen = 1, serializer = ByteSerializer.class)
    private byte escapeCode = 0x53;

    @ResponseEntity
    public static class PrinterStatusResponse extends AbstractSuccessStatus {

        @FieldDef(name = "", index = 0, maxLen = 1, minLen = 1, serializer = PrinterStatusCodec.class)
        private PrinterStatus printerStatus;

        public PrinterStatus getPrinterStatus() {
            return printerStatus;
        }

    }

    public static class PrinterStatusCodec extends EnumCodec {
        public PrinterStatusCodec() {
            super(PrinterStatus.class, new byte[][] {});
        }
    }

}
