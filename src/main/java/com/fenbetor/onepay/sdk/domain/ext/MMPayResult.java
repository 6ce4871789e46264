/*
 * Serializable bean that holds a payment result as three strings (the platform charge number, the
 * external trade number and a status), set and read through plain accessors with no checks.
 */
package com.fenbetor.onepay.sdk.domain.ext;

import java.io.Serializable;

/**
 * 分账支付结果
 */
public class MMPayResult implements Serializable {

	private static final long serialVersionUID = 1L;

	private String chargeNo; // 平台支付流水号
	private String outTradeNo; // 第三方交易流水号
	private String status; // 交易状态 (Status)

	public String getChargeNo() {
		return chargeNo;
	}

	public void setChargeNo(String chargeNo) {
		this.chargeNo = chargeNo;
	}

	public String getOutTradeNo() {
		return outTradeNo;
	}

	public void setOutTradeNo(String outTradeNo) {
		this.outTradeNo = outTradeNo;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
