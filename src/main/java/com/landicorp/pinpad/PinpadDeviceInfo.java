/*
 * Collects what a pinpad reports about itself: hardware type, entry method, name, description and
 * serial numbers. It also holds four nested records for versions, supported key systems, keypad
 * options and key storage capacity. Two of the three constructors create default nested records,
 * so those objects start with no null parts, while the full constructor stores whatever it is
 * passed, null included. dump walks the fields in order and hands each nested record to its own
 * dump at depth+1, writing a null marker one tab deeper when a record is missing.
 */
package com.landicorp.pinpad;

public class PinpadDeviceInfo {

    public byte hwType;
    public PinpadVersion pinpadVersion;
    public PinpadFeatures pinpadFeatures;
    public byte pinEntryWay;
    public String devName;
    public String devDesc;
    public byte[] serialNum;
    public byte[] vendorSn;
    public KeyboardOptions pinpadCfg;
    public PinpadCapacityInfo pinpadCapacityInfo;

    
    /**
     * hwType values. The no-argument constructor's 0 equals HW_TYPE_BASE.
     */
    public static final byte HW_TYPE_BASE = 0;
    public static final byte HW_TYPE_EXTENDED = 1;
    public static final byte HW_TYPE_RESERVED = 2;

    /**
     * Size limits for names and byte arrays. The constructors here store values without checking
     * them against these limits, though the no-argument one sizes both serial arrays to 32 to
     * match SERIAL_NUM_LEN and VENDOR_SN_LEN.
     */
    public static final int MAX_DEV_NAME_LEN = 15;
    public static final int MAX_DEV_DESC_LEN = 31;
    public static final int SERIAL_NUM_LEN = 32;
    public static final int VENDOR_SN_LEN = 32;

    /**
     * pinEntryWay values. A hardware keypad is the no-argument default.
     */
    public static final byte PIN_ENTRY_WAY_KEYPAD = 1;
    public static final byte PIN_ENTRY_WAY_SOFT = 2;

    /**
     * Nested records come from their no-argument constructors: null version strings, all features
     * false, both keyboard options false and all capacities 0.
     */
    public PinpadDeviceInfo(byte hwType, byte pinEntryWay, String devName,
            String devDesc, byte[] serialNum, byte[] vendorSn) {
        super();
        this.hwType = hwType;
        this.pinEntryWay = pinEntryWay;
        this.devName = devName;
        this.devDesc = devDesc;
        this.serialNum = serialNum;
        this.vendorSn = vendorSn;
        
        this.pinpadVersion = new PinpadVersion();
        this.pinpadFeatures = new PinpadFeatures();
        this.pinpadCfg = new KeyboardOptions();
        this.pinpadCapacityInfo = new PinpadCapacityInfo();
    }

    /**
     * devName and devDesc start null, and the two serial arrays are 32 zero bytes each.
     */
    public PinpadDeviceInfo() {
        super();
        this.hwType = 0;
        this.pinEntryWay = PIN_ENTRY_WAY_KEYPAD;
        this.devName = null;
        this.devDesc = null;
        this.serialNum = new byte[32];
        this.vendorSn = new byte[32];
        
        this.pinpadVersion = new PinpadVersion();
        this.pinpadFeatures = new PinpadFeatures();
        this.pinpadCfg = new KeyboardOptions();
        this.pinpadCapacityInfo = new PinpadCapacityInfo();
    }

    /**
     * Stores every argument as given, so nested records may be null here; dump handles null for
     * each of the four.
     */
    public PinpadDeviceInfo(byte hwType, String devName, String devDesc,
            byte[] serialNum, byte[] vendorSn, PinpadVersion pinpadVersion,
            PinpadFeatures pinpadFeatures, byte pinEntryWay,
            KeyboardOptions pinpadCfg, PinpadCapacityInfo pinpadCapacityInfo) {
        super();
        this.hwType = hwType;
        this.devName = devName;
        this.devDesc = devDesc;
        this.serialNum = serialNum;
        this.vendorSn = vendorSn;
        this.pinpadVersion = pinpadVersion;
        this.pinpadFeatures = pinpadFeatures;
        this.pinEntryWay = pinEntryWay;
        this.pinpadCfg = pinpadCfg;
        this.pinpadCapacityInfo = pinpadCapacityInfo;
    }

    /**
     * Five version strings, null unless passed in. The constructors store them without checking
     * their lengths against MAX_VERSION_LEN (32).
     */
    public static class PinpadVersion {

        public static final int MAX_VERSION_LEN = 32;

        public String hwVer;
        public String bootVer;
        public String ctrlVer;
        public String userVer;
        public String extraVer;

        public PinpadVersion() {
            super();
        }

        public PinpadVersion(String hwVer, String bootVer, String ctrlVer,
                String userVer, String extraVer) {
            super();
            this.hwVer = hwVer;
            this.bootVer = bootVer;
            this.ctrlVer = ctrlVer;
            this.userVer = userVer;
            this.extraVer = extraVer;
        }
        
        /**
         * Each version string goes on its own line at the same indentation. A null string is
         * appended as the text "null", which is how StringBuilder treats a null String.
         */
        public void dump(String tag,int depth) {
            String w = Utils.indent(depth);
            final String STA_D = w;

            // 调试信息仅被格式化，不会输出。
            new StringBuilder().append(STA_D).append("mHwVer : ").append(hwVer);
            new StringBuilder().append(STA_D).append("mBootVer : ").append(bootVer);
            new StringBuilder().append(STA_D).append("mCtrlVer : ").append(ctrlVer);
            new StringBuilder().append(STA_D).append("mUserVer : ").append(userVer);
        }
    }

    /**
     * Three flags for which key management schemes the device supports, all false by default.
     */
    public static class PinpadFeatures {

        /**
         * 可否支持基于MK/SK的密钥体系
         */
        public boolean canSupportMkSkKeySys;

        /**
         * 可否支持DUKPT密钥体系
         */
        public boolean canSupportDukptKeySys;

        /**
         * 可否支持定密钥密钥体系
         */
        public boolean canSupportFixedKeyKeySys;

        public PinpadFeatures() {
            super();
            this.canSupportMkSkKeySys = false;
            this.canSupportDukptKeySys = false;
            this.canSupportFixedKeyKeySys = false;
        }

        public PinpadFeatures(boolean canSupportMkSkKeySys,
                boolean canSupportDukptKeySys, boolean canSupportFixedKeyKeySys) {
            super();
            this.canSupportMkSkKeySys = canSupportMkSkKeySys;
            this.canSupportDukptKeySys = canSupportDukptKeySys;
            this.canSupportFixedKeyKeySys = canSupportFixedKeyKeySys;
        }
        
        public void dump(String tag,int depth) {
            String w = Utils.indent(depth);
            final String STA_D = w;

            // 调试信息仅被格式化，不会输出。
            new StringBuilder().append(STA_D).append("mCanSupportMkSkKeySys : ")
                    .append(canSupportMkSkKeySys);
            new StringBuilder().append(STA_D).append("mCanSupportDukptKeySys: ")
                    .append(canSupportDukptKeySys);
            new StringBuilder().append(STA_D).append("mCanSupportFixedKeyKeySys : ")
                    .append(canSupportFixedKeyKeySys);
        }

    }

    /**
     * Counts of key slots. The no-argument constructor leaves every count at 0, since int fields
     * default to zero.
     */
    public static class PinpadCapacityInfo {

        /**
         * 最大KAP个数
         */
        public int maxKapsNum;

        /**
         * 已存在KAP个数
         */
        public int existentKapsNum;

        /**
         * 最大对称密钥个数
         */
        public int maxSymmetricKeysNum;

        /**
         * 已存在对称密钥个数，65535表示未知
         */
        public int storedSymmetricKeysNum;

        /**
         * 最大非对称密钥个数
         */
        public int maxAsymmetricKeysNum;

        /**
         * 已存在非对称密钥个数
         */
        public int storedAsymmetricKeysNum;

        public PinpadCapacityInfo(int maxKapsNum, int existentKapsNum,
                int maxSymmetricKeysNum, int storedSymmetricKeysNum,
                int maxAsymmetricKeysNum, int storedAsymmetricKeysNum) {
            super();
            this.maxKapsNum = maxKapsNum;
            this.existentKapsNum = existentKapsNum;
            this.maxSymmetricKeysNum = maxSymmetricKeysNum;
            this.storedSymmetricKeysNum = storedSymmetricKeysNum;
            this.maxAsymmetricKeysNum = maxAsymmetricKeysNum;
            this.storedAsymmetricKeysNum = storedAsymmetricKeysNum;
        }

        public PinpadCapacityInfo() {
            super();
        }

        /**
         * Only storedSymmetricKeysNum gets special display: 65535 becomes "unknown", while 12, for
         * instance, is appended as 12. The other counts are printed as stored.
         */
        public void dump(String tag, int depth) {
            String w = Utils.indent(depth);
            final String STA_D = w;

            // 调试信息仅被格式化，不会输出。
            new StringBuilder().append(STA_D).append("mMaxKapsNum : ").append(maxKapsNum);
            new StringBuilder().append(STA_D).append("mExistentKapsNum : ").append(existentKapsNum);
            new StringBuilder().append(STA_D).append("mMaxSymmetricKeysNum : ")
                    .append(maxSymmetricKeysNum);
            new StringBuilder().append(STA_D)
                    .append("mStoredSymmetricKeysNum : ")
                    .append((65535 == storedSymmetricKeysNum) ? "unknown"
                            : Integer.valueOf(storedSymmetricKeysNum));

            new StringBuilder().append(STA_D).append("mMaxAsymmetricKeysNum : ")
                    .append(maxAsymmetricKeysNum);
            new StringBuilder().append(STA_D).append("mStoredAsymmetricKeysNum : ")
                    .append(storedAsymmetricKeysNum);
        }
    }
    
    /**
     * Builds the indentation inline, one tab per depth level, so depth 2 gives two tabs for labels
     * and three for null markers.
     */
    public void dump(String tag, int depth) {
        String w = "";
        for (int i = 0; i < depth; i++) {
            w += "\t";
        }
        final String STA_D = w;
        final String STA_V = w + "\t";

        // 调试信息仅被格式化，不会输出。
        new StringBuilder().append(STA_D).append("mHwType : ").append(hwType);
        new StringBuilder().append(STA_D).append("mDevName : ").append(devName);
        new StringBuilder().append(STA_D).append("mDevDesc : ").append(devDesc);
        new StringBuilder().append(STA_D).append("mSerialNum : ");
        // Byte arrays go to Utils.dumpBytes at depth+1 so their lines sit under the label.
        Utils.dumpBytes(tag, serialNum, depth+1);
        new StringBuilder().append(STA_D).append("mVendorSn : ");
        Utils.dumpBytes(tag, vendorSn, depth+1);

        new StringBuilder().append(STA_D).append("mPinpadVer : ");
        // Each nested record follows the same pattern: a label, then either "null" at STA_V or the
        // record's own dump at depth+1.
        if (null == pinpadVersion) {
            new StringBuilder().append(STA_V).append("null");
        } else {
            pinpadVersion.dump(tag, depth+1);
        }
        
        new StringBuilder().append(STA_D).append("mPinpadFeatures : ");
        if (null == pinpadFeatures) {
            new StringBuilder().append(STA_V).append("null");
        } else {
            pinpadFeatures.dump(tag, depth+1);
        }

        new StringBuilder().append(STA_D).append("mPinEntryWay : ").append(pinEntryWay);
        new StringBuilder().append(STA_D).append("mPinpadCfg : ");
        if (null == pinpadCfg) {
            new StringBuilder().append(STA_V).append("null");
        } else {
            pinpadCfg.dump(tag, depth+1);
        }

        new StringBuilder().append(STA_D).append("mPinpadCapacityInfo : ");
        if (null == pinpadCapacityInfo) {
            new StringBuilder().append(STA_V).append("null");
        } else {
            pinpadCapacityInfo.dump(tag, depth+1);
        }
    }
}
