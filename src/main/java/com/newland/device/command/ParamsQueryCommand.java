/*
 * Asks the device for parameters by type. The constructor packs each requested type number into
 * one byte array, and getParams unpacks the reply's raw content into a TLV collection when it is
 * called.
 */
package com.newland.device.command;

import com.newland.mtypex.Command;
import com.newland.mtypex.CommandField;
import com.newland.mtypex.ResponseEntity;
import com.newland.mtypex.command.AbstractCommand;
import com.newland.mtypex.status.AbstractSuccessStatus;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import codec.ByteArraySerializer;
import tlv.TlvCollection;
import util.HexUtil2;

/**
 * 请求参数
 */
@Command(code = {0x1D, 0x07},response = ParamsQueryCommand.ParamsQueryResponse.class)
public class ParamsQueryCommand extends AbstractCommand {
    /**
     * 参数类型
     */
    @CommandField(name = "参数类型", index = 0, maxLen = 4000, type = ByteArraySerializer.class)
    private byte[] paramTypes;

    /**
     * 参数类型
     */
    public ParamsQueryCommand(int[] type) {
        // Each type id is written with HexUtil2.intToBytes asked for 3 bytes, so {1, 2} gives a
        // 6-byte request; an empty array gives an empty request.
        ByteArrayOutputStream tmp = new ByteArrayOutputStream();
        
        for (int i : type) {
            byte[] encoded = HexUtil2.intToBytes(i, 3, true);
            // ByteArrayOutputStream does not throw on write, so the catch is there only because
            // OutputStream.write(byte[]) declares IOException.
            try {
                tmp.write(encoded);
            } catch (IOException ignored) {

            }
        }
        this.paramTypes = tmp.toByteArray();
    }

    @ResponseEntity
    public static class ParamsQueryResponse extends AbstractSuccessStatus {

        /**
         * 参数内容
         */
        @CommandField(name = "参数数据内容", index = 0, maxLen = 4000, type = ByteArraySerializer.class)
        private byte[] paramsContent;

        public ParamsQueryResponse() {
        }

        /**
         * Builds a fresh container on every call and unpacks the stored bytes into it; with no
         * content the collection comes back empty.
         */
        public TlvCollection getParams() {
            final TlvCollection map = new com.newland.mtypex.tlv.TlvContainer();
            if (paramsContent != null) {
                map.unpack(paramsContent);
            }
            return map;
        }
    }
}
