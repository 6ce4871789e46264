/*
 * Account details returned for a patient: in-hospital number, card number and type, name, ID
 * number and balance.
 */
package com.fenbetor.onepay.sdk.domain.ext;

import java.io.Serializable;

/**
 * 账户信息
 */
public class AccountQueryResult implements Serializable {

	private static final long serialVersionUID = 1L;

	private String hisCustId; // 院内病人编号
	private String cardNo; // 卡号
	private String cardType; // 卡类型
	private String userName; // 用户姓名
	private String idNo; // 身份证号
	/**
	 * Balance is text, so no rounding or currency handling happens here; convert it explicitly
	 * before doing arithmetic.
	 */
	private String balance; // 账户余额

	public String getHisCustId() {
		return hisCustId;
	}

	public void setHisCustId(String hisCustId) {
		this.hisCustId = hisCustId;
	}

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

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getIdNo() {
		return idNo;
	}

	public void setIdNo(String idNo) {
		this.idNo = idNo;
	}

	public String getBalance() {
		return balance;
	}

	public void setBalance(String balance) {
		this.balance = balance;
	}
}
