/*
 * Asks the device for data of one EmvDataType under a working mode, and returns the reply without
 * parsing it. The constructor stores both values, and each is sent as one byte through its own
 * converter.
 */
package com.newland.emv.transfer;

import com.newland.mtype.module.common.emv.EmvDataType;
import com.newland.mtype.module.common.emv.EmvWorkingMode;
import com.newland.mtypex.Command;
import com.newland.mtypex.CommandField;
import com.newland.mtypex.ResponseEntity;
import com.newland.mtypex.command.AbstractCommand;
import com.newland.mtypex.status.AbstractSuccessStatus;

import serializer.EnumCodec;
import codec.ByteArraySerializer;

@Command(code = {0x1C, 0x09}, response = DataTypeRequest.ResultData.class)
public class DataTypeRequest extends AbstractCommand {
    // This field is encoded by DataTypeConverter below, not by the shared working-mode converter.
    @CommandField(name = "模式", index = 0, maxLen = 1, minLen = 1, type = DataTypeConverter.class)
    private EmvDataType dataType;
    @CommandField(name = "标识", index = 1, maxLen = 1, minLen = 1, type = CaPublicKeyOperation.ModeConverter.class)
    private EmvWorkingMode workingMode;

    public DataTypeRequest(EmvDataType dataType, EmvWorkingMode emvWorkingMode) {
        this.dataType = dataType;
        this.workingMode = emvWorkingMode;
    }

    @ResponseEntity()
    public static class ResultData extends AbstractSuccessStatus {
        @CommandField(name = "返回数据", index = 0, maxLen = 1024, type = ByteArraySerializer.class)
        private byte[] data;

        /**
         * Returns the stored array itself, not a copy, so anything the caller writes into it
         * changes this result too.
         */
        public byte[] getData() {
            return data;
        }
    }

    // Gives EnumCodec the EmvDataType class and a two-entry table of one-byte codes.
    public static class DataTypeConverter extends EnumCodec {

        public DataTypeConverter() {
            super(EmvDataType.class,new byte[][] {{0x01},{0x02}});
        }
    }

}
