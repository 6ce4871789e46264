/*
 * Holds the EMV data read from an IC card, with one field per data item. Most fields carry their
 * EMV tag number in an @EmvTag annotation; the PIN settings, module type and record list have no
 * tag. Values go in and out through plain setters and getters, which store and return the given
 * references without copying or checking them. Two setters, setApplicationCurrencyCode and
 * setDf71, also pass their value to the TlvEntity superclass through setTagValue, after
 * HexUtil2.hexToBytes turns the hex string into bytes. The nested TagEntry pairs a numeric tag
 * with its raw bytes and a text form, and valuesByTag maps byte-array keys to such entries.
 */
package com.newland.mtype.module.common.emv;

import com.newland.mtype.ModuleType;
import util.HexUtil2;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * emv卡信息数据
 * <p/>
 * <li>emv各种卡信息域的字段名和getter方法按照emv规范对应,未特殊说明的一律按照emv规范.
 * <li>emv中各个规范数据项对应的类型是不同的,请按照emv文档数据项的定义来解析返回数据
 * <p/>
 */
public class EmvCardData2 extends TlvEntity {

    /**
     * Each tagged field's Java type sets how callers must read it. Raw binary items are byte[],
     * items kept as text are String, and numeric items are Integer, int or byte. Changing a type
     * changes the contract of its getter and its setter together.
     */
    @EmvTag(tag = 0x9F09)
    private byte[] appVersionNumber;
    @EmvTag(tag = 0x9F41)
    private byte[] transactionSequenceCounter;
    @EmvTag(tag = 0x91)
    private byte[] issuerAuthenticationData;
    @EmvTag(tag = 0x71)
    private byte[] issuerScriptTemplate1;
    @EmvTag(tag = 0x72)
    private byte[] issuerScriptTemplate2;
    @EmvTag(tag = 0xDF31)
    private byte[] df31;
    @EmvTag(tag = 0x9F63)
    private byte[] cardProductId;
    /**
     * Held as text. Its setter only assigns the field and never calls setTagValue, unlike the
     * setters for 0x9F51 and 0xDF71.
     */
    @EmvTag(tag = 0x8A)
    private String authorisationResponseCode;
    @EmvTag(tag = 0xDF32)
    private byte[] df32;
    @EmvTag(tag = 0xDF33)
    private byte[] df33;
    @EmvTag(tag = 0xDF34)
    private String df34;
    @EmvTag(tag = 0xDF36)
    private byte[] df36;
    /**
     * As a boxed Integer, this reads as null until setDf37 is called, so an absent value can be
     * told apart from zero.
     */
    @EmvTag(tag = 0xDF37)
    private Integer df37;
    @EmvTag(tag = 0x9F79)
    private String ecashBalance;
    @EmvTag(tag = 0x9F5D)
    private String ecashAvailable;
    @EmvTag(tag = 0x9F33)
    private byte[] terminalCapabilities;
    @EmvTag(tag = 0xDF7C)
    private byte[] df7c;
    @EmvTag(tag = 0x57)
    private byte[] track2Equivalent;
    @EmvTag(tag = 0x4F)
    private byte[] applicationId;
    @EmvTag(tag = 0x9F21)
    private String transactionTime;
    /**
     * As a primitive int, this reads as 0 until set, so a missing df76 looks the same as a zero
     * value, unlike df75 and df37.
     */
    @EmvTag(tag = 0xDF76)
    private int df76;
    @EmvTag(tag = 0x9F39)
    private String posEntryMode;
    @EmvTag(tag = 0x9B)
    private byte[] transactionStatusInformation;
    @EmvTag(tag = 0x9F12)
    private String applicationPreferredName;
    @EmvTag(tag = 0x50)
    private String applicationLabel;
    @EmvTag(tag = 0xDF79)
    private byte[] df79;
    @EmvTag(tag = 0x9F06)
    private byte[] aidTerminal;
    @EmvTag(tag = 0xDF78)
    private byte[] df78;
    @EmvTag(tag = 0x9F77)
    private byte[] ecBalanceLimit;
    @EmvTag(tag = 0x5A)
    private String pan;
    @EmvTag(tag = 0x9F78)
    private byte[] ecSingleTransactionLimit;
    @EmvTag(tag = 0x9F1E)
    private String interfaceDeviceSerial;
    @EmvTag(tag = 0x5F20)
    private byte[] cardholderName;
    @EmvTag(tag = 0x5F34)
    private String panSequenceNumber;
    @EmvTag(tag = 0x9F0B)
    private byte[] cardholderNameExtended;
    @EmvTag(tag = 0x5F24)
    private String applicationExpiry;
    @EmvTag(tag = 0x9F61)
    private byte[] cardholderIdNumber;
    @EmvTag(tag = 0x9F26)
    private byte[] applicationCryptogram;
    @EmvTag(tag = 0x9F62)
    private byte[] cardholderIdType;
    @EmvTag(tag = 0xDF75)
    private Integer df75;

    private List<TerminalDataBlock> records;

    @EmvTag(tag = 0xDF77)
    private byte[] df77;
    @EmvTag(tag = 0x9F51)
    private String applicationCurrencyCode;
    /**
     * A primitive byte, so getCryptogramInfo returns 0 when no value was ever set.
     */
    @EmvTag(tag = 0x9F27)
    private byte cryptogramInfo;
    @EmvTag(tag = 0xDF71)
    private String df71;
    @EmvTag(tag = 0x9F10)
    private byte[] issuerApplicationData;
    @EmvTag(tag = 0x9F6C)
    private byte[] cardTransactionQualifiers;
    @EmvTag(tag = 0x9F37)
    private byte[] unpredictableNumber;

    /**
     * pinTryCounter, pinEntryTimeout and pinCount are untagged primitive ints. Each one reads as 0
     * until its setter is called.
     */
    private int pinTryCounter;

    @EmvTag(tag = 0x9F36)
    private byte[] transactionCounter;
    @EmvTag(tag = 0x95)
    private byte[] terminalVerificationResults;

    /**
     * Untagged and null until setPinInputType is called.
     */
    private EmvPinInputType pinInputType;

    @EmvTag(tag = 0x9A)
    private String transactionDate;

    private int pinEntryTimeout;

    /**
     * Boxed Integer, so the transaction type is null when never set.
     */
    @EmvTag(tag = 0x9C)
    private Integer transactionType;

    private int pinCount;

    @EmvTag(tag = 0x9F02)
    private String amountAuthorised;

    /**
     * Untagged; holds whatever ModuleType the caller passes to setModuleType, null by default.
     */
    private ModuleType moduleType;

    @EmvTag(tag = 0x5F2A)
    private String transactionCurrencyCode;
    @EmvTag(tag = 0x82)
    private byte[] applicationInterchangeProfile;
    @EmvTag(tag = 0x9F1A)
    private String terminalCountry;
    @EmvTag(tag = 0x9F03)
    private String amountOther;
    @EmvTag(tag = 0x9F40)
    private byte[] additionalTerminalCapabilities;
    @EmvTag(tag = 0x9F74)
    private byte[] ecIssuerAuthCode;
    @EmvTag(tag = 0x9F34)
    private byte[] cvmResults;
    @EmvTag(tag = 0x9F35)
    private String terminalType;
    @EmvTag(tag = 0x84)
    private byte[] dedicatedFileName;

    /**
     * A HashMap keyed by byte[] uses array identity for equals and hashCode. A lookup finds an
     * entry only with the very same array object, not with a different array of equal content. The
     * map starts empty, and setValuesByTag can replace it entirely.
     */
    private Map<byte[], TagEntry> valuesByTag = new HashMap<byte[], EmvCardData2.TagEntry>();

    public byte[] getCardholderName() {
        return this.cardholderName;
    }

    /**
     * Keeps the caller's map object itself, so later changes the caller makes to that map show up
     * through getValuesByTag. Passing null makes getValuesByTag return null.
     */
    public void setValuesByTag(final Map<byte[], TagEntry> valuesByTag) {
        this.valuesByTag = valuesByTag;
    }

    public void setDf33(byte[] value) {
        this.df33 = value;
    }

    public byte[] getCardholderNameExtended() {
        return this.cardholderNameExtended;
    }

    public void setApplicationId(byte[] value) {
        this.applicationId = value;
    }

    public void setTerminalCountry(final String terminalCountry) {
        this.terminalCountry = terminalCountry;
    }

    public String getPan() {
        return this.pan;
    }

    public void setAmountAuthorised(final String amountAuthorised) {
        this.amountAuthorised = amountAuthorised;
    }

    public void setDf34(String value) {
        this.df34 = value;
    }

    public byte[] getCardProductId() {
        return this.cardProductId;
    }

    public void setAmountOther(final String amountOther) {
        this.amountOther = amountOther;
    }

    public void setTerminalType(final String terminalType) {
        this.terminalType = terminalType;
    }

    public String getPanSequenceNumber() {
        return this.panSequenceNumber;
    }

    public void setApplicationCryptogram(byte[] applicationCryptogram) {
        this.applicationCryptogram = applicationCryptogram;
    }

    public void setTerminalVerificationResults(final byte[] val) {
        this.terminalVerificationResults = val;
    }

    public byte[] getCardTransactionQualifiers() {
        return this.cardTransactionQualifiers;
    }

    /**
     * Pushes the value to the superclass first and assigns the field second. If hexToBytes or
     * setTagValue throws, the field keeps its previous value. The superclass copy is stored under
     * tag 0x9F51, the same tag as this field's annotation.
     */
    public void setApplicationCurrencyCode(String applicationCurrencyCode) {
        // A null value skips the superclass call and only clears the field, so whatever the
        // superclass already holds for 0x9F51 is left unchanged.
        if (applicationCurrencyCode != null) {
            super.setTagValue(0x9F51, HexUtil2.hexToBytes(applicationCurrencyCode));
        }
        this.applicationCurrencyCode = applicationCurrencyCode;
    }

    public void setTerminalCapabilities(byte[] value) {
        this.terminalCapabilities = value;
    }

    public byte[] getDf32() {
        return this.df32;
    }

    public void setPinEntryTimeout(int pinEntryTimeout) {
        this.pinEntryTimeout = pinEntryTimeout;
    }

    public void setTrack2Equivalent(byte[] value) {
        this.track2Equivalent = value;
    }

    /**
     * Returns 0 for a card whose cryptogram information was never set, since the field is a
     * primitive byte.
     */
    public byte getCryptogramInfo() {
        return this.cryptogramInfo;
    }

    public void setTransactionCounter(byte[] transactionCounter) {
        this.transactionCounter = transactionCounter;
    }

    /**
     * Only assigns the field; unlike the application currency code, nothing is passed to
     * setTagValue.
     */
    public void setTransactionCurrencyCode(String transactionCurrencyCode) {
        this.transactionCurrencyCode = transactionCurrencyCode;
    }

    public byte[] getCvmResults() {
        return this.cvmResults;
    }

    public void setAppVersionNumber(byte[] value) {
        this.appVersionNumber = value;
    }

    public void setTransactionDate(String value) {
        this.transactionDate = value;
    }

    public byte[] getDedicatedFileName() {
        return this.dedicatedFileName;
    }

    public void setApplicationPreferredName(final String applicationPreferredName) {
        this.applicationPreferredName = applicationPreferredName;
    }

    public void setTransactionSequenceCounter(byte[] value) {
        this.transactionSequenceCounter = value;
    }

    public byte[] getEcIssuerAuthCode() {
        return this.ecIssuerAuthCode;
    }

    public void setApplicationInterchangeProfile(byte[] applicationInterchangeProfile) {
        this.applicationInterchangeProfile = applicationInterchangeProfile;
    }

    public void setTransactionType(Integer transactionType) {
        this.transactionType = transactionType;
    }

    public byte[] getEcBalanceLimit() {
        return this.ecBalanceLimit;
    }

    public void setApplicationLabel(String value) {
        this.applicationLabel = value;
    }

    public void setTransactionStatusInformation(byte[] value) {
        this.transactionStatusInformation = value;
    }

    public byte[] getEcSingleTransactionLimit() {
        return this.ecSingleTransactionLimit;
    }

    public void setAuthorisationResponseCode(String value) {
        this.authorisationResponseCode = value;
    }

    public void setTransactionTime(String value) {
        this.transactionTime = value;
    }

    public byte[] getDf77() {
        return this.df77;
    }

    public void setApplicationExpiry(String applicationExpiry) {
        this.applicationExpiry = applicationExpiry;
    }

    public void setUnpredictableNumber(byte[] value) {
        this.unpredictableNumber = value;
    }

    public EmvPinInputType getPinInputType() {
        return this.pinInputType;
    }

    public void setCardholderIdNumber(byte[] cardholderIdNumber) {
        this.cardholderIdNumber = cardholderIdNumber;
    }

    /**
     * Reads 0 both when the counter was never set and when it was set to 0.
     */
    public int getPinTryCounter() {
        return this.pinTryCounter;
    }

    public void setCardholderIdType(byte[] cardholderIdType) {
        this.cardholderIdType = cardholderIdType;
    }

    /**
     * Returns 0 if setDf76 was never called.
     */
    public int getDf76() {
        return this.df76;
    }

    public void setCardholderName(byte[] cardholderName) {
        this.cardholderName = cardholderName;
    }

    /**
     * May return null, because df75 is a boxed Integer with no default.
     */
    public Integer getDf75() {
        return this.df75;
    }

    public void setCardholderNameExtended(byte[] cardholderNameExtended) {
        this.cardholderNameExtended = cardholderNameExtended;
    }

    public byte[] getDf7c() {
        return this.df7c;
    }

    public void setPan(final String pan) {
        this.pan = pan;
    }

    public String getInterfaceDeviceSerial() {
        return this.interfaceDeviceSerial;
    }

    public void setCardProductId(byte[] cardProductId) {
        this.cardProductId = cardProductId;
    }

    public byte[] getIssuerApplicationData() {
        return this.issuerApplicationData;
    }

    public void setPanSequenceNumber(String panSequenceNumber) {
        this.panSequenceNumber = panSequenceNumber;
    }

    public byte[] getIssuerAuthenticationData() {
        return this.issuerAuthenticationData;
    }

    public void setCardTransactionQualifiers(byte[] cardTransactionQualifiers) {
        this.cardTransactionQualifiers = cardTransactionQualifiers;
    }

    public byte[] getIssuerScriptTemplate1() {
        return this.issuerScriptTemplate1;
    }

    public void setDf32(byte[] value) {
        this.df32 = value;
    }

    public byte[] getIssuerScriptTemplate2() {
        return this.issuerScriptTemplate2;
    }

    public void setCryptogramInfo(final byte cryptogramInfo) {
        this.cryptogramInfo = cryptogramInfo;
    }

    public byte[] getDf79() {
        return this.df79;
    }

    public void setCvmResults(final byte[] cvmResults) {
        this.cvmResults = cvmResults;
    }

    public byte[] getDf78() {
        return this.df78;
    }

    public void setDedicatedFileName(final byte[] dedicatedFileName) {
        this.dedicatedFileName = dedicatedFileName;
    }

    public int getPinCount() {
        return this.pinCount;
    }

    public void setEcIssuerAuthCode(final byte[] ecIssuerAuthCode) {
        this.ecIssuerAuthCode = ecIssuerAuthCode;
    }

    public byte[] getDf36() {
        return this.df36;
    }

    public void setEcBalanceLimit(final byte[] ecBalanceLimit) {
        this.ecBalanceLimit = ecBalanceLimit;
    }

    /**
     * Returns null until setModuleType has been called.
     */
    public ModuleType getModuleType() {
        return this.moduleType;
    }

    public void setEcSingleTransactionLimit(byte[] ecSingleTransactionLimit) {
        this.ecSingleTransactionLimit = ecSingleTransactionLimit;
    }

    public Integer getDf37() {
        return this.df37;
    }

    public void setDf77(byte[] value) {
        this.df77 = value;
    }

    public String getEcashBalance() {
        return this.ecashBalance;
    }

    public void setPinInputType(EmvPinInputType pinInputType) {
        this.pinInputType = pinInputType;
    }

    public String getPosEntryMode() {
        return this.posEntryMode;
    }

    public void setPinTryCounter(final int pinTryCounter) {
        this.pinTryCounter = pinTryCounter;
    }

    public String getEcashAvailable() {
        return this.ecashAvailable;
    }

    public void setDf76(int value) {
        this.df76 = value;
    }

    /**
     * Returns the stored list object itself, or null if setRecords was never called. Changes made
     * through it affect this object.
     */
    public List<TerminalDataBlock> getRecords() {
        return this.records;
    }

    public void setDf75(Integer value) {
        this.df75 = value;
    }

    public byte[] getAdditionalTerminalCapabilities() {
        return this.additionalTerminalCapabilities;
    }

    public byte[] getDf31() {
        return this.df31;
    }

    public void setDf7c(byte[] value) {
        this.df7c = value;
    }

    public byte[] getAidTerminal() {
        return this.aidTerminal;
    }

    public String getDf71() {
        return this.df71;
    }

    public void setInterfaceDeviceSerial(String interfaceDeviceSerial) {
        this.interfaceDeviceSerial = interfaceDeviceSerial;
    }

    /**
     * Returns the live map, not a copy. Lookups must use the same byte[] instances that were used
     * as keys.
     */
    public Map<byte[], TagEntry> getValuesByTag() {
        return this.valuesByTag;
    }

    public byte[] getDf33() {
        return this.df33;
    }

    public void setIssuerApplicationData(byte[] issuerApplicationData) {
        this.issuerApplicationData = issuerApplicationData;
    }

    public byte[] getApplicationId() {
        return this.applicationId;
    }

    public String getTerminalCountry() {
        return this.terminalCountry;
    }

    public void setIssuerAuthenticationData(final byte[] issuerAuthenticationData) {
        this.issuerAuthenticationData = issuerAuthenticationData;
    }

    public String getAmountAuthorised() {
        return this.amountAuthorised;
    }

    public String getDf34() {
        return this.df34;
    }

    public void setIssuerScriptTemplate1(byte[] issuerScriptTemplate1) {
        this.issuerScriptTemplate1 = issuerScriptTemplate1;
    }

    public String getAmountOther() {
        return this.amountOther;
    }

    public String getTerminalType() {
        return this.terminalType;
    }

    public void setIssuerScriptTemplate2(byte[] issuerScriptTemplate2) {
        this.issuerScriptTemplate2 = issuerScriptTemplate2;
    }

    /**
     * Returns the stored array itself, so writing into it changes this object's cryptogram bytes.
     */
    public byte[] getApplicationCryptogram() {
        return this.applicationCryptogram;
    }

    public byte[] getTerminalVerificationResults() {
        return this.terminalVerificationResults;
    }

    public void setDf79(byte[] value) {
        this.df79 = value;
    }

    public String getApplicationCurrencyCode() {
        return this.applicationCurrencyCode;
    }

    public byte[] getTerminalCapabilities() {
        return this.terminalCapabilities;
    }

    public void setDf78(byte[] value) {
        this.df78 = value;
    }

    public int getPinEntryTimeout() {
        return this.pinEntryTimeout;
    }

    public byte[] getTrack2Equivalent() {
        return this.track2Equivalent;
    }

    public void setPinCount(int pinCount) {
        this.pinCount = pinCount;
    }

    public byte[] getTransactionCounter() {
        return this.transactionCounter;
    }

    public String getTransactionCurrencyCode() {
        return this.transactionCurrencyCode;
    }

    public void setDf36(byte[] value) {
        this.df36 = value;
    }

    public byte[] getAppVersionNumber() {
        return this.appVersionNumber;
    }

    public String getTransactionDate() {
        return this.transactionDate;
    }

    public void setModuleType(ModuleType moduleType) {
        this.moduleType = moduleType;
    }

    public String getApplicationPreferredName() {
        return this.applicationPreferredName;
    }

    public byte[] getTransactionSequenceCounter() {
        return this.transactionSequenceCounter;
    }

    public void setDf37(Integer value) {
        this.df37 = value;
    }

    public byte[] getApplicationInterchangeProfile() {
        return this.applicationInterchangeProfile;
    }

    public Integer getTransactionType() {
        return this.transactionType;
    }

    public void setEcashBalance(String value) {
        this.ecashBalance = value;
    }

    public String getApplicationLabel() {
        return this.applicationLabel;
    }

    public byte[] getTransactionStatusInformation() {
        return this.transactionStatusInformation;
    }

    public void setPosEntryMode(String value) {
        this.posEntryMode = value;
    }

    public String getAuthorisationResponseCode() {
        return this.authorisationResponseCode;
    }

    public String getTransactionTime() {
        return this.transactionTime;
    }

    public void setEcashAvailable(String value) {
        this.ecashAvailable = value;
    }

    public String getApplicationExpiry() {
        return this.applicationExpiry;
    }

    public byte[] getUnpredictableNumber() {
        return this.unpredictableNumber;
    }

    public void setRecords(List<TerminalDataBlock> records) {
        this.records = records;
    }

    public byte[] getCardholderIdNumber() {
        return this.cardholderIdNumber;
    }

    public void setAdditionalTerminalCapabilities(byte[] additionalTerminalCapabilities) {
        this.additionalTerminalCapabilities = additionalTerminalCapabilities;
    }

    public void setDf31(byte[] value) {
        this.df31 = value;
    }

    public byte[] getCardholderIdType() {
        return this.cardholderIdType;
    }

    public void setAidTerminal(final byte[] aidTerminal) {
        this.aidTerminal = aidTerminal;
    }

    /**
     * Same order and null rule as setApplicationCurrencyCode, but for tag 0xDF71. A non-null hex
     * string goes to setTagValue before the field is assigned, and null only clears the field.
     */
    public void setDf71(String df71) {
        if (df71 != null) {
            super.setTagValue(0xDF71, HexUtil2.hexToBytes(df71));
        }

        this.df71 = df71;
    }

    /**
     * Each entry's tag, value and text are fixed at construction, with no setters. The value array
     * is stored as given, so the caller can still change its contents. Comparable<Integer> ranks
     * an entry against a bare tag number, not against another TagEntry.
     */
    public static final class TagEntry implements Comparable<Integer> {
        private int tag;
        private byte[] value;
        private String text;

        public TagEntry(final int tag, final byte[] value, final String text) {
            this.tag = tag;
            this.value = value;
            this.text = text;
        }

        @Override
        public int compareTo(Integer tag) {
            if (this.tag > tag) {
                return 1;
            }
            if (this.tag < tag) {
                return -1;
            }

            return 0;
        }

        /**
         * Returns the array passed to the constructor, without copying it.
         */
        public byte[] getValue() {
            return this.value;
        }

        public int getTag() {
            return this.tag;
        }

        public String getText() {
            return this.text;
        }
    }
}
