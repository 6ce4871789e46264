package com.newland.me.security;

import codec.ByteArrayType;
import codec.ByteCodec;
import codec.IntType;

import com.newland.mtype.module.common.security.AuthenticationResult;
import com.newland.mtypex.ProtocolClass;
import com.newland.mtypex.ProtocolField;
import com.newland.mtypex.ProtocolResponse;
import com.newland.mtypex.request.BaseRequest;
import com.newland.mtypex.status.AbstractSuccessStatus;
import mapping.EnumCodec;

/**
 * Request for command f1 05; authMode is sent as given, with no mapping or range check.
 */
@ProtocolClass(cmd = {(byte) 0xf1, (byte) 0x05}, responseClass = RandomDataRequest.RandomDataResponse.class)
public class RandomDataRequest extends BaseRequest {

    @ProtocolField(description = "认证模式", index = 0, maxLength = 1, minLength = 1, codec = ByteCodec.class)
    private byte authMode;

    @ProtocolField(description = "公钥索引", index = 1, maxLength = 1, minLength = 1, codec = IntType.class)
    private int publicKeyIndex;

    @ProtocolField(description = "生成的随机数长度", index = 2, maxLength = 1, minLength = 1, codec = IntType.class)
    private int randomLength;

    @ProtocolField(description = "主密钥索引", index = 3, maxLength = 1, minLength = 1, codec = IntType.class)
    private int masterKeyIndex;

    @ProtocolResponse
    public static class RandomDataResponse extends AbstractSuccessStatus {

        @ProtocolField(description = "认证结果", index = 0, maxLength = 2, minLength = 2, codec = RandomResultCodeTable.class)
        private AuthenticationResult.ResultCode resultCode;

        @ProtocolField(description = "认证数据", index = 1, maxLength = 256, codec = ByteArrayType.class)
        private byte[] resultData;

        /**
         * The reply must end with exactly 8 check-value bytes after the variable-length result
         * data.
         */
        @ProtocolField(description = "checkValue", index = 2, maxLength = 8, minLength = 8, codec = ByteArrayType.class)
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

    // Each int argument is encoded as a single byte, so values outside one byte cannot be sent as
    // given.
    public RandomDataRequest(byte authMode, int publicKeyIndex, int randomLength, int masterKeyIndex) {
        this.authMode = authMode;
        this.publicKeyIndex = publicKeyIndex;
        this.randomLength = randomLength;
        this.masterKeyIndex = masterKeyIndex;
    }

    // Two-byte ASCII device codes for AuthenticationResult.ResultCode
    public static class RandomResultCodeTable extends EnumCodec {

        /**
         * Same row order as AuthRequest.AuthResultCodeTable; keep both tables aligned with the
         * ResultCode declaration order, since rows map to constants by position.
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
