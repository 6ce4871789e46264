/*
 * Holds card and terminal values as a TlvEntity subclass, with each private field paired to one
 * tag number through an @EmvTag annotation. The getters and setters only read and write those
 * fields. None of them validates, converts or copies a value, so the only link between a field and
 * its tag is the annotation. Fields that are never set stay null, except the primitive keyIndex.
 */
package com.newland.mtype.module.common.emv;

public class CardData extends TlvEntity {
	/**
	 * Tag numbers are plain decimal int literals. Each of the 28 fields has its own number and no
	 * two fields in this class share one, so a tag identifies a single field here.
	 */
	@EmvTag(tag = 40720)
	private byte[] pan;

	/**
	 * track2 is held as a String, while track1 and track3 below are byte arrays, so callers read
	 * the three tracks with different types.
	 */
	@EmvTag(tag = 40734)
	private String track2;

	@EmvTag(tag = 40759)
	private byte[] cardHolderName;

	@EmvTag(tag = 24362)
	private String applicationLabel;

	@EmvTag(tag = 40706)
	private String merchantName;

	@EmvTag(tag = 40707)
	private String merchantId;

	/**
	 * Numeric values use the Integer wrapper, so null (never set) stays distinct from 0. Unboxing
	 * an unset one into an int throws NullPointerException.
	 */
	@EmvTag(tag = 40713)
	private Integer amount;

	@EmvTag(tag = 40730)
	private String terminalId;

	@EmvTag(tag = 40742)
	private byte[] randomNumber;

	/**
	 * keyIndex is the only primitive field. It cannot be null and reads as 0 until setKeyIndex is
	 * called, so an unset index looks the same as index 0.
	 */
	@EmvTag(tag = 40743)
	private byte keyIndex;

	@EmvTag(tag = 40755)
	private byte[] aid;

	@EmvTag(tag = 40756)
	private byte[] tvr;

	@EmvTag(tag = 40757)
	private String cardSequence;

	@EmvTag(tag = 40758)
	private Integer appVersion;

	@EmvTag(tag = 40769)
	private byte[] dataBlock;

	@EmvTag(tag = 40803)
	private byte[] signature;

	@EmvTag(tag = 149)
	private byte[] applicationCryptogram;

	@EmvTag(tag = 154)
	private String transactionType;

	@EmvTag(tag = 156)
	private Integer currencyCode;

	@EmvTag(tag = 130)
	private byte[] issuerCertificate;

	@EmvTag(tag = 132)
	private byte[] issuerPublicKey;

	@EmvTag(tag = 57139)
	private byte[] scriptTemplate;

	@EmvTag(tag = 57138)
	private byte[] scriptResult;

	@EmvTag(tag = 145)
	private byte[] transactionRecord;

	@EmvTag(tag = 113)
	private byte[] track1;

	@EmvTag(tag = 114)
	private byte[] track3;

	@EmvTag(tag = 57140)
	private String serviceCode;

	@EmvTag(tag = 57205)
	private Integer sequenceNo;

	/**
	 * Array getters return the stored reference itself, so writing into the returned array changes
	 * this object.
	 */
	public byte[] getScriptTemplate() {
		return scriptTemplate;
	}

	public String getTerminalId() {
		return terminalId;
	}

	public String getServiceCode() {
		return serviceCode;
	}

	public String getCardSequence() {
		return cardSequence;
	}

	public byte[] getApplicationCryptogram() {
		return applicationCryptogram;
	}

	public String getApplicationLabel() {
		return applicationLabel;
	}

	public String getTransactionType() {
		return transactionType;
	}

	public byte[] getDataBlock() {
		return dataBlock;
	}

	public Integer getCurrencyCode() {
		return currencyCode;
	}

	public byte[] getCardHolderName() {
		return cardHolderName;
	}

	/**
	 * Setters store the argument as given, null included, with no copy or length check. The caller
	 * still shares the array afterwards.
	 */
	public void setAid(byte[] aid) {
		this.aid = aid;
	}

	public void setMerchantName(String merchantName) {
		this.merchantName = merchantName;
	}

	public void setMerchantId(String merchantId) {
		this.merchantId = merchantId;
	}

	public void setRandomNumber(byte[] randomNumber) {
		this.randomNumber = randomNumber;
	}

	public void setAppVersion(Integer appVersion) {
		this.appVersion = appVersion;
	}

	public void setAmount(Integer amount) {
		this.amount = amount;
	}

	public void setIssuerCertificate(byte[] issuerCertificate) {
		this.issuerCertificate = issuerCertificate;
	}

	public void setSignature(byte[] signature) {
		this.signature = signature;
	}

	public void setScriptResult(byte[] scriptResult) {
		this.scriptResult = scriptResult;
	}

	public void setKeyIndex(byte keyIndex) {
		this.keyIndex = keyIndex;
	}

	public void setTvr(byte[] tvr) {
		this.tvr = tvr;
	}

	public void setIssuerPublicKey(byte[] issuerPublicKey) {
		this.issuerPublicKey = issuerPublicKey;
	}

	public void setSequenceNo(Integer sequenceNo) {
		this.sequenceNo = sequenceNo;
	}

	public void setTrack2(String track2) {
		this.track2 = track2;
	}

	public void setPan(byte[] pan) {
		this.pan = pan;
	}

	public void setTransactionRecord(byte[] transactionRecord) {
		this.transactionRecord = transactionRecord;
	}

	public void setTrack1(byte[] track1) {
		this.track1 = track1;
	}

	public void setTrack3(byte[] track3) {
		this.track3 = track3;
	}

	public void setScriptTemplate(byte[] scriptTemplate) {
		this.scriptTemplate = scriptTemplate;
	}

	public void setTerminalId(String terminalId) {
		this.terminalId = terminalId;
	}

	public void setServiceCode(String serviceCode) {
		this.serviceCode = serviceCode;
	}

	public void setCardSequence(String cardSequence) {
		this.cardSequence = cardSequence;
	}

	public void setApplicationCryptogram(byte[] applicationCryptogram) {
		this.applicationCryptogram = applicationCryptogram;
	}

	public void setApplicationLabel(String applicationLabel) {
		this.applicationLabel = applicationLabel;
	}

	public byte[] getAid() {
		return aid;
	}


	public void setTransactionType(String transactionType) {
		this.transactionType = transactionType;
	}


	public String getMerchantName() {
		return merchantName;
	}

	public void setDataBlock(byte[] dataBlock) {
		this.dataBlock = dataBlock;
	}

	public String getMerchantId() {
		return merchantId;
	}

	public void setCurrencyCode(Integer currencyCode) {
		this.currencyCode = currencyCode;
	}

	public byte[] getRandomNumber() {
		return randomNumber;
	}


	public void setCardHolderName(byte[] cardHolderName) {
		this.cardHolderName = cardHolderName;
	}

	public Integer getAppVersion() {
		return appVersion;
	}

	public Integer getAmount() {
		return amount;
	}

	public byte[] getIssuerCertificate() {
		return issuerCertificate;
	}

	public byte[] getSignature() {
		return signature;
	}

	public byte[] getScriptResult() {
		return scriptResult;
	}

	/**
	 * Returns 0 on an object where setKeyIndex was never called.
	 */
	public byte getKeyIndex() {
		return keyIndex;
	}

	public byte[] getTvr() {
		return tvr;
	}

	public byte[] getIssuerPublicKey() {
		return issuerPublicKey;
	}

	public Integer getSequenceNo() {
		return sequenceNo;
	}

	public String getTrack2() {
		return track2;
	}

	public byte[] getPan() {
		return pan;
	}

	public byte[] getTransactionRecord() {
		return transactionRecord;
	}

	public byte[] getTrack1() {
		return track1;
	}

	public byte[] getTrack3() {
		return track3;
	}

}
