/*
 * Holds the values reported for a transaction as a TlvEntity subclass, with each private field
 * paired to one tag number through @EmvTag. The 19 fields all have distinct tags. Plain getters
 * and setters read and write them without validating or copying anything. Fields that are never
 * set stay null, except status, which is a primitive byte.
 */
package com.newland.mtype.module.common.emv;

public class TransactionData extends TlvEntity {
	@EmvTag(tag = 40768)
	private byte[] icData;

	/**
	 * status is a primitive byte, so it reads as 0 until setStatus is called and cannot show that
	 * it was never set.
	 */
	@EmvTag(tag = 57089)
	private byte status;

	@EmvTag(tag = 57152)
	private byte[] authorizedData;

	@EmvTag(tag = 57157)
	private byte[] cryptogram;

	@EmvTag(tag = 57210)
	private byte[] ecBalance;

	@EmvTag(tag = 40705)
	private String cardType;

	@EmvTag(tag = 40725)
	private String bankId;

	@EmvTag(tag = 40730)
	private byte[] outcome;

	@EmvTag(tag = 40726)
	private String issuerId;

	/**
	 * Uses the same tag number and the same String type as CardData.track2.
	 */
	@EmvTag(tag = 40734)
	private String track2Data;

	@EmvTag(tag = 40732)
	private String merchantCategory;

	/**
	 * pinTryCount and cvmResult are Integer wrappers: null means never set, and unboxing that into
	 * an int throws NullPointerException.
	 */
	@EmvTag(tag = 40757)
	private Integer pinTryCount;

	@EmvTag(tag = 40782)
	private String reason;

	@EmvTag(tag = 40755)
	private byte[] cardNo;

	@EmvTag(tag = 40761)
	private Integer cvmResult;

	@EmvTag(tag = 24362)
	private String appLabel;

	@EmvTag(tag = 24374)
	private String appPreferredName;

	@EmvTag(tag = 40764)
	private String serviceName;

	@EmvTag(tag = 40765)
	private String terminalType;

	/**
	 * Array getters here return the stored reference, so changes made to the returned array show
	 * up in this object.
	 */
	public byte[] getEcBalance() {
		return ecBalance;
	}

	public void setCardType(String cardType) {
		this.cardType = cardType;
	}

	/**
	 * Setters keep the argument as passed, null included. A caller that later writes into the same
	 * array changes this object too.
	 */
	public void setIcData(byte[] icData) {
		this.icData = icData;
	}

	public void setStatus(byte status) {
		this.status = status;
	}

	public void setCryptogram(byte[] cryptogram) {
		this.cryptogram = cryptogram;
	}

	public void setAuthorizedData(byte[] authorizedData) {
		this.authorizedData = authorizedData;
	}

	public void setTrack2Data(String track2Data) {
		this.track2Data = track2Data;
	}

	public void setBankId(String bankId) {
		this.bankId = bankId;
	}

	public void setIssuerId(String issuerId) {
		this.issuerId = issuerId;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}

	public void setCvmResult(Integer cvmResult) {
		this.cvmResult = cvmResult;
	}

	public void setCardNo(byte[] cardNo) {
		this.cardNo = cardNo;
	}

	public void setOutcome(byte[] outcome) {
		this.outcome = outcome;
	}

	public void setMerchantCategory(String merchantCategory) {
		this.merchantCategory = merchantCategory;
	}

	public void setPinTryCount(Integer pinTryCount) {
		this.pinTryCount = pinTryCount;
	}

	public void setAppLabel(String appLabel) {
		this.appLabel = appLabel;
	}

	public void setAppPreferredName(String appPreferredName) {
		this.appPreferredName = appPreferredName;
	}

	public void setServiceName(String serviceName) {
		this.serviceName = serviceName;
	}

	public void setTerminalType(String terminalType) {
		this.terminalType = terminalType;
	}

	public void setEcBalance(byte[] ecBalance) {
		this.ecBalance = ecBalance;
	}

	public String getCardType() {
		return cardType;
	}

	public byte[] getIcData() {
		return icData;
	}

	/**
	 * Returns 0 when setStatus was never called.
	 */
	public byte getStatus() {
		return status;
	}

	public byte[] getCryptogram() {
		return cryptogram;
	}

	public byte[] getAuthorizedData() {
		return authorizedData;
	}

	public String getTrack2Data() {
		return track2Data;
	}

	public String getBankId() {
		return bankId;
	}

	public String getIssuerId() {
		return issuerId;
	}

	public String getReason() {
		return reason;
	}

	public Integer getCvmResult() {
		return cvmResult;
	}

	public byte[] getCardNo() {
		return cardNo;
	}

	public byte[] getOutcome() {
		return outcome;
	}

	public String getMerchantCategory() {
		return merchantCategory;
	}

	public Integer getPinTryCount() {
		return pinTryCount;
	}

	public String getAppLabel() {
		return appLabel;
	}

	public String getAppPreferredName() {
		return appPreferredName;
	}

	public String getServiceName() {
		return serviceName;
	}

	public String getTerminalType() {
		return terminalType;
	}
}
