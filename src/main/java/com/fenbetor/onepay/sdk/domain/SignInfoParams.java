/*
 * Personal and card details sent to create or look up a user's signing, keyed by userId, with
 * name, ID number, mobile and card number alongside.
 */
package com.fenbetor.onepay.sdk.domain;

import java.io.Serializable;

/**
 * 签约信息参数
 */
public class SignInfoParams implements Serializable {

	private static final long serialVersionUID = 1L;

	private String userId; // 用户标识
	private String userName; // 用户姓名
	private String idNo; // 身份证号
	private String mobile; // 手机号
	/**
	 * The card number is a string, so leading zeros and long digit runs are kept exactly; no
	 * format check is made here.
	 */
	private String cardNo; // 卡号

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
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

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getCardNo() {
		return cardNo;
	}

	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}
}
