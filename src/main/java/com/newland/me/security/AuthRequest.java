/*
 * Builds command 0xf1 0x04 from enums and raw values. The constructor turns the authentication
 * type and data mode into one-byte codes and stores the other arguments, so all seven annotated
 * fields are set before the command is encoded by field index, 0 to 6. The reply holds a two-byte
 * result code, read through the nested code table, followed by up to 256 bytes of result data.
 */
package com.newland.me.security;

import codec.ByteArraySerializer;
import codec.ByteSerializer;
import codec.IntegerSerializer;

import com.newland.mtype.DeviceInvokeException;
import com.newland.mtype.module.common.security.AuthDataMode;
import com.newland.mtype.module.common.security.AuthenticationResult;
import com.newland.mtype.module.common.security.AuthenticationType;
import com.newland.mtypex.Command;
import com.newland.mtypex.CommandField;
import com.newland.mtypex.ResponseEntity;
import com.newland.mtypex.command.AbstractCommand;
import com.newland.mtypex.status.AbstractSuccessStatus;
import serializer.EnumCodec;

@Command(code = {(byte) 0xf1, (byte) 0x04}, response = AuthRequest.AuthResponse.class)
public class AuthRequest extends AbstractCommand {
    public AuthRequest(com.newland.mtype.module.common.security.AuthenticationType authType, AuthDataMode dataMode, int returnDataLength, int keyIndex, byte[] workKey, byte[] authData, byte[] randomData) {
        // Only MAKE_DATA and CHECK_DATA are accepted. For example, CHECK_DATA becomes byte 0x02,
        // and any other constant throws DeviceInvokeException before any field is set.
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


        // The data mode codes run 0x01 to 0x03 for ECB_TDES, PUBLIC_KEY and PRIVATE_KEY, and any
        // other constant throws.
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
                throw new DeviceInvokeException("illegal argument!" + authType);
        }


        // These values are stored as given, with no range or null checks. The byte arrays are kept
        // by reference, not copied.
        this.returnDataLength = returnDataLength;
        this.keyIndex = keyIndex;
        this.workKey = workKey;
        this.authData = authData;
        this.randomData = randomData;
    }

    @CommandField(name = "认证类型", index = 0, maxLen = 1, minLen = 1, type = ByteSerializer.class)
    private byte authType;

    @CommandField(name = "数据模式", index = 1, maxLen = 1, minLen = 1, type = ByteSerializer.class)
    private byte dataMode;

    // Although the field is an int, it is declared one byte long, as is the key index below.
    @CommandField(name = "返回数据长度", index = 2, maxLen = 1, minLen = 1, type = IntegerSerializer.class)
    private int returnDataLength;

    @CommandField(name = "密钥索引", index = 3, maxLen = 1, minLen = 1, type = IntegerSerializer.class)
    private int keyIndex;

    // This field has variable length up to 32 bytes, while the auth data and random fields after
    // it allow up to 256.
    @CommandField(name = "工作密钥", index = 4, maxLen = 32, type = ByteArraySerializer.class)
    private byte[] workKey;

    @CommandField(name = "认证数据", index = 5, maxLen = 256, type = ByteArraySerializer.class)
    private byte[] authData;

    @CommandField(name = "随机数", index = 6, maxLen = 256, type = ByteArraySerializer.class)
    private byte[] randomData;

    @ResponseEntity
    public static class AuthResponse extends AbstractSuccessStatus {

        /**
         * Exactly two bytes, turned into a ResultCode by AuthResultCodeTable rather than read as a
         * plain byte.
         */
        @CommandField(name = "认证结果", index = 0, maxLen = 2, minLen = 2, type = AuthResultCodeTable.class)
        private AuthenticationResult.ResultCode resultCode;

        @CommandField(name = "认证数据", index = 1, maxLen = 256, type = ByteArraySerializer.class)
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
         * Gives the codec the ResultCode enum class together with six two-byte rows, which the
         * codec uses when it reads the reply's result field.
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
