/*
 * Unlike the on-screen entry commands, this one carries allowed PIN lengths as text, an effective
 * length, the account as raw bytes, an express-mode flag, display text and a timeout, with no
 * working key fields. The constructor replaces null text and bytes with empty values and caps the
 * timeout. The device answers with zero or more PinNotification replies and then one
 * PinInputResult.
 */
package com.newland.me.pin;

import codec.BooleanSerializer;
import codec.ByteArraySerializer;
import codec.IntegerSerializer;
import codec.KeyManageTypeCodec;
import codec.StringSerializer;

import app.pin.KeyHandle;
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
 * PIN entry on the device keypad under the PIN key at the handle's index. While the user types,
 * the device reports each key step (0x0D a digit entered, 0x0A backspace); the final reply holds
 * the return code (6 = user cancel), the PIN length, the PIN block and the KSN.
 */
@Command(code = {0x1A, 0x17}, response = PinInputCommand.PinInputResult.class, continued = PinInputCommand.PinNotification.class)
public class PinInputCommand extends AbstractCommand {

    // Read from the KeyHandle and sent as one byte.
    @CommandField(name = "密钥索引", index = 0, maxLen = 1, minLen = 1, type = IntegerSerializer.class)
    private int keyIndex;

    @CommandField(name = "密钥管理方式", index = 1, maxLen = 1, minLen = 1, type = KeyManageTypeCodec.class)
    private KeyManageType keyManageType;

    @CommandField(name = "主账号指示位", index = 2, maxLen = 1, minLen = 1, type = AccountInputTypeCodec.class)
    private AccountInputType accountInputType;

    // Text of up to 32 characters. Its format is not checked here.
    @CommandField(name = "允许的密码长度", index = 3, maxLen = 32, type = StringSerializer.class)
    private String pinLengths;

    // Sent as one byte, exactly as given.
    @CommandField(name = "有效长度", index = 4, maxLen = 1, minLen = 1, type = IntegerSerializer.class)
    private int effectLen;

    // Up to 20 raw bytes, unlike the on-screen commands, which send the account as text.
    @CommandField(name = "主账号", index = 5, maxLen = 20, type = ByteArraySerializer.class)
    private byte[] pan;

    // A one-byte flag written through BooleanSerializer.
    @CommandField(name = "快速模式", index = 6, maxLen = 1, minLen = 1, type = BooleanSerializer.class)
    private boolean expressMode;

    // Up to 64 characters. Null becomes the empty string in the constructor.
    @CommandField(name = "显示信息", index = 7, maxLen = 64, type = StringSerializer.class)
    private String cardInfo;

    @CommandField(name = "超时时间", index = 8, maxLen = 1, minLen = 1, type = IntegerSerializer.class)
    private int timeout;

    public PinInputCommand(KeyHandle keyHandle, KeyManageType keyManageType, AccountInputType accountInputType, String pinLengths,
                           int effectLen, byte[] pan, boolean expressMode, String cardInfo, int timeout) {
        // keyHandle must be non-null because its index is read immediately.
        this.keyIndex = keyHandle.getIndex();
        this.keyManageType = keyManageType;
        this.accountInputType = accountInputType;
        this.pinLengths = pinLengths == null ? "" : pinLengths;
        this.effectLen = effectLen;
        this.pan = pan == null ? new byte[0] : pan;
        this.expressMode = expressMode;
        this.cardInfo = cardInfo == null ? "" : cardInfo;
        // 300 becomes 255. Zero and negative values pass through unchanged.
        this.timeout = Math.min(timeout, 0xFF);
    }

    @ResponseEntity
    public static class PinInputResult extends AbstractSuccessStatus {
        @CommandField(name = "返回码", index = 0, maxLen = 1, minLen = 1, type = IntegerSerializer.class)
        private int returnCode;

        @CommandField(name = "密码长度", index = 1, maxLen = 1, minLen = 1, type = IntegerSerializer.class)
        private int pinLength;

        /**
         * Exactly 8 bytes, where the on-screen entry reply allows up to 16.
         */
        @CommandField(name = "PIN block", index = 2, maxLen = 8, minLen = 8, type = ByteArraySerializer.class)
        private byte[] pinBlock;

        /**
         * Exactly 10 bytes on decode.
         */
        @CommandField(name = "KSN", index = 3, maxLen = 10, minLen = 10, type = ByteArraySerializer.class)
        private byte[] ksn;

        public int getReturnCode() {
            return returnCode;
        }

        public int getPinLength() {
            return pinLength;
        }

        public byte[] getPinBlock() {
            return pinBlock;
        }

        public byte[] getKsn() {
            return ksn;
        }
    }

    @ResponseEntity
    public static class PinNotification extends AbstractContinuedStatus {
        /**
         * One byte per key step. The values are listed in the class comment.
         */
        @CommandField(name = "通知码", index = 0, maxLen = 1, minLen = 1, type = IntegerSerializer.class)
        private int code;

        public int getCode() {
            return code;
        }
    }
}
