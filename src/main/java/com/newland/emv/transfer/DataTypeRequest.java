package com.newland.emv.transfer;

import com.newland.mtype.module.common.emv.EmvDataType;
import com.newland.mtype.module.common.emv.EmvWorkingMode;
import com.newland.mtypex.Command;
import com.newland.mtypex.CommandField;
import com.newland.mtypex.CommandResponse;
import com.newland.mtypex.message.BaseMessage;
import com.newland.mtypex.response.BaseResponse;

import converter.EnumCodec;
import codec.ByteArraySerializer;

/**
 * Command 0x1C 0x09 asks for data of one EmvDataType and returns the raw bytes with no decoding.
 */
@Command(code = {0x1C, 0x09}, response = DataTypeRequest.ResultData.class)
public class DataTypeRequest extends BaseMessage {
    // The data type is written first, then the working mode, which is the reverse of the other
    // commands where mode is the last field.
    @CommandField(name = "模式", index = 0, maxLength = 1, minLength = 1, serializer = DataTypeConverter.class)
    private EmvDataType dataType;
    @CommandField(name = "标识", index = 1, maxLength = 1, minLength = 1, serializer = CaPublicKeyOperation.ModeConverter.class)
    private EmvWorkingMode workingMode;

    public DataTypeRequest(EmvDataType dataType, EmvWorkingMode emvWorkingMode) {
        this.dataType = dataType;
        this.workingMode = emvWorkingMode;
    }

    @CommandResponse()
    public static class ResultData extends BaseResponse {
        @CommandField(name = "返回数据", index = 0, maxLength = 1024, serializer = ByteArraySerializer.class)
        private byte[] data;

        public byte[] getData() {
            return data;
        }
    }

    // The first EmvDataType constant is sent as byte 0x01 and the second as 0x02. The enum must
    // have exactly these two constants, in this order.
    public static class DataTypeConverter extends EnumCodec {

        public DataTypeConverter() {
            super(EmvDataType.class,new byte[][] {{0x01},{0x02}});
        }
    }

}
