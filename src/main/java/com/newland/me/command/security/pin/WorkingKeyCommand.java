/*
 * Builds one request naming an operation mode, a working key type, an algorithm byte and a main
 * key index, with up to 1024 bytes of data and an optional IV. The reply is decoded into Response.
 * The constructor only copies its arguments, turning a null data array or IV into an empty one so
 * the serializer always receives an array.
 */
package com.newland.me.command.security.pin;

import codec.ByteArraySerializer;
import codec.IntegerSerializer;
import codec.StringSerializer;
import codec.WorkingKeyTypeEnumSerializer;

import com.newland.mtype.module.common.pin.KeyWorkingMode;
import com.newland.mtype.module.common.pin.WorkingKeyType;
import com.newland.mtypex.Command;
import com.newland.mtypex.CommandField;
import com.newland.mtypex.ResponseEntity;
import com.newland.mtypex.command.AbstractCommand;
import com.newland.mtypex.status.AbstractSuccessStatus;

import serializer.EnumCodec;

/**
 * 工作密钥运算 (1A 1D): encrypts or decrypts data with the working key of the given type under the
 * main key at the index; the reply carries an answer code ("00" done) and the resulting value. The
 * code does not give this command's code or layout, so they are this build's.
 */
@Command(code = {0x1A, 0x1D}, response = WorkingKeyCommand.Response.class)
public class WorkingKeyCommand extends AbstractCommand {

    // Serialized through ModeCodec, so only KeyWorkingMode values listed in its table can be sent.
    @CommandField(name = "运算模式", index = 0, maxLen = 1, minLen = 1, type = ModeCodec.class)
    private KeyWorkingMode mode;

    @CommandField(name = "工作密钥类型", index = 1, maxLen = 1, minLen = 1, type = WorkingKeyTypeEnumSerializer.class)
    private WorkingKeyType keyType;

    // Sent as a raw one-byte integer with no enum check, so the caller is responsible for the
    // value.
    @CommandField(name = "算法", index = 2, maxLen = 1, minLen = 1, type = IntegerSerializer.class)
    private int algorithm;

    @CommandField(name = "主密钥索引", index = 3, maxLen = 1, minLen = 1, type = IntegerSerializer.class)
    private int mainKeyIndex;

    @CommandField(name = "数据", index = 4, maxLen = 1024, type = ByteArraySerializer.class)
    private byte[] data;

    // Up to 16 bytes. It is left empty when the caller passes null.
    @CommandField(name = "初始向量", index = 5, maxLen = 16, type = ByteArraySerializer.class)
    private byte[] iv;

    public WorkingKeyCommand(KeyWorkingMode mode, WorkingKeyType keyType, int algorithm, int mainKeyIndex, byte[] data, byte[] iv) {
        this.mode = mode;
        this.keyType = keyType;
        this.algorithm = algorithm;
        this.mainKeyIndex = mainKeyIndex;
        this.data = data == null ? new byte[0] : data;
        this.iv = iv == null ? new byte[0] : iv;
    }

    @ResponseEntity
    public static class Response extends AbstractSuccessStatus {
        /**
         * Exactly two characters, decoded as text, so compare it with "00" using equals.
         */
        @CommandField(name = "应答码", index = 0, maxLen = 2, minLen = 2, type = StringSerializer.class)
        private String answerCode;

        /**
         * Up to 1024 bytes, the same bound as the request data.
         */
        @CommandField(name = "结果", index = 1, maxLen = 1024, type = ByteArraySerializer.class)
        private byte[] keyValue;

        public String getAnswerCode() {
            return answerCode;
        }

        public byte[] getKeyValue() {
            return keyValue;
        }
    }

    // Serializer for the mode field, built from KeyWorkingMode and two one-byte rows. Reordering
    // the rows changes the byte each mode is sent as.
    public static class ModeCodec extends EnumCodec {
        public ModeCodec() {
            super(KeyWorkingMode.class, new byte[][]{{0x01}, {0x02}});
        }
    }
}
