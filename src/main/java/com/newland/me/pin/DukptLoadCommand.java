/*
 * The constructor copies the key type, main key index, KSN, cipher and group index as given, and
 * only turns a null check value into an empty array. So the check value is optional, while the KSN
 * and cipher go through unchanged. The reply's result code and returned check value are combined
 * into one KsnLoadResult.
 */
package com.newland.me.pin;

import codec.ByteArraySerializer;
import codec.IntegerSerializer;

import serializer.EnumCodec;
import app.pin.KsnLoadResult;
import com.newland.mtype.module.common.pin.KSNKeyType;
import com.newland.mtype.module.common.pin.KSNLoadResultCode;
import com.newland.mtypex.Command;
import com.newland.mtypex.CommandField;
import com.newland.mtypex.ResponseEntity;
import com.newland.mtypex.command.AbstractCommand;
import com.newland.mtypex.status.AbstractSuccessStatus;

/**
 * Loads a DUKPT initial key and its KSN into a key group; the key travels encrypted under the main
 * key at the given index. The response carries the result and the key check value.
 */
@Command(code = {0x1A, 0x04}, response = DukptLoadCommand.DukptLoadResponse.class)
public class DukptLoadCommand extends AbstractCommand {

    // Serialized through KsnKeyTypeCodec, so only the three key types in its table can be sent.
    @CommandField(name = "密钥类型", index = 0, maxLen = 1, minLen = 1, type = KsnKeyTypeCodec.class)
    private KSNKeyType keyType;

    @CommandField(name = "主密钥索引", index = 1, maxLen = 1, minLen = 1, type = IntegerSerializer.class)
    private int mainKeyIndex;

    // Up to 10 bytes, stored as given.
    @CommandField(name = "KSN", index = 2, maxLen = 10, type = ByteArraySerializer.class)
    private byte[] ksn;

    // Up to 24 bytes of cipher text, encrypted under the main key at mainKeyIndex.
    @CommandField(name = "初始密钥密文", index = 3, maxLen = 24, type = ByteArraySerializer.class)
    private byte[] keyCipher;

    // The key group that receives the key, sent as one byte.
    @CommandField(name = "密钥组索引", index = 4, maxLen = 1, minLen = 1, type = IntegerSerializer.class)
    private int groupIndex;

    @CommandField(name = "校验值", index = 5, maxLen = 8, type = ByteArraySerializer.class)
    private byte[] checkValue;

    public DukptLoadCommand(KSNKeyType keyType, int mainKeyIndex, byte[] ksn, byte[] keyCipher, int groupIndex, byte[] checkValue) {
        this.keyType = keyType;
        this.mainKeyIndex = mainKeyIndex;
        this.ksn = ksn;
        this.keyCipher = keyCipher;
        this.groupIndex = groupIndex;
        // An empty array is sent when the caller has no check value to compare.
        this.checkValue = checkValue == null ? new byte[0] : checkValue;
    }

    @ResponseEntity
    public static class DukptLoadResponse extends AbstractSuccessStatus {
        @CommandField(name = "结果", index = 0, maxLen = 1, minLen = 1, type = KsnLoadResultCodec.class)
        private KSNLoadResultCode result;

        @CommandField(name = "校验值", index = 1, maxLen = 8, type = ByteArraySerializer.class)
        private byte[] checkValue;

        /**
         * Creates a new KsnLoadResult on every call from the decoded code and check value.
         */
        public KsnLoadResult getLoadResult() {
            return new KsnLoadResult(result, checkValue);
        }
    }

    // Three one-byte rows, 0x01 to 0x03, for the KSNKeyType values.
    public static class KsnKeyTypeCodec extends EnumCodec {
        public KsnKeyTypeCodec() {
            super(KSNKeyType.class, new byte[][]{{0x01}, {0x02}, {0x03}});
        }
    }

    // Two one-byte rows for the load result codes this reply can decode.
    public static class KsnLoadResultCodec extends EnumCodec {
        public KsnLoadResultCodec() {
            super(KSNLoadResultCode.class, new byte[][]{{0x00}, {0x01}});
        }
    }
}
