/*
 * Carries the inputs of a print-medical-record request as a plain serializable bean: nine string
 * fields identify the record, card, account, customer, terminal and operator, and an open string
 * map carries anything else. Each setter stores its argument as given and each getter returns it,
 * with no checks, defaults or copying, so a field that was never set reads back as null.
 */
package com.fenbetor.onepay.sdk.domain.ext;

import java.io.Serializable;
import java.util.Map;

public class PrintMediRecordParams implements Serializable{
	private static final long serialVersionUID = 1L;
	private String outRecordNo;
	private String cardNo;
	private String cardType;
	private String accountType;
	private String hisCustId;
	private String termNo;
	private String operatorId;
	private String operatorName;
	/**
	 * Stored by reference, so changes the caller makes to the map after setExtra show through
	 * getExtra; serializing this object also serializes the map, which must then itself be
	 * serializable.
	 */
	private Map<String, String> extra;
	
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	public String getAccountType() {
		return accountType;
	}
	public String getCardNo() {
		return cardNo;
	}
	public String getCardType() {
		return cardType;
	}
	public Map<String, String> getExtra() {
		return extra;
	}
	public String getHisCustId() {
		return hisCustId;
	}
	public String getOperatorId() {
		return operatorId;
	}
	public String getOperatorName() {
		return operatorName;
	}
	public String getOutRecordNo() {
		return outRecordNo;
	}
	public String getTermNo() {
		return termNo;
	}
	public void setAccountType(String accountType) {
		this.accountType = accountType;
	}
	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}
	public void setCardType(String cardType) {
		this.cardType = cardType;
	}
	public void setExtra(Map<String, String> extra) {
		this.extra = extra;
	}
	public void setHisCustId(String hisCustId) {
		this.hisCustId = hisCustId;
	}
	public void setOperatorId(String operatorId) {
		this.operatorId = operatorId;
	}
	public void setOperatorName(String operatorName) {
		this.operatorName = operatorName;
	}
	public void setOutRecordNo(String outRecordNo) {
		this.outRecordNo = outRecordNo;
	}
	public void setTermNo(String termNo) {
		this.termNo = termNo;
	}
}
