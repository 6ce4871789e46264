/*
 * PIN entry command for the pad, with two reply kinds: a Notification arrives for each key step
 * while entry runs, and a Result closes it. The constructor reduces the key handle to its index
 * and sends a null account or working key as an empty field. It also caps both timeouts so they
 * fit their one-byte fields. Two codecs are borrowed, KeyManageTypeCodec and the account-indicator
 * codec of PinRequestExtended, so this command encodes those choices the same way that one does.
 */
package com.newland.me.swipe.external;

import app.pin.KeyHandle;
import codec.BooleanSerializer;
import codec.ByteArraySerializer;
import codec.ByteSerializer;
import codec.IntegerSerializer;
import codec.KeyManageTypeCodec;
import codec.StringSerializer;
import com.newland.me.pin.PinRequestExtended.AccountInputTypeCodec;
import com.newland.mtype.module.common.pin.AccountInputType;
import com.newland.mtype.module.common.pin.KeyManageType;
import com.newland.mtypex.Command;
import com.newland.mtypex.CommandField;
import com.newland.mtypex.ResponseEntity;
import com.newland.mtypex.command.AbstractCommand;
import com.newland.mtypex.status.AbstractContinuedStatus;
import com.newland.mtypex.status.AbstractSuccessStatus;

/**
 * 密码输入: PIN entry on the pad under the main key at the handle's index; the pad reports each key
 * step while the user types (see Notification) and ends with the result.
 * <p>
 * One of the external PIN pad's commands (1E 01-08), which the terminal passes to the pad on its
 * serial line; the code does not give their codes or layouts, so they are this build's.
 */
@Command(code = {0x1E, 0x08}, response = PinInputRequest.Result.class, continued = PinInputRequest.Notification.class)
public class PinInputRequest extends AbstractCommand {
    @CommandField(name = "主密钥索引", index = 0, maxLen = 1, minLen = 1, type = IntegerSerializer.class)
    private int keyIndex;
    @CommandField(name = "密钥管理方式", index = 1, maxLen = 1, minLen = 1, type = KeyManageTypeCodec.class)
    private KeyManageType keyManageType;
    @CommandField(name = "主账号指示位", index = 2, maxLen = 1, minLen = 1, type = AccountInputTypeCodec.class)
    private AccountInputType accountInputType;
    // Up to 32 characters; a null account is sent as an empty string.
    @CommandField(name = "主账号", index = 3, maxLen = 32, type = StringSerializer.class)
    private String account;
    // Upper limit on the number of PIN digits, sent as one byte.
    @CommandField(name = "密码长度上限", index = 4, maxLen = 1, minLen = 1, type = IntegerSerializer.class)
    private int pinLengthLimit;
    // Up to 24 bytes; null is sent as an empty field.
    @CommandField(name = "工作密钥", index = 5, maxLen = 24, type = ByteArraySerializer.class)
    private byte[] workingKey;
    @CommandField(name = "EMV密码", index = 6, maxLen = 1, minLen = 1, type = BooleanSerializer.class)
    private boolean emvPin;
    // Both this and keyTimeout are in seconds, each capped to one byte by the constructor.
    @CommandField(name = "超时时间", index = 7, maxLen = 1, minLen = 1, type = IntegerSerializer.class)
    private int timeout;
    @CommandField(name = "按键超时", index = 8, maxLen = 1, minLen = 1, type = IntegerSerializer.class)
    private int keyTimeout;

    // keyHandle must not be null; only its index is kept.
    public PinInputRequest(KeyHandle keyHandle, KeyManageType keyManageType, AccountInputType accountInputType, String account,
                           int pinLengthLimit, byte[] workingKey, boolean emvPin, int timeoutSeconds, int keyTimeoutSeconds) {
        this.keyIndex = keyHandle.getIndex();
        this.keyManageType = keyManageType;
        this.accountInputType = accountInputType;
        this.account = account == null ? "" : account;
        this.pinLengthLimit = pinLengthLimit;
        this.workingKey = workingKey == null ? new byte[0] : workingKey;
        this.emvPin = emvPin;
        // Math.min caps only the top: 300 becomes 255 (0xFF), 60 stays 60, and a negative value
        // passes through unchanged.
        this.timeout = Math.min(timeoutSeconds, 0xFF);
        this.keyTimeout = Math.min(keyTimeoutSeconds, 0xFF);
    }

    /** A key step while the user types: 0D a digit, 0A backspace. */
    @ResponseEntity
    public static class Notification extends AbstractContinuedStatus {
        /**
         * Read as a raw byte, so compare it with 0x0D and 0x0A directly.
         */
        @CommandField(name = "通知码", index = 0, maxLen = 1, minLen = 1, type = ByteSerializer.class)
        private byte type;

        public byte getType() {
            return type;
        }
    }

    /** The end of the entry: return code (00 entered, 06 cancelled), PIN length and the encrypted PIN. */
    @ResponseEntity
    public static class Result extends AbstractSuccessStatus {
        /**
         * Decoded as an int, so the cancelled code 0x06 reads as 6.
         */
        @CommandField(name = "返回码", index = 0, maxLen = 1, minLen = 1, type = IntegerSerializer.class)
        private int returnCode;
        @CommandField(name = "密码长度", index = 1, maxLen = 1, minLen = 1, type = IntegerSerializer.class)
        private int inputLength;
        /**
         * Up to 16 bytes of ciphertext.
         */
        @CommandField(name = "密码密文", index = 2, maxLen = 16, type = ByteArraySerializer.class)
        private byte[] encryptedPin;

        public int getReturnCode() {
            return returnCode;
        }

        public int getInputLength() {
            return inputLength;
        }

        public byte[] getEncryptedPin() {
            return encryptedPin;
        }
    }
}
