/*
 * Both constructors build the same request. The four-argument one fills the algorithm, key
 * management, key index and data, and leaves the block kind and IV unset. The six-argument one
 * chains to it and then sets those two. The reply exposes the MAC and KSN separately and also
 * paired in a PinDataPair.
 */
package com.newland.me.pin;

import codec.ByteArraySerializer;
import codec.IntegerSerializer;
import codec.KeyManageTypeCodec;
import codec.StringSerializer;

import serializer.EnumCodec;
import app.pin.KeyHandle;
import app.pin.PinDataPair;
import com.newland.mtype.module.common.pin.KeyManageType;
import com.newland.mtype.module.common.pin.MacAlgorithm;
import com.newland.mtypex.Command;
import com.newland.mtypex.CommandField;
import com.newland.mtypex.ResponseEntity;
import com.newland.mtypex.command.AbstractCommand;
import com.newland.mtypex.status.AbstractSuccessStatus;

/**
 * Computes a MAC over data with the MAC key at the handle's index; the response carries the answer
 * code, the 8-byte MAC and the KSN (DUKPT). Data longer than one command goes in blocks: the block
 * kind (0 only, 1 first, 2 next, 3 last) and the initial vector follow the data.
 */
@Command(code = {0x1A, 0x05}, response = CalcMacCommand.CalcMacResponse.class)
public class CalcMacCommand extends AbstractCommand {

    // Serialized through MacAlgorithmCodec, whose four rows give the byte for each algorithm.
    @CommandField(name = "MAC算法", index = 0, maxLen = 1, minLen = 1, type = MacAlgorithmCodec.class)
    private MacAlgorithm macAlgorithm;

    @CommandField(name = "密钥管理方式", index = 1, maxLen = 1, minLen = 1, type = KeyManageTypeCodec.class)
    private KeyManageType keyManageType;

    // Read from the KeyHandle, so the handle passed in must be non-null.
    @CommandField(name = "密钥索引", index = 2, maxLen = 1, minLen = 1, type = IntegerSerializer.class)
    private int keyIndex;

    @CommandField(name = "MAC数据", index = 3, maxLen = 1024, type = ByteArraySerializer.class)
    private byte[] data;

    @CommandField(name = "分包类型", index = 4, maxLen = 1, minLen = 1, type = BlockTypeCodec.class)
    private MacBlockType blockType;

    @CommandField(name = "初始向量", index = 5, maxLen = 16, type = ByteArraySerializer.class)
    private byte[] iv;

    // Leaves blockType and iv null and stores data exactly as given, including null.
    public CalcMacCommand(MacAlgorithm macAlgorithm, KeyManageType keyManageType, KeyHandle keyHandle, byte[] data) {
        this.macAlgorithm = macAlgorithm;
        this.keyManageType = keyManageType;
        this.keyIndex = keyHandle.getIndex();
        this.data = data;
    }

    public CalcMacCommand(MacBlockType blockType, MacAlgorithm macAlgorithm, KeyManageType keyManageType, KeyHandle keyHandle,
                          byte[] data, byte[] iv) {
        // Null data becomes an empty array before the chained call, because the four-argument
        // constructor does not do this itself.
        this(macAlgorithm, keyManageType, keyHandle, data == null ? new byte[0] : data);
        this.blockType = blockType;
        this.iv = iv == null ? new byte[0] : iv;
    }

    /** Which part of the MAC data a command carries. */
    public enum MacBlockType {
        /**
         * Declaration order follows BlockTypeCodec's rows 0x00 to 0x03, so reordering these
         * constants or the rows changes their wire bytes.
         */
        ONLY_BLOCK, FIRST_BLOCK, NEXT_BLOCK, LAST_BLOCK
    }

    public static class BlockTypeCodec extends EnumCodec {
        public BlockTypeCodec() {
            super(MacBlockType.class, new byte[][]{{0x00}, {0x01}, {0x02}, {0x03}});
        }
    }

    @ResponseEntity
    public static class CalcMacResponse extends AbstractSuccessStatus {
        @CommandField(name = "应答码", index = 0, maxLen = 2, minLen = 2, type = StringSerializer.class)
        private String answerCode;

        /**
         * Exactly 8 bytes are expected when decoding.
         */
        @CommandField(name = "MAC", index = 1, maxLen = 8, minLen = 8, type = ByteArraySerializer.class)
        private byte[] mac;

        /**
         * Exactly 10 bytes are expected when decoding.
         */
        @CommandField(name = "KSN", index = 2, maxLen = 10, minLen = 10, type = ByteArraySerializer.class)
        private byte[] ksn;

        public String getAnswerCode() {
            return answerCode;
        }

        /**
         * Builds a new PinDataPair from the MAC and KSN arrays on every call.
         */
        public PinDataPair getMacPair() {
            return new PinDataPair(mac, ksn);
        }

        public byte[] getMac() {
            return mac;
        }

        /**
         * Despite its name, this returns the KSN field, the same array that getMacPair pairs with
         * the MAC.
         */
        public byte[] getCheckValue() {
            return ksn;
        }
    }

    // Four one-byte rows, one for each MacAlgorithm value this command can send.
    public static class MacAlgorithmCodec extends EnumCodec {
        public MacAlgorithmCodec() {
            super(MacAlgorithm.class, new byte[][]{{0x00}, {0x01}, {0x02}, {0x03}});
        }
    }
}
