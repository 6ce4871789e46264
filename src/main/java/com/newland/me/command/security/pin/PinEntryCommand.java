/*
 * Holds the eleven request fields, indexes 0 to 10, that both on-screen PIN entry commands send,
 * and the two reply types those commands name in their @Command annotations. The constructor is
 * the only place these fields are set. It replaces nulls with empty values, caps the timeout and
 * folds the monitor array into a bit mask, so subclasses pass raw caller input through super(...)
 * and then add only their own trailing fields. During one entry the device sends zero or more
 * NotifyResponse replies, then one ResultResponse.
 */
package com.newland.me.command.security.pin;

import codec.ByteArraySerializer;
import codec.IntegerSerializer;
import codec.KeyManageTypeCodec;
import codec.StringSerializer;

import com.newland.me.pin.PinRequestExtended.AccountInputTypeCodec;
import com.newland.mtype.module.common.pin.AccountInputType;
import com.newland.mtype.module.common.pin.KeyManageType;
import com.newland.mtype.module.common.pin.PeripheralMonitor;
import com.newland.mtype.module.common.pin.PinConfirmType;
import com.newland.mtype.module.common.pin.PinInputConfig;
import com.newland.mtypex.CommandField;
import com.newland.mtypex.ResponseEntity;
import com.newland.mtypex.command.AbstractCommand;
import com.newland.mtypex.status.AbstractContinuedStatus;
import com.newland.mtypex.status.AbstractSuccessStatus;

import app.pin.KeyHandle;
import serializer.EnumCodec;

/**
 * PIN entry on the terminal's on-screen keypad, the part the fixed-key and online commands share:
 * the main key index and key management, how the account goes into the PIN block and the account
 * text, the working key index and key bytes, whether Enter must confirm, the prompt, the timeout
 * (seconds), the peripherals watched meanwhile (bit 0 swiper, bit 1 IC card) and extra data. While
 * the user types, the pad reports each key step (0D digit, 0A backspace, 0F clear); the final reply
 * holds the return code (00 done, 06 cancelled, 0B card swiped, 0C card inserted), the PIN length,
 * the PIN block, the KSN and the account used. The layout is this build's; the code does not give it.
 */
abstract class PinEntryCommand extends AbstractCommand {

    /**
     * Read from the KeyHandle rather than passed as a number, and sent as a single byte.
     */
    @CommandField(name = "主密钥索引", index = 0, maxLen = 1, minLen = 1, type = IntegerSerializer.class)
    private int keyIndex;
    @CommandField(name = "密钥管理方式", index = 1, maxLen = 1, minLen = 1, type = KeyManageTypeCodec.class)
    private KeyManageType keyManageType;
    @CommandField(name = "主账号指示位", index = 2, maxLen = 1, minLen = 1, type = AccountInputTypeCodec.class)
    private AccountInputType accountInputType;
    /**
     * Up to 32 characters. The constructor turns null into the empty string, so this field is
     * never null when serialized.
     */
    @CommandField(name = "主账号", index = 3, maxLen = 32, type = StringSerializer.class)
    private String account;
    @CommandField(name = "工作密钥索引", index = 4, maxLen = 1, minLen = 1, type = IntegerSerializer.class)
    private int workingKeyIndex;
    /**
     * Up to 24 bytes. It is empty rather than null when the caller passes no key.
     */
    @CommandField(name = "工作密钥", index = 5, maxLen = 24, type = ByteArraySerializer.class)
    private byte[] workingKey;
    @CommandField(name = "确认方式", index = 6, maxLen = 1, minLen = 1, type = ConfirmCodec.class)
    private PinConfirmType confirmType;
    @CommandField(name = "提示信息", index = 7, maxLen = 128, type = StringSerializer.class)
    private String prompt;
    /**
     * Holds seconds already capped to 255 by the constructor, so the value fits the one-byte
     * field.
     */
    @CommandField(name = "超时时间", index = 8, maxLen = 1, minLen = 1, type = IntegerSerializer.class)
    private int timeout;
    /**
     * A bit mask built from PeripheralMonitor ordinals, not a single ordinal. It stays 0 when
     * nothing is monitored.
     */
    @CommandField(name = "监控外设", index = 9, maxLen = 1, minLen = 1, type = IntegerSerializer.class)
    private int monitors;
    @CommandField(name = "附加数据", index = 10, maxLen = 64, type = ByteArraySerializer.class)
    private byte[] data;

    /**
     * Package-private, so only subclasses in this package build it. keyHandle must be non-null
     * because its index is read on the first line.
     */
    PinEntryCommand(KeyHandle keyHandle, KeyManageType keyManageType, AccountInputType accountInputType, String account,
                    int workingKeyIndex, byte[] workingKey, PinConfirmType confirmType, String prompt, int timeoutSeconds,
                    PinInputConfig inputConfig, PeripheralMonitor[] monitors, byte[] data) {
        this.keyIndex = keyHandle.getIndex();
        this.keyManageType = keyManageType;
        this.accountInputType = accountInputType;
        this.account = account == null ? "" : account;
        this.workingKeyIndex = workingKeyIndex;
        this.workingKey = workingKey == null ? new byte[0] : workingKey;
        this.confirmType = confirmType;
        this.prompt = prompt == null ? "" : prompt;
        // Math.min bounds the value only from above: 300 becomes 255, while 0 or a negative value
        // passes through unchanged.
        this.timeout = Math.min(timeoutSeconds, 0xFF);
        // A null array leaves the mask at 0.
        if (monitors != null) {
            for (PeripheralMonitor monitor : monitors) {
                // Sets the bit at each constant's ordinal. Listing the constants with ordinals 0
                // and 1 gives 1 | 2 = 3. A repeated constant sets the same bit again, so order and
                // duplicates do not matter. A null element throws NullPointerException.
                this.monitors |= 1 << monitor.ordinal();
            }
        }
        // Up to 64 bytes. Null becomes an empty array, the same rule applied to the key bytes
        // above.
        this.data = data == null ? new byte[0] : data;
    }

    /** A key step reported while the user types. */
    @ResponseEntity
    public static class NotifyResponse extends AbstractContinuedStatus {
        /**
         * One byte per key step. The step values are listed in the class comment.
         */
        @CommandField(name = "通知码", index = 0, maxLen = 1, minLen = 1, type = IntegerSerializer.class)
        private int code;

        public int getCode() {
            return code;
        }
    }

    /** The end of the entry. */
    @ResponseEntity
    public static class ResultResponse extends AbstractSuccessStatus {
        /**
         * Read this field first. The length, block, KSN and account that follow are what the
         * device sent with this code.
         */
        @CommandField(name = "返回码", index = 0, maxLen = 1, minLen = 1, type = IntegerSerializer.class)
        private int returnCode;
        @CommandField(name = "密码长度", index = 1, maxLen = 1, minLen = 1, type = IntegerSerializer.class)
        private int length;
        /**
         * Variable length up to 16 bytes, unlike PinInputCommand's reply, which fixes the PIN
         * block at 8.
         */
        @CommandField(name = "PIN block", index = 2, maxLen = 16, type = ByteArraySerializer.class)
        private byte[] pinBlock;
        @CommandField(name = "KSN", index = 3, maxLen = 10, type = ByteArraySerializer.class)
        private byte[] ksn;
        /**
         * The account the device used, up to 32 characters.
         */
        @CommandField(name = "主账号", index = 4, maxLen = 32, type = StringSerializer.class)
        private String pan;

        public int getReturnCode() {
            return returnCode;
        }

        public int getLength() {
            return length;
        }

        public byte[] getPinBlock() {
            return pinBlock;
        }

        public byte[] getKsn() {
            return ksn;
        }

        public String getPan() {
            return pan;
        }
    }

    /**
     * Serializer for the confirm-type field, built from PinConfirmType and two one-byte rows. The
     * rows decide which byte each confirm type is sent as.
     */
    public static class ConfirmCodec extends EnumCodec {
        public ConfirmCodec() {
            super(PinConfirmType.class, new byte[][]{{0x01}, {0x00}});
        }
    }
}
