/*
 * Load-working-key command: the key type, the index of the main key that encrypts it and the
 * working key's own index each go out as one byte, followed by the ciphertext. The constructor
 * stores the values unchanged. The reply pairs an answer code with a check value, in the same
 * layout as LoadMasterKeyRequest.
 */
package com.newland.me.swipe.external;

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
 * 装载工作密钥: the working key of the type and index, encrypted under the main key at its index; the reply carries an answer code ("00" loaded) and the key's check value.
 * <p>
 * One of the external PIN pad's commands (1E 01-08), which the terminal passes to the pad on its
 * serial line; the code does not give their codes or layouts, so they are this build's.
 */
@Command(code = {0x1E, 0x04}, response = LoadWorkingKeyRequest.Response.class)
public class LoadWorkingKeyRequest extends AbstractCommand {
    // Encoded as one byte by WorkingKeyTypeEnumSerializer.
    @CommandField(name = "工作密钥类型", index = 0, maxLen = 1, minLen = 1, type = WorkingKeyTypeEnumSerializer.class)
    private WorkingKeyType keyType;
    // Index of the main key under which keyData is encrypted.
    @CommandField(name = "主密钥索引", index = 1, maxLen = 1, minLen = 1, type = IntegerSerializer.class)
    private int mainKeyIndex;
    @CommandField(name = "工作密钥索引", index = 2, maxLen = 1, minLen = 1, type = IntegerSerializer.class)
    private int workingKeyIndex;
    // Ciphertext under the main key at mainKeyIndex, up to 24 bytes, passed on as given.
    @CommandField(name = "密钥密文", index = 3, maxLen = 24, type = ByteArraySerializer.class)
    private byte[] keyData;

    // The arguments are stored with no checks and no null defaults.
    public LoadWorkingKeyRequest(WorkingKeyType keyType, int mainKeyIndex, int workingKeyIndex, byte[] keyData) {
        this.keyType = keyType;
        this.mainKeyIndex = mainKeyIndex;
        this.workingKeyIndex = workingKeyIndex;
        this.keyData = keyData;
    }

    @ResponseEntity
    public static class Response extends AbstractSuccessStatus {
        /**
         * Two characters; check them against "00" as a string.
         */
        @CommandField(name = "应答码", index = 0, maxLen = 2, minLen = 2, type = StringSerializer.class)
        private String answerCode;
        /**
         * Up to 8 bytes, returned as received.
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
