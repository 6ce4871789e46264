/*
 * Tells the device which EMV data type to use, under code 0x1c,9. The request holds one
 * EmvDataType, which DataTypeConverter writes as a single byte. The response returns up to 1024
 * raw bytes, which callers read through getData without decoding.
 */
package com.newland.me.emv;

import codec.ByteArraySerializer;

import com.newland.emv.transfer.DataTypeRequest.DataTypeConverter;
import com.newland.mtype.module.common.emv.EmvDataType;
import com.newland.mtypex.Command;
import com.newland.mtypex.CommandField;
import com.newland.mtypex.ResponseEntity;
import com.newland.mtypex.command.AbstractCommand;
import com.newland.mtypex.status.AbstractSuccessStatus;

/**
 * emv数据类型指示
 *
 */
@Command(code = {(byte) 0x1c, 9},
        response = EmvDataModeCommand.EmvDataModeResponse.class)
public class EmvDataModeCommand extends AbstractCommand {

    @ResponseEntity
    public static class EmvDataModeResponse extends AbstractSuccessStatus {

        @CommandField(name = "返回数据",index=0,maxLen=1024,type= ByteArraySerializer.class)
        private byte[] data;

        /**
         *
         * @return 返回数据
         */
        public byte[] getData() {
            return data;
        }
    }

    /**
     * 构建EMV数据类型指令消息对象
     *
     * @param emvDataType EMV数据类型
     */
    public EmvDataModeCommand(EmvDataType emvDataType) {
        this.mode = emvDataType;
    }

    // Its place in the request comes from index 0 in the annotation.
    @CommandField(name = "模式",index=0,maxLen=1,minLen=1,type= DataTypeConverter.class)
    private EmvDataType mode;

}
