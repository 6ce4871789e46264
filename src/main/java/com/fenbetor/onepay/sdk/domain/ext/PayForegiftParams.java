/*
 * Collects the inputs for one deposit operation on a patient's card account as strings plus an
 * optional extension map. Callers fill it through setters and read it through getters;
 * getExtraParam offers null-safe lookup of one map entry, returning an empty string for any miss.
 */
package com.fenbetor.onepay.sdk.domain.ext;

import java.io.Serializable;
import java.util.Map;

public class PayForegiftParams implements Serializable {

	private static final long serialVersionUID = 1L;
	
	private String cardNo; // 卡号
	private String hisCustId; // 院内病人编号
	private String termNo; // 机器号
	/**
	 * Held as text; no numeric or sign check is made here.
	 */
	private String amount; // 交易金额
	private String accountType; // 账户类型
	private String cardType; // 卡类型
	private String foregiftType; // 押金操作类型
	private String outForegiftNo; // 第三方押金流水号
	private String operatorId; // 操作员ID
	private String operatorName; // 操作员姓名
	private Map<String, String> extra; // 扩展字段


	

	/**
	 * A null map, a missing key and a key mapped to null all yield "", so the result is never
	 * null; e.g. with extra = {"x"->"5"}, key "x" gives "5".
	 */
	public String getExtraParam(final String key) {
		if (this.extra != null && this.extra.get(key) != null) {
			return this.extra.get(key);
		}
		return "";
	}


	public static long getSerialversionuid() {
		return 1L;
	}


	public String getAccountType() {
		return accountType;
	}


	public String getAmount() {
		return amount;
	}


	public String getCardNo() {
		return cardNo;
	}


	public String getCardType() {
		return cardType;
	}


	/**
	 * Returns the live map, which may be null, unlike getExtraParam.
	 */
	public Map<String, String> getExtra() {
		return extra;
	}


	public String getForegiftType() {
		return foregiftType;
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


	public String getOutForegiftNo() {
		return outForegiftNo;
	}


	public String getTermNo() {
		return termNo;
	}


	public void setAccountType(String accountType) {
		this.accountType = accountType;
	}


	public void setAmount(String amount) {
		this.amount = amount;
	}


	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}


	public void setCardType(String cardType) {
		this.cardType = cardType;
	}


	/**
	 * Stores the caller's map reference, so later edits to that map are seen by both readers.
	 */
	public void setExtra(Map<String, String> extra) {
		this.extra = extra;
	}


	public void setForegiftType(String foregiftType) {
		this.foregiftType = foregiftType;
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


	public void setOutForegiftNo(String outForegiftNo) {
		this.outForegiftNo = outForegiftNo;
	}


	public void setTermNo(String termNo) {
		this.termNo = termNo;
	}
}
