/*
 * Defines command 0xf1 0x05, which sends four one-byte fields: an auth mode, a public key index, a
 * requested random length and a master key index. The constructor stores all four as given. The
 * reply repeats the two-byte result code and the data of up to 256 bytes seen in AuthRequest's
 * reply, then adds a fixed eight-byte check value.
 */
package com.newland.me.security;

import codec.ByteArraySerializer;
import codec.ByteSerializer;
import codec.IntegerSerializer;

import com.newland.mtype.module.common.security.AuthenticationResult;
import com.newland.mtypex.Command;
import com.newland.mtypex.CommandField;
import com.newland.mtypex.ResponseEntity;
import com.newland.mtypex.command.AbstractCommand;
import com.newland.mtypex.status.AbstractSuccessStatus;
import serializer.EnumCodec;

@Command(code = {(byte) 0xf1, (byte) 0x05}, response = RandomDataRequest.RandomDataResponse.class)
public class RandomDataRequest extends AbstractCommand {

    @CommandField(name = "认证模式", index = 0, maxLen = 1, minLen = 1, type = ByteSerializer.class)
    private byte authMode;

    @CommandField(name = "公钥索引", index = 1, maxLen = 1, minLen = 1, type = IntegerSerializer.class)
    private int publicKeyIndex;

    // The requested length is declared one byte wide, while the reply's data field allows up to
    // 256 bytes.
    @CommandField(name = "生成的随机数长度", index = 2, maxLen = 1, minLen = 1, type = IntegerSerializer.class)
    private int randomLength;

    @CommandField(name = "主密钥索引", index = 3, maxLen = 1, minLen = 1, type = IntegerSerializer.class)
    private int masterKeyIndex;

    @ResponseEntity
    public static class RandomDataResponse extends AbstractSuccessStatus {

        @CommandField(name = "认证结果", index = 0, maxLen = 2, minLen = 2, type = RandomResultCodeTable.class)
        private AuthenticationResult.ResultCode resultCode;

        @CommandField(name = "认证数据", index = 1, maxLen = 256, type = ByteArraySerializer.class)
        private byte[] resultData;

        /**
         * This field must be exactly eight bytes, unlike the variable-length data before it.
         */
        @CommandField(name = "checkValue", index = 2, maxLen = 8, minLen = 8, type = ByteArraySerializer.class)
        private byte[] checkValue;

        public AuthenticationResult.ResultCode getResultCode() {
            return resultCode;
        }

        public byte[] getResultData() {
            return resultData;
        }

        public byte[] getCheckValue() {
            return checkValue;
        }
    }

    // No mapping or validation happens here. The auth mode goes out as the raw byte passed in,
    // whereas AuthRequest converts enums into codes.
    public RandomDataRequest(byte authMode, int publicKeyIndex, int randomLength, int masterKeyIndex) {
        this.authMode = authMode;
        this.publicKeyIndex = publicKeyIndex;
        this.randomLength = randomLength;
        this.masterKeyIndex = masterKeyIndex;
    }

    // Two-byte ASCII device codes for AuthenticationResult.ResultCode
    public static class RandomResultCodeTable extends EnumCodec {

        /**
         * Uses the same enum class and the same six rows in the same order as
         * AuthRequest.AuthResultCodeTable, so both replies read the result field the same way.
         */
        public RandomResultCodeTable() {
            super(AuthenticationResult.ResultCode.class, new byte[][]{
                    new byte[]{0x30, 0x30},
                    new byte[]{0x30, 0x32},
                    new byte[]{0x34, 0x31},
                    new byte[]{0x34, 0x33},
                    new byte[]{0x34, 0x35},
                    new byte[]{0x34, 0x37}
            });
        }
    }
}
