/*
 * Serializable reply bean of a close call.
 */
package com.fenbetor.onepay.sdk.domain;

import java.io.Serializable;

/**
 * 关闭交易结果
 */
public class CloseResult implements Serializable {

	private static final long serialVersionUID = 1L;

	private String outChargeNo; // 商户订单号
	private String status; // 交易状态 (Status)
	/**
	 * closeTime is text with no enforced format; status is also text and is compared as a string.
	 */
	private String closeTime; // 关闭时间

	public String getOutChargeNo() {
		return outChargeNo;
	}

	public void setOutChargeNo(String outChargeNo) {
		this.outChargeNo = outChargeNo;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getCloseTime() {
		return closeTime;
	}

	public void setCloseTime(String closeTime) {
		this.closeTime = closeTime;
	}
}
