/*
 * Holds five tagged values as a TlvEntity subclass: two String fields and three byte arrays, each
 * paired with a tag number by @EmvTag. Plain accessors read and write them, and the setters keep
 * array references as passed.
 */
package com.newland.mtype.module.common.emv;

public class CardResponse2 extends TlvEntity {

	@EmvTag(tag = 137)
	private String authCode;

	@EmvTag(tag = 138)
	private String responseCode;

	@EmvTag(tag = 145)
	private byte[] transactionRecord;

	@EmvTag(tag = 113)
	private byte[] track1;

	/**
	 * track2 is a byte array here, unlike the String track2 of CardData, so a value moving between
	 * the two needs conversion.
	 */
	@EmvTag(tag = 114)
	private byte[] track2;

	public String getAuthCode() {
		return authCode;
	}

	public String getResponseCode() {
		return responseCode;
	}

	public byte[] getTransactionRecord() {
		return transactionRecord;
	}

	public byte[] getTrack1() {
		return track1;
	}

	public byte[] getTrack2() {
		return track2;
	}

	public void setAuthCode(String authCode) {
		this.authCode = authCode;
	}

	public void setResponseCode(String responseCode) {
		this.responseCode = responseCode;
	}

	public void setTransactionRecord(byte[] transactionRecord) {
		this.transactionRecord = transactionRecord;
	}

	public void setTrack1(byte[] track1) {
		this.track1 = track1;
	}

	public void setTrack2(byte[] track2) {
		this.track2 = track2;
	}

}
