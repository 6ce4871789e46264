/*
 * Serializable reply bean of an authentication call, matched to its request by outChargeNo.
 */
package com.fenbetor.onepay.sdk.domain;

import java.io.Serializable;

/**
 * 交易鉴权结果
 */
public class AuthenticationResult implements Serializable {

	private static final long serialVersionUID = 1L;

	private String outChargeNo; // 商户订单号
	/**
	 * The status is text, so callers must compare it as a string, not as a number.
	 */
	private String authStatus; // 鉴权结果 (0通过 2不通过)
	private String authMsg; // 鉴权说明

	public String getOutChargeNo() {
		return outChargeNo;
	}

	public void setOutChargeNo(String outChargeNo) {
		this.outChargeNo = outChargeNo;
	}

	public String getAuthStatus() {
		return authStatus;
	}

	public void setAuthStatus(String authStatus) {
		this.authStatus = authStatus;
	}

	public String getAuthMsg() {
		return authMsg;
	}

	public void setAuthMsg(String authMsg) {
		this.authMsg = authMsg;
	}
}
