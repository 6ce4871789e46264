/*
 * Describes the plain key-load command and its reply. The constructor fills the key type, the
 * one-byte index and the key bytes. KeyTypeCodec turns the KeyType into a one-byte code for the
 * request. KeyLoadResponse exposes the decoded result code and the check value through its
 * getters.
 */
package com.newland.me.command.device.key;

import codec.ByteArraySerializer;
import codec.IntegerSerializer;

import serializer.EnumCodec;
import com.newland.mtype.module.common.pin.KeyType;
import com.newland.mtypex.Command;
import com.newland.mtypex.CommandField;
import com.newland.mtypex.ResponseEntity;
import com.newland.mtypex.command.AbstractCommand;
import com.newland.mtypex.status.AbstractSuccessStatus;

/**
 * Loads a key of the given kind at an index, in plain; the response carries the result code
 * (0 = loaded) and the key check value.
 */
@Command(code = {0x1A, 0x07}, response = KeyLoadCommand.KeyLoadResponse.class)
public class KeyLoadCommand extends AbstractCommand {

    @CommandField(name = "密钥类型", index = 0, maxLen = 1, minLen = 1, type = KeyTypeCodec.class)
    private KeyType keyType;

    @CommandField(name = "密钥索引", index = 1, maxLen = 1, minLen = 1, type = IntegerSerializer.class)
    private int keyIndex;

    // Key bytes up to 24, with no minimum set. The array is kept as passed, without copying.
    @CommandField(name = "密钥数据", index = 2, maxLen = 24, type = ByteArraySerializer.class)
    private byte[] keyData;

    public KeyLoadCommand(KeyType keyType, int keyIndex, byte[] keyData) {
        this.keyType = keyType;
        this.keyIndex = keyIndex;
        this.keyData = keyData;
    }

    @ResponseEntity
    public static class KeyLoadResponse extends AbstractSuccessStatus {
        @CommandField(name = "结果", index = 0, maxLen = 1, minLen = 1, type = IntegerSerializer.class)
        private int code;

        /**
         * Check value of up to 8 bytes, read after the one-byte result code.
         */
        @CommandField(name = "校验值", index = 1, maxLen = 8, type = ByteArraySerializer.class)
        private byte[] data;

        public int getCode() {
            return code;
        }

        /**
         * Returns the decoded check-value array itself.
         */
        public byte[] getData() {
            return data;
        }
    }

    // Hands EnumCodec a table of four single-byte rows, 01 to 04, so the values for KeyType start
    // at 01, not 00 as in the storage codecs.
    public static class KeyTypeCodec extends EnumCodec {
        public KeyTypeCodec() {
            super(KeyType.class, new byte[][]{{0x01}, {0x02}, {0x03}, {0x04}});
        }
    }
}
