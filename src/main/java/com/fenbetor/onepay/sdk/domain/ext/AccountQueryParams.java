/*
 * Lookup keys for a patient account query: a card number and type, ID number, in-hospital patient
 * number and terminal. Any subset may be set, and unset fields stay null.
 */
package com.fenbetor.onepay.sdk.domain.ext;

import java.io.Serializable;

/**
 * 账户信息查询参数
 */
public class AccountQueryParams implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Card number and card type travel as a pair; the type tells the receiver how to read the
	 * number.
	 */
	private String cardNo; // 卡号
	private String cardType; // 卡类型
	private String idNo; // 身份证号
	private String hisCustId; // 院内病人编号
	private String termNo; // 终端编号

	public String getCardNo() {
		return cardNo;
	}

	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}

	public String getCardType() {
		return cardType;
	}

	public void setCardType(String cardType) {
		this.cardType = cardType;
	}

	public String getIdNo() {
		return idNo;
	}

	public void setIdNo(String idNo) {
		this.idNo = idNo;
	}

	public String getHisCustId() {
		return hisCustId;
	}

	public void setHisCustId(String hisCustId) {
		this.hisCustId = hisCustId;
	}

	public String getTermNo() {
		return termNo;
	}

	public void setTermNo(String termNo) {
		this.termNo = termNo;
	}
}
