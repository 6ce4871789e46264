/*
 * Serializable request bean for an authentication call. All four fields start null, and the
 * setters store values without checking them.
 */
package com.fenbetor.onepay.sdk.domain;

import java.io.Serializable;

/**
 * 交易鉴权参数
 */
public class AuthenticationParams implements Serializable {

	/**
	 * An explicit value stops the serialization id from being computed from the shape of the
	 * class.
	 */
	private static final long serialVersionUID = 1L;

	private String outChargeNo; // 商户订单号
	private String userName; // 用户姓名
	private String idNo; // 身份证号
	private String cardNo; // 卡号

	public String getOutChargeNo() {
		return outChargeNo;
	}

	public void setOutChargeNo(String outChargeNo) {
		this.outChargeNo = outChargeNo;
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

	public String getCardNo() {
		return cardNo;
	}

	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}
}
