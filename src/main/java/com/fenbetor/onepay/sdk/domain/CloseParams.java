/*
 * Serializable request bean that names the order to close by outChargeNo and gives a reason; both
 * fields start null.
 */
package com.fenbetor.onepay.sdk.domain;

import java.io.Serializable;

/**
 * 关闭交易请求参数
 */
public class CloseParams implements Serializable {

	private static final long serialVersionUID = 1L;

	private String outChargeNo; // 商户订单号
	private String reason; // 关闭原因

	public String getOutChargeNo() {
		return outChargeNo;
	}

	public void setOutChargeNo(String outChargeNo) {
		this.outChargeNo = outChargeNo;
	}

	public String getReason() {
		return reason;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}
}
