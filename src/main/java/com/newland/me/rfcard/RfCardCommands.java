/*
 * Groups contactless card commands as nested classes inside a holder that cannot be instantiated.
 * Each command has its own @Command code and one of three shared replies: Done with no fields,
 * DataReply with up to 1024 bytes, and CardReply with the card kind, serial number and ATS.
 * ActivateCard declares its own reply with the same three fields in reverse order. CardInfoQuery,
 * ReadData and CardPresence declare no fields. Constructors store their arguments as given, with
 * no null replacement.
 */
package com.newland.me.rfcard;

import codec.ByteArraySerializer;
import codec.IntegerSerializer;
import codec.RFCardTypeEnumSerializer;
import codec.RFKeyModeEnumSerializer;
import codec.StringSerializer;

import com.newland.mtype.module.common.rfcard.RFCardType;
import com.newland.mtype.module.common.rfcard.RFKeyMode;
import com.newland.mtypex.Command;
import com.newland.mtypex.CommandField;
import com.newland.mtypex.ResponseEntity;
import com.newland.mtypex.command.AbstractCommand;
import com.newland.mtypex.status.AbstractSuccessStatus;

/**
 * 非接卡指令 (E2 01-11): finding and activating a contactless card, APDU exchange with a CPU card,
 * and M1 card authentication and block access. The code does not give these commands' codes or
 * layouts, so they are this build's: card kinds go as their one-byte codes (A 10, B 11, M1 12), key
 * modes as theirs (60, 00, 61, 01), blocks, indexes and timeouts (seconds) as one byte, data behind
 * a two-byte length.
 */
public final class RfCardCommands {

    /**
     * Private and empty, so the class serves only as a namespace for the nested commands and
     * replies.
     */
    private RfCardCommands() {
    }

    /** Reply without fields. */
    @ResponseEntity
    public static class Done extends AbstractSuccessStatus {
    }

    /** Reply carrying data. */
    @ResponseEntity
    public static class DataReply extends AbstractSuccessStatus {
        /**
         * Up to 1024 bytes, shared by the APDU exchange, data read and block read commands.
         */
        @CommandField(name = "数据", index = 0, maxLen = 1024, type = ByteArraySerializer.class)
        private byte[] data;

        public byte[] getData() {
            return data;
        }
    }

    /** Reply naming the card found: its kind, serial number and answer to select. */
    @ResponseEntity
    public static class CardReply extends AbstractSuccessStatus {
        /**
         * Decoded first here, unlike ActivateReply, which decodes it last.
         */
        @CommandField(name = "卡类型", index = 0, maxLen = 1, minLen = 1, type = RFCardTypeEnumSerializer.class)
        private RFCardType cardType;
        /**
         * Up to 16 bytes.
         */
        @CommandField(name = "卡序列号", index = 1, maxLen = 16, type = ByteArraySerializer.class)
        private byte[] serialNumber;
        @CommandField(name = "ATS", index = 2, maxLen = 64, type = ByteArraySerializer.class)
        private byte[] ats;

        public RFCardType getCardType() {
            return cardType;
        }

        public byte[] getSerialNumber() {
            return serialNumber;
        }

        public byte[] getAts() {
            return ats;
        }
    }

    /**
     * Turns card kinds into wire codes as 10 plus the ordinal, so the constant with ordinal 2
     * becomes 12. Reordering RFCardType constants changes every code. An empty argument list gives
     * an empty array, and a null element throws NullPointerException.
     */
    static byte[] typeCodes(RFCardType... types) {
        byte[] codes = new byte[types.length];
        for (int i = 0; i < types.length; i++) {
            codes[i] = (byte) (10 + types[i].ordinal());
        }
        return codes;
    }

    /** M1卡认证(外带密钥数据) */
    @Command(code = {(byte) 0xE2, 0x01}, response = RfCardCommands.Done.class)
    public static class AuthWithKeyMaterial extends AbstractCommand {
        // Serialized through RFKeyModeEnumSerializer, shared by every command that takes a key
        // mode.
        @CommandField(name = "密钥模式", index = 0, maxLen = 1, minLen = 1, type = RFKeyModeEnumSerializer.class)
        private RFKeyMode mode;
        // This variant sends the card serial number before the block and key.
        @CommandField(name = "卡序列号", index = 1, maxLen = 16, type = ByteArraySerializer.class)
        private byte[] serialNumber;
        @CommandField(name = "块号", index = 2, maxLen = 1, minLen = 1, type = IntegerSerializer.class)
        private int block;
        // The key bytes themselves, up to 16, in contrast to AuthWithKeyIndex, which sends an
        // index.
        @CommandField(name = "密钥", index = 3, maxLen = 16, type = ByteArraySerializer.class)
        private byte[] key;

        public AuthWithKeyMaterial(RFKeyMode mode, byte[] serialNumber, int block, byte[] key) {
            this.mode = mode;
            this.serialNumber = serialNumber;
            this.block = block;
            this.key = key;
        }
    }

    /** M1卡认证 */
    @Command(code = {(byte) 0xE2, 0x02}, response = RfCardCommands.Done.class)
    public static class Authenticate extends AbstractCommand {
        @CommandField(name = "密钥模式", index = 0, maxLen = 1, minLen = 1, type = RFKeyModeEnumSerializer.class)
        private RFKeyMode mode;
        // Here the key comes before the block, while AuthWithKeyMaterial sends the block before
        // the key.
        @CommandField(name = "密钥", index = 1, maxLen = 16, type = ByteArraySerializer.class)
        private byte[] key;
        @CommandField(name = "块号", index = 2, maxLen = 1, minLen = 1, type = IntegerSerializer.class)
        private int block;

        public Authenticate(RFKeyMode mode, byte[] key, int block) {
            this.mode = mode;
            this.key = key;
            this.block = block;
        }
    }

    /** 读非接卡状态 */
    @Command(code = {(byte) 0xE2, 0x03}, response = RfCardCommands.CardReply.class)
    public static class CardInfoQuery extends AbstractCommand {
    }

    /** APDU交互 */
    @Command(code = {(byte) 0xE2, 0x04}, response = RfCardCommands.DataReply.class)
    public static class ApduExchange extends AbstractCommand {
        // Up to 512 bytes of command APDU. The card's answer returns in DataReply.
        @CommandField(name = "APDU", index = 0, maxLen = 512, type = ByteArraySerializer.class)
        private byte[] apdu;

        public ApduExchange(byte[] apdu) {
            this.apdu = apdu;
        }
    }

    /** 下发密码 */
    @Command(code = {(byte) 0xE2, 0x05}, response = RfCardCommands.Done.class)
    public static class SendPassword extends AbstractCommand {
        // Up to 16 bytes, stored as given.
        @CommandField(name = "密码", index = 0, maxLen = 16, type = ByteArraySerializer.class)
        private byte[] password;

        public SendPassword(byte[] password) {
            this.password = password;
        }
    }

    /** 写值块 */
    @Command(code = {(byte) 0xE2, 0x06}, response = RfCardCommands.Done.class)
    public static class WriteValue extends AbstractCommand {
        @CommandField(name = "块号", index = 0, maxLen = 1, minLen = 1, type = IntegerSerializer.class)
        private int block;
        // Up to 16 bytes of value data for the block.
        @CommandField(name = "值", index = 1, maxLen = 16, type = ByteArraySerializer.class)
        private byte[] value;

        public WriteValue(int block, byte[] value) {
            this.block = block;
            this.value = value;
        }
    }

    /** 选择块 */
    @Command(code = {(byte) 0xE2, 0x07}, response = RfCardCommands.Done.class)
    public static class SelectBlock extends AbstractCommand {
        @CommandField(name = "块号", index = 0, maxLen = 1, minLen = 1, type = IntegerSerializer.class)
        private int block;

        public SelectBlock(int block) {
            this.block = block;
        }
    }

    /** 寻卡 */
    @Command(code = {(byte) 0xE2, 0x08}, response = RfCardCommands.CardReply.class)
    public static class OpenCard extends AbstractCommand {
        // Up to three one-byte codes from typeCodes, so several kinds can be searched at once.
        // WaitCard and ActivateCard instead send one kind through the enum serializer.
        @CommandField(name = "卡类型", index = 0, maxLen = 3, type = ByteArraySerializer.class)
        private byte[] cardTypes;
        @CommandField(name = "超时时间", index = 1, maxLen = 1, minLen = 1, type = IntegerSerializer.class)
        private int timeout;
        // Up to 64 characters. This is the only field in this group sent as text.
        @CommandField(name = "交易时间/提示", index = 2, maxLen = 64, type = StringSerializer.class)
        private String message;

        public OpenCard(RFCardType cardType, int timeout, String message) {
            // Wraps the single kind in a one-element array of codes.
            this.cardTypes = typeCodes(cardType);
            this.timeout = timeout;
            this.message = message;
        }

        // Leaves message null. The cardTypes array gives one code per element, and the field holds
        // at most three.
        public OpenCard(RFCardType[] cardTypes, int timeout) {
            this.cardTypes = typeCodes(cardTypes);
            this.timeout = timeout;
        }
    }

    /** 等待卡 */
    @Command(code = {(byte) 0xE2, 0x09}, response = RfCardCommands.CardReply.class)
    public static class WaitCard extends AbstractCommand {
        // Exactly one kind, sent through the enum serializer rather than typeCodes.
        @CommandField(name = "卡类型", index = 0, maxLen = 1, minLen = 1, type = RFCardTypeEnumSerializer.class)
        private RFCardType cardType;
        @CommandField(name = "超时时间", index = 1, maxLen = 1, minLen = 1, type = IntegerSerializer.class)
        private int timeout;

        public WaitCard(RFCardType cardType, int timeout) {
            this.cardType = cardType;
            this.timeout = timeout;
        }
    }

    /** 写块 */
    @Command(code = {(byte) 0xE2, 0x0A}, response = RfCardCommands.Done.class)
    public static class WriteBlock extends AbstractCommand {
        @CommandField(name = "块号", index = 0, maxLen = 1, minLen = 1, type = IntegerSerializer.class)
        private int block;
        // Up to 16 bytes for the block.
        @CommandField(name = "数据", index = 1, maxLen = 16, type = ByteArraySerializer.class)
        private byte[] data;

        public WriteBlock(int block, byte[] data) {
            this.block = block;
            this.data = data;
        }
    }

    /** M1卡认证(密钥索引) */
    @Command(code = {(byte) 0xE2, 0x0B}, response = RfCardCommands.Done.class)
    public static class AuthWithKeyIndex extends AbstractCommand {
        @CommandField(name = "密钥模式", index = 0, maxLen = 1, minLen = 1, type = RFKeyModeEnumSerializer.class)
        private RFKeyMode mode;
        // Sent as one byte. This variant sends no block number.
        @CommandField(name = "密钥索引", index = 1, maxLen = 1, minLen = 1, type = IntegerSerializer.class)
        private int keyIndex;

        public AuthWithKeyIndex(RFKeyMode mode, int keyIndex) {
            this.mode = mode;
            this.keyIndex = keyIndex;
        }
    }

    /** 读卡数据 */
    @Command(code = {(byte) 0xE2, 0x0C}, response = RfCardCommands.DataReply.class)
    public static class ReadData extends AbstractCommand {
    }

    /** 读块 */
    @Command(code = {(byte) 0xE2, 0x0D}, response = RfCardCommands.DataReply.class)
    public static class ReadBlock extends AbstractCommand {
        @CommandField(name = "块号", index = 0, maxLen = 1, minLen = 1, type = IntegerSerializer.class)
        private int block;

        public ReadBlock(int block) {
            this.block = block;
        }
    }

    /** 激活卡 */
    @Command(code = {(byte) 0xE2, 0x0E}, response = RfCardCommands.ActivateCard.ActivateReply.class)
    public static class ActivateCard extends AbstractCommand {
        // One kind, through the enum serializer.
        @CommandField(name = "卡类型", index = 0, maxLen = 1, minLen = 1, type = RFCardTypeEnumSerializer.class)
        private RFCardType cardType;
        @CommandField(name = "超时时间", index = 1, maxLen = 1, minLen = 1, type = IntegerSerializer.class)
        private int timeout;

        public ActivateCard(RFCardType cardType, int timeout) {
            this.cardType = cardType;
            this.timeout = timeout;
        }

        /** The activated card: answer to select, serial number, kind. */
        @ResponseEntity
        public static class ActivateReply extends AbstractSuccessStatus {
            /**
             * ATS comes first here, while CardReply puts the card type first. Decoding follows the
             * index values, so they must match the reply's byte order.
             */
            @CommandField(name = "ATS", index = 0, maxLen = 64, type = ByteArraySerializer.class)
            private byte[] ats;
            @CommandField(name = "卡序列号", index = 1, maxLen = 16, type = ByteArraySerializer.class)
            private byte[] serialNumber;
            @CommandField(name = "卡类型", index = 2, maxLen = 1, minLen = 1, type = RFCardTypeEnumSerializer.class)
            private RFCardType cardType;

            public byte[] getAts() {
                return ats;
            }

            public byte[] getSerialNumber() {
                return serialNumber;
            }

            public RFCardType getCardType() {
                return cardType;
            }
        }
    }

    /** 按密钥模式写块 */
    @Command(code = {(byte) 0xE2, 0x0F}, response = RfCardCommands.Done.class)
    public static class WriteBlockWithMode extends AbstractCommand {
        // The mode is sent before the block and data, unlike WriteBlock, which has no mode.
        @CommandField(name = "密钥模式", index = 0, maxLen = 1, minLen = 1, type = RFKeyModeEnumSerializer.class)
        private RFKeyMode mode;
        @CommandField(name = "块号", index = 1, maxLen = 1, minLen = 1, type = IntegerSerializer.class)
        private int block;
        @CommandField(name = "数据", index = 2, maxLen = 16, type = ByteArraySerializer.class)
        private byte[] data;

        public WriteBlockWithMode(RFKeyMode mode, int block, byte[] data) {
            this.mode = mode;
            this.block = block;
            this.data = data;
        }
    }

    /** 检测卡在位 */
    @Command(code = {(byte) 0xE2, 0x10}, response = RfCardCommands.Done.class)
    public static class CardPresence extends AbstractCommand {
    }

    /** 块传送 */
    @Command(code = {(byte) 0xE2, 0x11}, response = RfCardCommands.Done.class)
    public static class TransferBlock extends AbstractCommand {
        @CommandField(name = "块号", index = 0, maxLen = 1, minLen = 1, type = IntegerSerializer.class)
        private int block;
        // Up to 16 bytes for the destination block.
        @CommandField(name = "目的块数据", index = 1, maxLen = 16, type = ByteArraySerializer.class)
        private byte[] data;

        public TransferBlock(int block, byte[] data) {
            this.block = block;
            this.data = data;
        }
    }
}
