package com.newland.me.security;

import codec.ByteArrayType;
import codec.ByteCodec;
import codec.IntType;

import com.newland.mtype.DeviceInvokeException;
import com.newland.mtype.module.common.security.AuthDataMode;
import com.newland.mtype.module.common.security.AuthenticationResult;
import com.newland.mtype.module.common.security.AuthenticationType;
import com.newland.mtypex.ProtocolClass;
import com.newland.mtypex.ProtocolField;
import com.newland.mtypex.ProtocolResponse;
import com.newland.mtypex.request.BaseRequest;
import com.newland.mtypex.status.AbstractSuccessStatus;
import mapping.EnumCodec;

/**
 * Request for command f1 04; the reply is decoded as AuthResponse, with fields encoded in
 * ascending index order.
 */
@ProtocolClass(cmd = {(byte) 0xf1, (byte) 0x04}, responseClass = AuthRequest.AuthResponse.class)
public class AuthRequest extends BaseRequest {
    public AuthRequest(com.newland.mtype.module.common.security.AuthenticationType authType, AuthDataMode dataMode, int returnDataLength, int keyIndex, byte[] workKey, byte[] authData, byte[] randomData) {
        // Only MAKE_DATA (1) and CHECK_DATA (2) are encoded; any other type throws, and a null
        // type throws from the switch itself.
        switch (authType) {
            case MAKE_DATA:
                this.authType = 0x01;
                break;
            case CHECK_DATA:
                this.authType = 0x02;
                break;
            default:
                throw new DeviceInvokeException("illegal argument!" + authType);
        }


        // The error for an unmatched data mode reports authType, not dataMode.
        switch (dataMode) {
            case ECB_TDES:
                this.dataMode = 0x01;
                break;
            case PUBLIC_KEY:
                this.dataMode = 0x02;
                break;
            case PRIVATE_KEY:
                this.dataMode = 0x03;
                break;
            default:
                // Only ECB_TDES, PUBLIC_KEY and PRIVATE_KEY map to wire codes 1 to 3; any other
                // mode throws before any field is set.
                throw new DeviceInvokeException("illegal argument!" + authType);
        }


        // Lengths and index are each encoded in one byte, and the byte arrays are stored as
        // passed, without copying or length checks.
        this.returnDataLength = returnDataLength;
        this.keyIndex = keyIndex;
        this.workKey = workKey;
        this.authData = authData;
        this.randomData = randomData;
    }

    @ProtocolField(description = "认证类型", index = 0, maxLength = 1, minLength = 1, codec = ByteCodec.class)
    private byte authType;

    @ProtocolField(description = "数据模式", index = 1, maxLength = 1, minLength = 1, codec = ByteCodec.class)
    private byte dataMode;

    @ProtocolField(description = "返回数据长度", index = 2, maxLength = 1, minLength = 1, codec = IntType.class)
    private int returnDataLength;

    @ProtocolField(description = "密钥索引", index = 3, maxLength = 1, minLength = 1, codec = IntType.class)
    private int keyIndex;

    // Variable-length field, at most 32 bytes.
    @ProtocolField(description = "工作密钥", index = 4, maxLength = 32, codec = ByteArrayType.class)
    private byte[] workKey;

    @ProtocolField(description = "认证数据", index = 5, maxLength = 256, codec = ByteArrayType.class)
    private byte[] authData;

    @ProtocolField(description = "随机数", index = 6, maxLength = 256, codec = ByteArrayType.class)
    private byte[] randomData;

    @ProtocolResponse
    public static class AuthResponse extends AbstractSuccessStatus {

        /**
         * Fixed two-byte result code decoded through AuthResultCodeTable.
         */
        @ProtocolField(description = "认证结果", index = 0, maxLength = 2, minLength = 2, codec = AuthResultCodeTable.class)
        private AuthenticationResult.ResultCode resultCode;

        @ProtocolField(description = "认证数据", index = 1, maxLength = 256, codec = ByteArrayType.class)
        private byte[] resultData;

        public AuthenticationResult.ResultCode getResultCode() {
            return resultCode;
        }

        public byte[] getResultData() {
            return resultData;
        }
    }

    // Two-byte ASCII device codes for AuthenticationResult.ResultCode
    public static class AuthResultCodeTable extends EnumCodec {

        /**
         * Row order must match the declaration order of ResultCode constants; reordering either
         * side remaps every decoded result.
         */
        public AuthResultCodeTable() {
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
