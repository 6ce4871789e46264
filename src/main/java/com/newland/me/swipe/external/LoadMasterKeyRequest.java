/*
 * Load-main-key command: the constructor stores the index and key bytes as given, with no defaults
 * or checks. The reply is filled into Response through its annotated fields: a two-character
 * answer code, then the check value.
 */
package com.newland.me.swipe.external;

import codec.ByteArraySerializer;
import codec.IntegerSerializer;
import codec.StringSerializer;
import com.newland.mtypex.Command;
import com.newland.mtypex.CommandField;
import com.newland.mtypex.ResponseEntity;
import com.newland.mtypex.command.AbstractCommand;
import com.newland.mtypex.status.AbstractSuccessStatus;

/**
 * 装载主密钥: the plain main key for the index; the reply carries an answer code ("00" loaded) and the key's check value.
 * <p>
 * One of the external PIN pad's commands (1E 01-08), which the terminal passes to the pad on its
 * serial line; the code does not give their codes or layouts, so they are this build's.
 */
@Command(code = {0x1E, 0x03}, response = LoadMasterKeyRequest.Response.class)
public class LoadMasterKeyRequest extends AbstractCommand {
    @CommandField(name = "主密钥索引", index = 0, maxLen = 1, minLen = 1, type = IntegerSerializer.class)
    private int index;
    @CommandField(name = "密钥数据", index = 1, maxLen = 24, type = ByteArraySerializer.class)
    private byte[] keyData;

    // Neither argument is checked here; keyData may be at most 24 bytes.
    public LoadMasterKeyRequest(int index, byte[] keyData) {
        this.index = index;
        this.keyData = keyData;
    }

    @ResponseEntity
    public static class Response extends AbstractSuccessStatus {
        /**
         * Two characters, with "00" meaning loaded; compare it as a string, not as a number.
         */
        @CommandField(name = "应答码", index = 0, maxLen = 2, minLen = 2, type = StringSerializer.class)
        private String answerCode;
        /**
         * Up to 8 bytes, read as sent.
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
