/*
 * Card and identity fields submitted to check whether a card is valid for the given person.
 */
package com.fenbetor.onepay.sdk.domain.ext;

import java.io.Serializable;

/**
 * 卡校验参数
 */
public class CardCheckParams implements Serializable {

	private static final long serialVersionUID = 1L;

	private String cardNo; // 卡号
	private String cardType; // 卡类型
	private String idNo; // 身份证号
	private String userName; // 用户姓名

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

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}
}
