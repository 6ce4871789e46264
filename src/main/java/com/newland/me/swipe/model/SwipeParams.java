/*
 * Builds the card-read request sent to the device and decodes its reply. The constructor turns the
 * requested module types into a bit mask, checks the timeout, looks up the encryption model name
 * in a static table to pick the algorithm id, and takes the key index and key bytes from the
 * KeyHandle; the remaining arguments are stored as given. The annotated fields, each with an index
 * and length limits, carry the request. SwipeResult holds the reply fields and derives module
 * types, success or failure, expiry date and service code from them. BcdStringDecoder is the
 * decoder named for the reply's account field, and createParser hands back a SwipeCommand.
 */
package com.newland.me.swipe.model;

import account.AccountInfo;

import codec.ByteArraySerializer;
import codec.ByteSerializer;
import codec.IntegerSerializer;
import codec.StringSerializer;

import com.newland.me.swipe.SwipeCommand;
import com.newland.mtype.ModuleType;
import com.newland.mtype.module.common.swiper.SwipResultType;
import com.newland.mtypex.Command;
import com.newland.mtypex.CommandType;
import com.newland.mtypex.CommandField;
import com.newland.mtypex.ResponseEntity;
import com.newland.mtypex.command.AbstractCommand;
import com.newland.mtypex.status.AbstractSuccessStatus;

import serializer.ValueType;

import app.pin.KeyHandle;

import util.HexUtil2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The second code element 02 is an octal literal, and its value is 2.
 */
@Command(code = { 17, 02 }, response = SwipeParams.SwipeResult.class)
public class SwipeParams extends AbstractCommand {

    // These bits are OR'd into readModeMask, one per supported module type;
    // SwipeResult.getModuleTypes tests the ICC bit by this name as well.
    private static final int SWIPER_MASK = 0x01;
    private static final int ICC_MASK = 0x02;
    private static final int RF_MASK = 0x04;
    private static final int READ_MODE_SWIPER = 0x01;
    private static final int READ_MODE_NONE = 0x00;
    private static final int READ_MODE_ICC = 0x01;
    private static final int READ_MODE_RF = 0x02;
    private static final int READ_MODE_RF_ONLY = 0x04;

    private static final int SWIPE_FAILED_MASK = 18;

    // Encryption model name -> key mask and algorithm id sent to the device.
    private static final Map<String, ModelInfo> modelTable = new HashMap<String, ModelInfo>();
    // These values are used only as the keyMask of modelTable entries.
    private static final class ModelConstants {

        public static final int MODE_ONE = 0x01;
        public static final int MASK_ALL = 0xFF;
        public static final int MODE_TWO = 0x02;

    }

    static {
        // Lookup is by exact, case-sensitive name. Algorithm ids are not unique: two names map to
        // 0 and two map to 14. Every entry uses the two-argument ModelInfo constructor, so mode
        // stays 0 for all of them.
        modelTable.put("BY_FULLTRACK_ENCRYPT_MODEL", new ModelInfo(ModelConstants.MASK_ALL, 0));
        modelTable.put("BY_FUIOU_MODEL", new ModelInfo(ModelConstants.MASK_ALL, 0));
        modelTable.put("BY_UNIONPAY_MODEL", new ModelInfo(ModelConstants.MASK_ALL, 1));
        modelTable.put("BY_MINIPAY_MODEL", new ModelInfo(ModelConstants.MASK_ALL, 2));
        modelTable.put("BY_ICARDPAY_MODEL", new ModelInfo(ModelConstants.MASK_ALL, 3));
        modelTable.put("BY_ALLINPAY_MODEL", new ModelInfo(ModelConstants.MASK_ALL, 4));
        modelTable.put("BY_QDONE_MODEL", new ModelInfo(ModelConstants.MASK_ALL, 5));
        modelTable.put("BY_99BILL_MODEL", new ModelInfo(ModelConstants.MODE_ONE, 6));
        modelTable.put("BY_CHINAUMS_BOX_MODEL", new ModelInfo(ModelConstants.MASK_ALL, 7));
        modelTable.put("BY_HEFU_MODEL", new ModelInfo(ModelConstants.MASK_ALL, 8));
        modelTable.put("BY_HANDPAY_MODEL", new ModelInfo(ModelConstants.MODE_TWO, 9));
        modelTable.put("BY_LAKALA_KAIDIANBAO_MODEL", new ModelInfo(ModelConstants.MODE_TWO, 10));
        modelTable.put("BY_GUOTONGFY_MODEL", new ModelInfo(ModelConstants.MASK_ALL, 11));
        modelTable.put("BY_DIANYIN_MODEL", new ModelInfo(ModelConstants.MASK_ALL, 12));
        modelTable.put("BY_HANXIN_MODEL", new ModelInfo(ModelConstants.MASK_ALL, 13));
        modelTable.put("BY_YIFUBAO_MODEL", new ModelInfo(ModelConstants.MASK_ALL, 14));
        modelTable.put("BY_EPTOK_MODEL", new ModelInfo(ModelConstants.MODE_TWO, 14));
        modelTable.put("BY_SHENGJU_MODEL", new ModelInfo(ModelConstants.MASK_ALL, 15));
        modelTable.put("BY_ZHONGFUTONG_MODEL", new ModelInfo(ModelConstants.MASK_ALL, 16));
        modelTable.put("BY_EPTOK_MODEL2", new ModelInfo(ModelConstants.MODE_TWO, 17));
    }

    // Pairs a key mask with the algorithm id copied into encryptAlgorithm; mode feeds
    // algorithmMode and is 0 unless the three-argument constructor is used.
    private static class ModelInfo {
        private int keyMask;
        private int algorithmId;
        private int mode = 0;

        public ModelInfo(int keyMask, int algorithmId) {
            this.keyMask = keyMask;
            this.algorithmId = algorithmId;
        }

        public ModelInfo(int keyMask, int algorithmId, int payload) {
            this(keyMask, algorithmId);
            this.mode = payload;
        }
    }

    // Starts at 0 and gains one bit per requested module type in the constructor; an empty
    // moduleType array leaves it at 0.
    @CommandField(name = "\u8bfb\u5361\u6a21\u5f0f", index = 0, maxLen = 1, minLen = 1, type = ByteSerializer.class)
    private byte readModeMask = 0x00;

    // Fixed at 0x07; the constructor never changes it.
    @CommandField(name = "\u6a21\u5f0f", index = 2, maxLen = 1, minLen = 1, type = ByteSerializer.class)
    private byte workMode = 0x07;

    // The default 0xFF is always replaced by the constructor's accountMask argument.
    @CommandField(name = "\u4e3b\u8d26\u53f7\u5c4f\u853d\u63a9\u7801", index = 3, maxLen = 1, minLen = 1, type = ByteSerializer.class)
    private byte accountMask = (byte) 0xFF;

    // Held as an int but declared with maxLen 1, which is why the constructor rejects values above
    // 255. The index attributes run from 0 to 12 across the request fields and do not follow
    // declaration order.
    @CommandField(name = "\u8d85\u65f6\u65f6\u95f4", index = 1, maxLen = 1, minLen = 1, type = IntegerSerializer.class)
    private int timeout;

    @CommandField(name = "\u52a0\u5bc6\u7b97\u6cd5\u6807\u8bc6", index = 4, maxLen = 1, minLen = 1, type = IntegerSerializer.class)
    private int encryptAlgorithm;

    @CommandField(name = "\u7b97\u6cd5\u6a21\u5f0f", index = 6, maxLen = 1, minLen = 1, type = IntegerSerializer.class)
    private int algorithmMode;

    @CommandField(name = "\u5bc6\u94a5\u7d22\u5f15", index = 5, maxLen = 1, minLen = 1, type = IntegerSerializer.class)
    private int keyIndex;

    // Up to 24 bytes; this is an empty array, not null, when the KeyHandle reports no data.
    @CommandField(name = "\u5bc6\u94a5", index = 8, maxLen = 24, type = ByteArraySerializer.class)
    private byte[] key;

    @CommandField(name = "\u5168\u5c4f\u4fe1\u606f", index = 11, maxLen = 44, type = StringSerializer.class)
    private String screenInfo;

    // Declared as exactly six bytes, but the constructor does not check the length of the array it
    // receives.
    @CommandField(name = "\u7cfb\u7edf\u65f6\u95f4", index = 7, maxLen = 6, minLen = 6, type = ByteArraySerializer.class)
    private byte[] systemTime;

    @CommandField(name = "\u968f\u673a\u6570(\u6216\u91d1\u989d)", index = 9, maxLen = 8, type = ByteArraySerializer.class)
    private byte[] randomNumber;

    @CommandField(name = "\u5e73\u53f0\u6d41\u6c34\u53f7", index = 10, maxLen = 12, type = ByteArraySerializer.class)
    private byte[] serialNumber;

    @CommandField(name = "\u9644\u52a0\u4fe1\u606f", index = 12, maxLen = 256, type = ByteArraySerializer.class)
    private byte[] extraInfo;

    // Checks run in order: module types first, then timeout, then model name. An unsupported
    // module type is therefore reported before a bad timeout, and the key and remaining fields are
    // set only after the model lookup succeeds.
    public SwipeParams(
            ModuleType[] moduleType,
            int timeout, String screenInfo,
            byte accountMask,
            String magEncryptWay, KeyHandle kp,
            byte[] systemTime,
            byte[] randomNumber,
            byte[] serialNumber,
            byte[] extraInfo) {

        for (ModuleType t : moduleType) {
            if (t == ModuleType.COMMON_SWIPER) {
                // Example: COMMON_SWIPER plus COMMON_RFCARDREADER gives 0x01 | 0x04 = 0x05;
                // listing the same type twice sets the same bit again with no effect.
                this.readModeMask = (byte) (this.readModeMask | SWIPER_MASK);
            } else if (t == ModuleType.COMMON_ICCARDREADER) {
                this.readModeMask = (byte) (this.readModeMask | ICC_MASK);
            } else if (t == ModuleType.COMMON_RFCARDREADER) {
                this.readModeMask = (byte) (this.readModeMask | RF_MASK);
            } else {
                // Any module type outside these three aborts construction.
                throw new IllegalArgumentException("not supported operation!");
            }
        }
        // Values up to 255 fit the one-byte timeout field.
        if (timeout > 255) {
            throw new IllegalArgumentException("not supported timeout!" + timeout);
        }
        this.timeout = timeout;
        this.accountMask = accountMask;
        // A null or unknown name returns null from the map and triggers the exception below.
        ModelInfo mi = modelTable.get(magEncryptWay);
        if (mi == null) {
            throw new IllegalArgumentException("NOT SUPPORT THIS ALGORITHM!" + magEncryptWay);
        } else {
            encryptAlgorithm = mi.algorithmId;
            algorithmMode = mi.mode;
            // keyIndex comes from the handle in both branches; only the key bytes depend on
            // hasData, and they fall back to an empty array.
            if (kp.hasData()) {
                keyIndex = kp.getIndex();
                key = kp.getData();

            } else {
                keyIndex = kp.getIndex();
                key = new byte[0];
            }

            // These are stored by reference, with no copy or length check.
            this.screenInfo = screenInfo;
            this.systemTime = systemTime;
            this.randomNumber = randomNumber;

            this.serialNumber = serialNumber;
            this.extraInfo = extraInfo;
        }

    }

    // Holds the reply fields at indexes 0 to 7; the getters derive module types, result status,
    // expiry date and service code from them.
    @ResponseEntity
    public static final class SwipeResult extends AbstractSuccessStatus {

        private static final long serialVersionUID = 7980345612313197152L;

        @CommandField(name = "\u5f00\u542f\u7684\u8bfb\u5361\u6a21\u5f0f", index = 0, maxLen = 1, minLen = 1, type = ByteSerializer.class)
        private byte modelMask;

        /**
         * Decoded by BcdStringDecoder from up to ten bytes, so the account has at most twenty
         * digits before trimming.
         */
        @CommandField(name = "\u4e3b\u8d26\u53f7", index = 1, maxLen = 10, type = BcdStringDecoder.class)
        private String account;

        @CommandField(name = "1\u78c1\u9053", index = 2, maxLen = 256, type = ByteArraySerializer.class)
        private byte[] firstTrackData;

        @CommandField(name = "2\u78c1\u9053", index = 3, maxLen = 256, type = ByteArraySerializer.class)
        private byte[] secondTrackData;

        @CommandField(name = "3\u78c1\u9053", index = 4, maxLen = 256, type = ByteArraySerializer.class)
        private byte[] thirdTrackData;

        // Four digits of expiry date followed by three digits of service code.
        @CommandField(name = "\u4e8c\u78c1\u7684\u6709\u6548\u671f+\u670d\u52a1\u4ee3\u7801", index = 5, maxLen = 7, type = StringSerializer.class)
        private String validService;

        @CommandField(name = "ksn", index = 6, maxLen = 10, type = ByteArraySerializer.class)
        private byte[] ksn;

        @CommandField(name = "\u9644\u52a0\u4fe1\u606f", index = 7, maxLen = 0x100, type = ByteArraySerializer.class)
        private byte[] extInfo;

        /**
         * Tests the bits in order swiper (0x01), IC (0x02), RF (0x04) and stops at the first one
         * set, so at most one type is returned. A mask of 0x03 yields only COMMON_SWIPER, and a
         * mask with none of these bits yields an empty array.
         */
        public ModuleType[] getModuleTypes() {
            List<ModuleType> modules = new ArrayList<ModuleType>();
            if ((modelMask & READ_MODE_SWIPER) != READ_MODE_NONE) {
                modules.add(ModuleType.COMMON_SWIPER);
            } else if ((modelMask & ICC_MASK) != READ_MODE_NONE) {
                modules.add(ModuleType.COMMON_ICCARDREADER);
            } else if ((modelMask & READ_MODE_RF_ONLY) != READ_MODE_NONE) {
                modules.add(ModuleType.COMMON_RFCARDREADER);
            }
            return modules.toArray(new ModuleType[modules.size()]);
        }

        public byte[] getSecondTrackData() {
            return this.secondTrackData;
        }

        /**
         * Only a mask equal to 17 (0x11) reports SWIP_FAILED; every other value, including 0,
         * reports SUCCESS.
         */
        public SwipResultType getSwipeResult() {
            if (modelMask == 17) {
                return SwipResultType.SWIP_FAILED;
            } else {
                return SwipResultType.SUCCESS;
            }
        }

        /**
         * Requires exactly seven characters, so "1234567" gives "567"; null, empty or any other
         * length gives "".
         */
        public String getServiceCode() {
            if (validService == null || validService.equals("") || validService.length() != 7) {
                return "";
            }
            return validService.substring(4);
        }

        /**
         * Builds a new AccountInfo on each call from the decoded account and an empty second
         * argument.
         */
        public AccountInfo getAccountInfo() {
            return new AccountInfo(account, "");
        }

        public byte[] getFirstTrackData() {
            return this.firstTrackData;
        }

        public byte[] getThirdTrackData() {
            return this.thirdTrackData;
        }

        /**
         * Follows the same seven-character rule as getServiceCode, so "1234567" gives "1234".
         */
        public String getExpiryDate() {
            if (validService == null || validService.equals("") || validService.length() != 7) {
                return "";
            }
            return validService.substring(0, 4);
        }

        public byte[] getKsn() {
            return this.ksn;
        }

        public byte[] getExtInfo() {
            return this.extInfo;
        }
    }

    // Returns a new SwipeCommand, a separate command class with its own code, not this instance.
    @Override
    public CommandType createParser() {
        return new SwipeCommand();
    }

    /**
     * Decodes a BCD-packed account number: 'E' marks a masked digit and
     * the first 'F' ends the number.
     */
    public static class BcdStringDecoder implements ValueType {

        @Override
        public Object deserialize(byte[] sw, int start, int len) throws Exception {
            // Each byte holds two digits, so len bytes are requested as len * 2 digits.
            String str = HexUtil2.bcdToString(sw, start, len * 2, false);
            str = str.replace('E', '*');
            int p = str.indexOf('F');
            // Cuts only when 'F' appears after position 0, so a string that starts with 'F' is
            // kept whole. Example: "123E4F" becomes "123*4F" and then "123*4".
            if (p > 0) {
                str = str.substring(0, p);
            }
            return str;
        }

        @Override
        public byte[] serialize(Object value) throws Exception {
            // The decoder is decode-only, and encoding an account always throws.
            throw new UnsupportedOperationException("not supported this method!");
        }
    }
}
