/*
 * Builds the device command for authentication, which either produces or checks authentication
 * data under a chosen data mode, key index and working key. It also parses the device's reply. The
 * constructor turns the caller's enum choices into one-byte protocol codes and stores the
 * remaining arguments in fields whose @CommandField index sets their order on the wire. The nested
 * AuthResponse receives the reply: a two-byte result code, decoded through AuthResultCodeMapper
 * into AuthenticationResult.ResultCode, followed by up to 256 bytes of result data.
 */
package com.newland.device.security;

import com.newland.mtype.DeviceInvokeException;
import com.newland.mtype.module.common.security.AuthDataMode;
import com.newland.mtype.module.common.security.AuthenticationResult;
import com.newland.mtype.module.common.security.AuthenticationType;
import com.newland.mtypex.Command;
import com.newland.mtypex.CommandField;
import com.newland.mtypex.ResponseEntity;
import com.newland.mtypex.command.AbstractCommand;
import com.newland.mtypex.status.AbstractSuccessStatus;

import codec.ByteArraySerializer;
import codec.ByteSerializer;
import codec.IntegerSerializer;
import serializer.EnumCodec;

/**
 * Binds this request to command code F1 04 and names AuthResponse as the type its reply is parsed
 * into.
 */
@Command(code = {(byte) 0xF1, (byte) 0x04}, response = AuthRequest.AuthResponse.class)
public class AuthRequest extends AbstractCommand {
    /**
     * @See ProtocolNumTitle:认证类型
     */
    @CommandField(name = "认证类型",
			index = 0, maxLen = 1, minLen = 1, type = ByteSerializer.class)
    private byte authType;
    /**
     * @See ProtocolNumTitle:数据模式
     */
    @CommandField(name = "数据模式",
			index = 1, maxLen = 1, minLen = 1, type = ByteSerializer.class)
    private byte dataMode;
    /**
     * @See ProtocolNumTitle:返回数据长度
     */
    @CommandField(name = "返回数据长度",
			index = 2, maxLen = 1, minLen = 1, type = IntegerSerializer.class)
    private int returnDataLength;
    /**
     * @See ProtocolNumTitle:密钥索引
     */
    @CommandField(name = "密钥索引",
			index = 3, maxLen = 1, minLen = 1, type = IntegerSerializer.class)
    private int keyIndex;
    /**
     * @See ProtocolNumTitle:工作密钥
     */
    @CommandField(name = "工作密钥",
			index = 4, maxLen = 32, type = ByteArraySerializer.class)
    private byte[] workingKey;
    /**
     * @See ProtocolNumTitle:认证数据
     */
    @CommandField(name = "认证数据",
			index = 5, maxLen = 256, type = ByteArraySerializer.class)
    private byte[] authData;
    /**
     * @See ProtocolNumTitle:随机数
     */
    @CommandField(name = "随机数",
			index = 6, maxLen = 256, type = ByteArraySerializer.class)
    private byte[] randomData;

    /**
     * @param authenticationType 认证类型
     * @param authDataMode       数据模式
     * @param returnDataLength   返回数据长度
     * @param keyIndex           密钥索引
     * @param workingKey         工作密钥
     * @param authData           需认证的数据
     * @param randomData         随机数
     */
    public AuthRequest(AuthenticationType authenticationType,
                       AuthDataMode authDataMode,
                       int returnDataLength,
                       int keyIndex,
                       byte[] workingKey,
                       byte[] authData,
                       byte[] randomData) {

        // Only MAKE_DATA (0x01) and CHECK_DATA (0x02) are accepted; any other constant throws
        // DeviceInvokeException, and a null enum throws NullPointerException from the switch
        // itself.
        switch (authenticationType) {
            case MAKE_DATA:
                this.authType = 0x01;
                break;
            case CHECK_DATA:
                this.authType = 0x02;
                break;
            default:
                throw new DeviceInvokeException("illegal argument!" + authenticationType);
        }

        // Maps ECB_TDES, PUBLIC_KEY and PRIVATE_KEY to 0x01, 0x02 and 0x03; any other mode throws
        // before any of the later fields are assigned.
        switch (authDataMode) {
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
                throw new DeviceInvokeException("illegal argument!" + authenticationType);
        }
        // The return length and the key index are each declared as a one-byte field, so callers
        // should keep them within a single byte's range.
        this.returnDataLength = returnDataLength;
        this.keyIndex = keyIndex;
        this.workingKey = workingKey;
        this.authData = authData;
        this.randomData = randomData;
    }

    // Fields are read in index order: the two-byte result code first, then the variable-length
    // result data of up to 256 bytes.
    @ResponseEntity
    public static class AuthResponse extends AbstractSuccessStatus {
        /**
         * @See ProtocolNumTitle:认证结果
         */
        @CommandField(name = "认证结果",
			index = 0, maxLen = 2, minLen = 2, type = AuthResultCodeMapper.class)
        private AuthenticationResult.ResultCode resultCode;
        /**
         * @See ProtocolNumTitle:认证数据
         */
        @CommandField(name = "认证数据",
			index = 1, maxLen = 256, type = ByteArraySerializer.class)
        private byte[] resultData;

        public AuthenticationResult.ResultCode getResultCode() {
            return resultCode;
        }

        public byte[] getResultData() {
            return resultData;
        }
    }

    // Hands the ResultCode enum and a table of six two-byte codes to EnumCodec, which performs the
    // conversion between the two-byte wire value and the enum.
    public static class AuthResultCodeMapper extends EnumCodec {

        public AuthResultCodeMapper() {
            super(AuthenticationResult.ResultCode.class,
                    new byte[][]{{0x30, 0x30}, {0x30, 0x32}, {0x34, 0x31}, {0x34, 0x33}, {0x34, 0x35}, {0x34, 0x37}});
        }
    }

}
