/*
 * One request carries the key type, index, an optional text field, the modulus and exponent, and
 * optional transform data and a signature. The reply is a single result code. The constructor
 * makes the text, transform and signature empty when null, but passes the modulus and exponent
 * through unchanged.
 */
package com.newland.me.pin;

import codec.ByteArraySerializer;
import codec.IntegerSerializer;
import codec.StringSerializer;

import serializer.EnumCodec;
import com.newland.mtype.module.common.pin.LoadPKResultCode;
import com.newland.mtype.module.common.pin.LoadPKType;
import com.newland.mtypex.Command;
import com.newland.mtypex.CommandField;
import com.newland.mtypex.ResponseEntity;
import com.newland.mtypex.command.AbstractCommand;
import com.newland.mtypex.status.AbstractSuccessStatus;

/**
 * Loads an RSA public key (modulus, exponent) at an index, with its transform data and signature;
 * the response carries the result code.
 */
@Command(code = {0x1A, 0x03}, response = PublicKeyLoadCommand.PublicKeyLoadResponse.class)
public class PublicKeyLoadCommand extends AbstractCommand {

    // Serialized through LoadPKTypeCodec, whose two rows give the byte for each type.
    @CommandField(name = "公钥类型", index = 0, maxLen = 1, minLen = 1, type = LoadPKTypeCodec.class)
    private LoadPKType type;

    @CommandField(name = "公钥索引", index = 1, maxLen = 1, minLen = 1, type = IntegerSerializer.class)
    private int index;

    // Up to 32 characters. Null becomes the empty string.
    @CommandField(name = "附加信息", index = 2, maxLen = 32, type = StringSerializer.class)
    private String extra;

    // Up to 512 bytes, enough for a 4096-bit modulus.
    @CommandField(name = "模", index = 3, maxLen = 512, type = ByteArraySerializer.class)
    private byte[] modulus;

    // Up to 8 bytes, stored as given.
    @CommandField(name = "指数", index = 4, maxLen = 8, type = ByteArraySerializer.class)
    private byte[] exponent;

    // Up to 512 bytes. It is empty when the caller passes null.
    @CommandField(name = "转换数据", index = 5, maxLen = 512, type = ByteArraySerializer.class)
    private byte[] transform;

    // Up to 512 bytes, the same bound as the modulus. It is empty when the caller passes null.
    @CommandField(name = "签名", index = 6, maxLen = 512, type = ByteArraySerializer.class)
    private byte[] signature;

    public PublicKeyLoadCommand(LoadPKType type, int index, String extra, byte[] modulus, byte[] exponent, byte[] transform, byte[] signature) {
        this.type = type;
        this.index = index;
        this.extra = extra == null ? "" : extra;
        this.modulus = modulus;
        this.exponent = exponent;
        this.transform = transform == null ? new byte[0] : transform;
        this.signature = signature == null ? new byte[0] : signature;
    }

    @ResponseEntity
    public static class PublicKeyLoadResponse extends AbstractSuccessStatus {
        @CommandField(name = "结果", index = 0, maxLen = 1, minLen = 1, type = LoadPKResultCodec.class)
        private LoadPKResultCode resultCode;

        public LoadPKResultCode getResultCode() {
            return resultCode;
        }
    }

    // Two one-byte rows for LoadPKType.
    public static class LoadPKTypeCodec extends EnumCodec {
        public LoadPKTypeCodec() {
            super(LoadPKType.class, new byte[][]{{0x00}, {0x01}});
        }
    }

    // Three one-byte rows for the result codes this reply can decode.
    public static class LoadPKResultCodec extends EnumCodec {
        public LoadPKResultCodec() {
            super(LoadPKResultCode.class, new byte[][]{{0x00}, {0x01}, {0x02}});
        }
    }
}
