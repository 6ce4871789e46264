/*
 * The constructor copies the key type, both indexes and the cipher as given, and makes only the
 * check value optional by turning null into an empty array. The reply returns a two-character
 * answer code and the key check value computed by the device.
 */
package com.newland.me.pin;

import codec.ByteArraySerializer;
import codec.IntegerSerializer;
import codec.StringSerializer;
import codec.WorkingKeyTypeEnumSerializer;

import com.newland.mtype.module.common.pin.WorkingKeyType;
import com.newland.mtypex.Command;
import com.newland.mtypex.CommandField;
import com.newland.mtypex.ResponseEntity;
import com.newland.mtypex.command.AbstractCommand;
import com.newland.mtypex.status.AbstractSuccessStatus;

/**
 * Loads a working key (PIN, MAC or data key) encrypted under a main key; the response carries the
 * answer code and the key check value.
 */
@Command(code = {0x1A, 0x02}, response = WorkingKeyLoadCommand.WorkingKeyLoadResponse.class)
public class WorkingKeyLoadCommand extends AbstractCommand {

    // Serialized through WorkingKeyTypeEnumSerializer, the same serializer the working key
    // operation command uses.
    @CommandField(name = "工作密钥类型", index = 0, maxLen = 1, minLen = 1, type = WorkingKeyTypeEnumSerializer.class)
    private WorkingKeyType keyType;

    @CommandField(name = "主密钥索引", index = 1, maxLen = 1, minLen = 1, type = IntegerSerializer.class)
    private int mainKeyIndex;

    // The slot the loaded key goes to, sent as one byte.
    @CommandField(name = "工作密钥索引", index = 2, maxLen = 1, minLen = 1, type = IntegerSerializer.class)
    private int workingKeyIndex;

    // Up to 24 bytes, encrypted under the main key at mainKeyIndex.
    @CommandField(name = "工作密钥密文", index = 3, maxLen = 24, type = ByteArraySerializer.class)
    private byte[] keyCipher;

    @CommandField(name = "校验值", index = 4, maxLen = 8, type = ByteArraySerializer.class)
    private byte[] checkValue;

    public WorkingKeyLoadCommand(WorkingKeyType keyType, int mainKeyIndex, int workingKeyIndex, byte[] keyCipher, byte[] checkValue) {
        this.keyType = keyType;
        this.mainKeyIndex = mainKeyIndex;
        this.workingKeyIndex = workingKeyIndex;
        // Stored as given. Null is not replaced for this field.
        this.keyCipher = keyCipher;
        // Null becomes an empty array, so sending a check value is optional.
        this.checkValue = checkValue == null ? new byte[0] : checkValue;
    }

    @ResponseEntity
    public static class WorkingKeyLoadResponse extends AbstractSuccessStatus {
        /**
         * Exactly two characters, decoded as text.
         */
        @CommandField(name = "应答码", index = 0, maxLen = 2, minLen = 2, type = StringSerializer.class)
        private String answerCode;

        /**
         * Up to 8 bytes returned by the device.
         */
        @CommandField(name = "校验值", index = 1, maxLen = 8, type = ByteArraySerializer.class)
        private byte[] checkValue;

        public String getAnswerCode() {
            return answerCode;
        }

        public byte[] getCheckValue() {
            return checkValue;
        }
    }
}
