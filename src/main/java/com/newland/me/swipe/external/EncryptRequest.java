/*
 * Encrypt command for the external pad, and also the parent of DecryptRequest, which inherits its
 * fields and Response. The constructor copies the caller's values into the annotated fields and
 * reduces the key handle to its one-byte index. The EncryptType is written through the nested
 * codec.
 */
package com.newland.me.swipe.external;

import app.pin.KeyHandle;
import codec.ByteArraySerializer;
import codec.IntegerSerializer;
import com.newland.mtype.module.common.pin.EncryptType;
import com.newland.mtypex.Command;
import com.newland.mtypex.CommandField;
import com.newland.mtypex.ResponseEntity;
import com.newland.mtypex.command.AbstractCommand;
import com.newland.mtypex.status.AbstractSuccessStatus;
import serializer.EnumCodec;

/**
 * 加密: data encrypted (ECB or CBC) with the working key of the group under the main key at the handle's index.
 * <p>
 * One of the external PIN pad's commands (1E 01-08), which the terminal passes to the pad on its
 * serial line; the code does not give their codes or layouts, so they are this build's.
 */
@Command(code = {0x1E, 0x01}, response = EncryptRequest.Response.class)
public class EncryptRequest extends AbstractCommand {
    @CommandField(name = "主密钥索引", index = 0, maxLen = 1, minLen = 1, type = IntegerSerializer.class)
    private int keyIndex;
    @CommandField(name = "加密方式", index = 1, maxLen = 1, minLen = 1, type = EncryptTypeCodec.class)
    private EncryptType encryptType;
    @CommandField(name = "初始向量", index = 2, maxLen = 16, type = ByteArraySerializer.class)
    private byte[] iv;
    @CommandField(name = "数据", index = 3, maxLen = 1024, type = ByteArraySerializer.class)
    private byte[] data;
    @CommandField(name = "工作密钥组", index = 4, maxLen = 1, minLen = 1, type = IntegerSerializer.class)
    private int groupIndex;

    // The handle's index is copied as an int at construction, so a later change to the handle does
    // not reach this request; a null keyHandle throws.
    public EncryptRequest(KeyHandle keyHandle, EncryptType encryptType, byte[] iv, byte[] data, int groupIndex) {
        this.keyIndex = keyHandle.getIndex();
        this.encryptType = encryptType;
        // A missing IV, as for ECB, goes out as an empty field; data is taken as given, up to 1024
        // bytes.
        this.iv = iv == null ? new byte[0] : iv;
        this.data = data;
        this.groupIndex = groupIndex;
    }

    @ResponseEntity
    public static class Response extends AbstractSuccessStatus {
        /**
         * Result bytes, up to 1024, the same limit as the request's data.
         */
        @CommandField(name = "数据", index = 0, maxLen = 1024, type = ByteArraySerializer.class)
        private byte[] data;

        public byte[] getData() {
            return data;
        }
    }

    // Gives EnumCodec the EncryptType class and the one-byte codes 0x00 and 0x01, which fit the
    // one-byte encryptType field.
    public static class EncryptTypeCodec extends EnumCodec {
        public EncryptTypeCodec() {
            super(EncryptType.class, new byte[][]{{0x00}, {0x01}});
        }
    }
}
