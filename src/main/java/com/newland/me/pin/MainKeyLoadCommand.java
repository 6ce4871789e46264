/*
 * Sends one request with the key use, index, optional check value, key data and an options byte,
 * and decodes the reply into an answer code and a returned check value. Field index 2 puts the
 * check value ahead of the key data on the wire, the reverse of the constructor's argument order.
 */
package com.newland.me.pin;

import codec.ByteArraySerializer;
import codec.IntegerSerializer;
import codec.StringSerializer;

import serializer.EnumCodec;
import com.newland.mtype.module.common.pin.KekUsingType;
import com.newland.mtypex.Command;
import com.newland.mtypex.CommandField;
import com.newland.mtypex.ResponseEntity;
import com.newland.mtypex.command.AbstractCommand;
import com.newland.mtypex.status.AbstractSuccessStatus;

/**
 * Loads a main key at an index; the key travels in plain (MAIN_KEY) or encrypted under the main
 * key already at that index (ENCRYPT_TAK). The response carries the answer code and the key check
 * value.
 */
@Command(code = {0x1A, 0x01}, response = MainKeyLoadCommand.MainKeyLoadResponse.class)
public class MainKeyLoadCommand extends AbstractCommand {

    // Serialized through KekUsingTypeCodec, whose two rows give the byte for each use.
    @CommandField(name = "密钥用途", index = 0, maxLen = 1, minLen = 1, type = KekUsingTypeCodec.class)
    private KekUsingType kekUsingType;

    @CommandField(name = "主密钥索引", index = 1, maxLen = 1, minLen = 1, type = IntegerSerializer.class)
    private int mainKeyIndex;

    @CommandField(name = "校验值", index = 2, maxLen = 8, type = ByteArraySerializer.class)
    private byte[] checkValue;

    // Up to 24 bytes of key material.
    @CommandField(name = "密钥数据", index = 3, maxLen = 24, type = ByteArraySerializer.class)
    private byte[] keyData;

    // Passed through as an int and written as one byte. The code here gives no meaning to its
    // bits.
    @CommandField(name = "算法选项", index = 4, maxLen = 1, minLen = 1, type = IntegerSerializer.class)
    private int options;

    public MainKeyLoadCommand(KekUsingType kekUsingType, int mainKeyIndex, byte[] checkValue, byte[] keyData, int options) {
        this.kekUsingType = kekUsingType;
        this.mainKeyIndex = mainKeyIndex;
        // Null becomes an empty array, so the check value is optional.
        this.checkValue = checkValue == null ? new byte[0] : checkValue;
        // Stored as given. Unlike checkValue, null is not replaced here.
        this.keyData = keyData;
        this.options = options;
    }

    @ResponseEntity
    public static class MainKeyLoadResponse extends AbstractSuccessStatus {
        /**
         * Exactly two characters, decoded as text.
         */
        @CommandField(name = "应答码", index = 0, maxLen = 2, minLen = 2, type = StringSerializer.class)
        private String answerCode;

        @CommandField(name = "校验值", index = 1, maxLen = 8, type = ByteArraySerializer.class)
        private byte[] checkValue;

        public String getAnswerCode() {
            return answerCode;
        }

        public byte[] getCheckValue() {
            return checkValue;
        }
    }

    // Two one-byte rows for KekUsingType.
    public static class KekUsingTypeCodec extends EnumCodec {
        public KekUsingTypeCodec() {
            super(KekUsingType.class, new byte[][]{{0x00}, {0x01}});
        }
    }
}
