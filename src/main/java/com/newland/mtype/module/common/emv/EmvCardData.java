/*
 * Holds EMV transaction values as annotated fields, each tied to one tag through EmvTag, with
 * plain getters and setters and no logic between them. The 33 tag numbers are all distinct, so
 * getTags on an instance whose class is EmvCardData itself returns 33 numbers. The annotated
 * fields and the inherited TLV store are separate: a setter here never touches the store, and
 * TlvEntity.setTagValue never changes a field.
 */
package com.newland.mtype.module.common.emv;

public class EmvCardData extends TlvEntity{

    /**
     * Byte-array fields are held by reference. Each setter stores the caller's array and each
     * getter returns it, so changing that array afterwards changes this entity too.
     */
    @EmvTag(tag=0x00009f40)
    private byte[] issuerAuthData;

    @EmvTag(tag=0x00009f66)
    private byte[] cardholderCert;

    /**
     * This is the only primitive field, so it reads 0 until set, and getCryptogramType cannot tell
     * an unset value from a stored zero.
     */
    @EmvTag(tag=0x0000df26)
    private byte cryptogramType;

    /**
     * Integer fields stay null until their setter runs. Unboxing a getter's null result into an
     * int throws NullPointerException.
     */
    @EmvTag(tag=0x0000df27)
    private Integer authorisedAmount;

    @EmvTag(tag=0x0000df28)
    private Integer balanceAfter;

    @EmvTag(tag=0x0000df29)
    private Integer expiryLimit;

    @EmvTag(tag=0x0000df45)
    private byte[] appCryptogram;

    /**
     * String fields, like the others, are stored exactly as passed, with no length or character
     * checks.
     */
    @EmvTag(tag=0x00009f01)
    private String language;

    /**
     * This field is protected, unlike the rest, so subclasses can read it directly. collectTags on
     * a subclass still lists only that subclass's own declared fields, not this one.
     */
    @EmvTag(tag=0x00009f06)
    protected byte[] preferenceData;

    @EmvTag(tag=0x0000df01)
    private Integer currencyCode;

    @EmvTag(tag=0x00009f09)
    private byte[] pdol;

    @EmvTag(tag=0x00009f08)
    private byte[] aid;

    @EmvTag(tag=0x0000df11)
    private byte[] tvr;

    @EmvTag(tag=0x0000df12)
    private byte[] atc;

    @EmvTag(tag=0x0000df13)
    private byte[] cid;

    @EmvTag(tag=0x00009f1b)
    private byte[] dfName;

    @EmvTag(tag=0x0000df15)
    private byte[] iad;

    @EmvTag(tag=0x0000df16)
    private Integer counter;

    @EmvTag(tag=0x0000df17)
    private Integer lowerLimit;

    /**
     * capabilities carries 0xDF14 although it is declared after 0xDF17. getTags returns a HashSet,
     * so it keeps neither declaration order nor tag order.
     */
    @EmvTag(tag=0x0000df14)
    private byte[] capabilities;

    @EmvTag(tag=0x0000df18)
    private Integer upperLimit;

    @EmvTag(tag=0x00009f7b)
    private byte[] sdaData;

    @EmvTag(tag=0x0000df19)
    private byte[] panSequence;

    @EmvTag(tag=0x0000df20)
    private byte[] trackData;

    @EmvTag(tag=0x0000df21)
    private byte[] signedData;

    /**
     * sequenceNo and amount are Integer like the limits above, so a stored value is capped at
     * 2147483647 and may be negative; nothing here checks the sign.
     */
    @EmvTag(tag=0x0000df24)
    private Integer sequenceNo;

    @EmvTag(tag=0x0000df25)
    private Integer amount;

    @EmvTag(tag=0x00009f15)
    private String merchantName;

    /**
     * This serviceCode is a tagged field, whereas CardInfo keeps its serviceCode untagged; the two
     * classes share no state.
     */
    @EmvTag(tag=0x00005f2a)
    private String serviceCode;

    @EmvTag(tag=0x00009f1a)
    private byte[] cardRiskInfo;

    /**
     * holderName uses 0x5F36 here, while CardInfo tags its holderName with 0x5F34, so the same
     * name maps to different tags in the two entities.
     */
    @EmvTag(tag=0x00005f36)
    private String holderName;

    @EmvTag(tag=0x00009f35)
    private Integer transactionType;

    @EmvTag(tag=0x00009f33)
    private byte[] terminalData;


    /**
     * Getters return the stored field directly and do not fall back to the TLV store, so a value
     * appended only through setTagValue never shows up here.
     */
    public byte getCryptogramType() {
        return cryptogramType;
    }

    public byte[] getTvr() {
        return tvr;
    }

    public byte[] getCid() {
        return cid;
    }

    public byte[] getAtc() {
        return atc;
    }

    public Integer getLowerLimit() {
        return lowerLimit;
    }

    public byte[] getAppCryptogram() {
        return appCryptogram;
    }

    public Integer getExpiryLimit() {
        return expiryLimit;
    }

    public byte[] getTerminalData() {
        return terminalData;
    }

    public byte[] getCardRiskInfo() {
        return cardRiskInfo;
    }

    public byte[] getDfName() {
        return dfName;
    }

    public byte[] getCardholderCert() {
        return cardholderCert;
    }

    public Integer getTransactionType() {
        return transactionType;
    }

    public byte[] getIad() {
        return iad;
    }

    public String getServiceCode() {
        return serviceCode;
    }

    public String getHolderName() {
        return holderName;
    }

    /**
     * Setters accept null for object fields, which puts the field back into its unset state as
     * seen by the getters.
     */
    public void setLanguage(String language) {
        this.language = language;
    }

    public void setIssuerAuthData(byte[] issuerAuthData) {
        this.issuerAuthData = issuerAuthData;
    }

    public void setPreferenceData(byte[] preferenceData) {
        this.preferenceData = preferenceData;
    }

    public void setAuthorisedAmount(Integer authorisedAmount) {
        this.authorisedAmount = authorisedAmount;
    }

    public void setCurrencyCode(Integer currencyCode) {
        this.currencyCode = currencyCode;
    }

    public void setAid(byte[] aid) {
        this.aid = aid;
    }

    public void setPdol(byte[] pdol) {
        this.pdol = pdol;
    }

    public void setAmount(Integer amount) {
        this.amount = amount;
    }

    public void setBalanceAfter(Integer balanceAfter) {
        this.balanceAfter = balanceAfter;
    }

    public void setCapabilities(byte[] capabilities) {
        this.capabilities = capabilities;
    }

    public void setSequenceNo(Integer sequenceNo) {
        this.sequenceNo = sequenceNo;
    }

    public void setSdaData(byte[] sdaData) {
        this.sdaData = sdaData;
    }

    public void setCounter(Integer counter) {
        this.counter = counter;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public void setSignedData(byte[] signedData) {
        this.signedData = signedData;
    }

    public void setPanSequence(byte[] panSequence) {
        this.panSequence = panSequence;
    }

    public void setTrackData(byte[] trackData) {
        this.trackData = trackData;
    }

    public void setUpperLimit(Integer upperLimit) {
        this.upperLimit = upperLimit;
    }

    /**
     * Any byte value is accepted, including negative ones; there is no range check.
     */
    public void setCryptogramType(byte cryptogramType) {
        this.cryptogramType = cryptogramType;
    }

    public String getLanguage() {
        return language;
    }

    public void setTvr(byte[] tvr) {
        this.tvr = tvr;
    }

    public byte[] getIssuerAuthData() {
        return issuerAuthData;
    }

    public void setCid(byte[] cid) {
        this.cid = cid;
    }

    public byte[] getPreferenceData() {
        return preferenceData;
    }

    public void setAtc(byte[] atc) {
        this.atc = atc;
    }

    public Integer getAuthorisedAmount() {
        return authorisedAmount;
    }

    public void setLowerLimit(Integer lowerLimit) {
        this.lowerLimit = lowerLimit;
    }

    public Integer getCurrencyCode() {
        return currencyCode;
    }

    public void setAppCryptogram(byte[] appCryptogram) {
        this.appCryptogram = appCryptogram;
    }

    public byte[] getAid() {
        return aid;
    }

    public void setExpiryLimit(Integer expiryLimit) {
        this.expiryLimit = expiryLimit;
    }

    public byte[] getPdol() {
        return pdol;
    }

    public void setTerminalData(byte[] terminalData) {
        this.terminalData = terminalData;
    }

    public Integer getAmount() {
        return amount;
    }

    public void setCardRiskInfo(byte[] cardRiskInfo) {
        this.cardRiskInfo = cardRiskInfo;
    }

    public Integer getBalanceAfter() {
        return balanceAfter;
    }

    public void setDfName(byte[] dfName) {
        this.dfName = dfName;
    }

    public byte[] getCapabilities() {
        return capabilities;
    }

    public void setCardholderCert(byte[] cardholderCert) {
        this.cardholderCert = cardholderCert;
    }

    public Integer getSequenceNo() {
        return sequenceNo;
    }

    public void setTransactionType(Integer transactionType) {
        this.transactionType = transactionType;
    }

    public byte[] getSdaData() {
        return sdaData;
    }

    public void setIad(byte[] iad) {
        this.iad = iad;
    }

    public Integer getCounter() {
        return counter;
    }

    public void setServiceCode(String serviceCode) {
        this.serviceCode = serviceCode;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public void setHolderName(String holderName) {
        this.holderName = holderName;
    }

    public byte[] getSignedData() {
        return signedData;
    }

    public byte[] getPanSequence() {
        return panSequence;
    }

    public byte[] getTrackData() {
        return trackData;
    }

    public Integer getUpperLimit() {
        return upperLimit;
    }
}
