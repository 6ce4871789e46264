/*
 * The raw constructor takes the mode byte directly. The EncryptType constructor picks 0x04 or 0x03
 * and delegates to it. The two constructors take data and IV in opposite orders. The reply returns
 * the answer code and up to 2048 bytes of output.
 */
package com.newland.me.pin;

import codec.ByteArraySerializer;
import codec.IntegerSerializer;
import codec.StringSerializer;

import app.pin.KeyHandle;
import com.newland.mtype.module.common.pin.EncryptType;
import com.newland.mtypex.Command;
import com.newland.mtypex.CommandField;
import com.newland.mtypex.ResponseEntity;
import com.newland.mtypex.command.AbstractCommand;
import com.newland.mtypex.status.AbstractSuccessStatus;

/**
 * Encrypts or decrypts data with the data key at the handle's index. The mode byte holds the
 * algorithm in its high nibble and the operation in its low one (4 ECB encrypt, 3 CBC encrypt,
 * 2 ECB decrypt, 1 CBC decrypt); the IV is used in CBC.
 */
@Command(code = {0x1A, 0x06}, response = EncryptCommand.EncryptResponse.class)
public class EncryptCommand extends AbstractCommand {

    @CommandField(name = "密钥索引", index = 0, maxLen = 1, minLen = 1, type = IntegerSerializer.class)
    private int keyIndex;

    // Held as an int in 0 to 255 after masking, then written as one byte.
    @CommandField(name = "运算模式", index = 1, maxLen = 1, minLen = 1, type = IntegerSerializer.class)
    private int mode;

    // Up to 2048 bytes, stored as given.
    @CommandField(name = "数据", index = 2, maxLen = 2048, type = ByteArraySerializer.class)
    private byte[] data;

    @CommandField(name = "初始向量", index = 3, maxLen = 16, type = ByteArraySerializer.class)
    private byte[] iv;

    public EncryptCommand(KeyHandle keyHandle, byte mode, byte[] data, byte[] iv) {
        this.keyIndex = keyHandle.getIndex();
        // Masking with 0xFF turns a negative byte into 0 to 255, so (byte) 0x84 is stored as 132
        // instead of -124.
        this.mode = mode & 0xFF;
        this.data = data;
        // Null becomes an empty array, which fits the ECB modes that need no IV.
        this.iv = iv == null ? new byte[0] : iv;
    }

    public EncryptCommand(KeyHandle keyHandle, EncryptType encryptType, byte[] iv, byte[] data) {
        // Only ENCRYPT_ECB maps to 0x04. Every other EncryptType, including null, is sent as 0x03.
        // The arguments are reordered into the raw constructor's data-then-iv order.
        this(keyHandle, encryptType == EncryptType.ENCRYPT_ECB ? (byte) 0x04 : (byte) 0x03, data, iv);
    }

    @ResponseEntity
    public static class EncryptResponse extends AbstractSuccessStatus {
        @CommandField(name = "应答码", index = 0, maxLen = 2, minLen = 2, type = StringSerializer.class)
        private String answerCode;

        /**
         * Up to 2048 bytes, the same bound as the request data.
         */
        @CommandField(name = "数据", index = 1, maxLen = 2048, type = ByteArraySerializer.class)
        private byte[] data;

        public String getAnswerCode() {
            return answerCode;
        }

        public byte[] getData() {
            return data;
        }
    }
}
