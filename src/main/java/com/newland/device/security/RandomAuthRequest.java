/*
 * Builds the random-number authentication command (code F1 05) from an authentication mode, a
 * public key index, a requested random length and a main key index. Each of these is a one-byte
 * field written in index order. The reply is parsed into RandomAuthResponse: a two-byte result
 * code decoded by RandomAuthResultCodeMapper, up to 256 bytes of authentication data, and an
 * eight-byte check value.
 */
package com.newland.device.security;

import com.newland.mtype.module.common.security.AuthenticationResult;
import com.newland.mtypex.Command;
import com.newland.mtypex.CommandField;
import com.newland.mtypex.ResponseEntity;
import com.newland.mtypex.command.AbstractCommand;
import com.newland.mtypex.status.AbstractSuccessStatus;

import codec.ByteArraySerializer;
import codec.ByteSerializer;
import codec.IntegerSerializer;
import serializer.EnumCodec;

@Command(code = {(byte) 0xF1, (byte) 0x05}, response = RandomAuthRequest.RandomAuthResponse.class)
public class RandomAuthRequest extends AbstractCommand {
    /**
     * @See ProtocolNumTitle:认证模式
     */
    @CommandField(name = "认证模式",
			index = 0, maxLen = 1, minLen = 1, type = ByteSerializer.class)
    private byte authMode;
    /**
     * @See ProtocolNumTitle:公钥索引
     */
    @CommandField(name = "公钥索引",
			index = 1, maxLen = 1, minLen = 1, type = IntegerSerializer.class)
    private int publicKeyIndex;
    /**
     * @See ProtocolNumTitle:生成的随机数长度
     */
    @CommandField(name = "生成的随机数长度",
			index = 2, maxLen = 1, minLen = 1, type = IntegerSerializer.class)
    private int randomLength;
    /**
     * @See ProtocolNumTitle:主密钥索引
     */
    @CommandField(name = "主密钥索引",
			index = 3, maxLen = 1, minLen = 1, type = IntegerSerializer.class)
    private int mainKeyIndex;


    // Unlike AuthRequest, the mode byte is taken as given with no validation, so whatever value
    // the caller supplies is sent to the device.
    public RandomAuthRequest(byte authMode, int publicKeyIndex, int randomLength, int mainKeyIndex) {
        this.authMode = authMode;
        this.publicKeyIndex = publicKeyIndex;
        this.randomLength = randomLength;
        this.mainKeyIndex = mainKeyIndex;
    }

    // Field order on the wire is result code, then variable-length data of up to 256 bytes, then
    // the check value, which must be exactly 8 bytes.
    @ResponseEntity
    public static class RandomAuthResponse extends AbstractSuccessStatus {
        /**
         * @See ProtocolNumTitle:认证结果
         */
        @CommandField(name = "认证结果",
			index = 0, maxLen = 2, minLen = 2, type = RandomAuthResultCodeMapper.class)
        private AuthenticationResult.ResultCode resultCode;
        /**
         * @See ProtocolNumTitle:认证数据
         */
        @CommandField(name = "认证数据",
			index = 1, maxLen = 256, type = ByteArraySerializer.class)
        private byte[] resultData;
        /**
         * @See ProtocolNumTitle:校验值
         */
        @CommandField(name = "checkValue",
			index = 2, maxLen = 8, minLen = 8, type = ByteArraySerializer.class)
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

    // Uses the same six two-byte codes and the same ResultCode enum as
    // AuthRequest.AuthResultCodeMapper, so both commands decode results identically.
    public static class RandomAuthResultCodeMapper extends EnumCodec {
        public RandomAuthResultCodeMapper() {
            super(AuthenticationResult.ResultCode.class,
                    new byte[][]{{0x30, 0x30}, {0x30, 0x32}, {0x34, 0x31}, {0x34, 0x33}, {0x34, 0x35}, {0x34, 0x37}});
        }
    }

}
