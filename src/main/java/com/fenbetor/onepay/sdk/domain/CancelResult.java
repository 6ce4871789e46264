/*
 * Serializable reply bean of a cancel call.
 */
package com.fenbetor.onepay.sdk.domain;

import java.io.Serializable;

/**
 * 撤销交易结果
 */
public class CancelResult implements Serializable {

	private static final long serialVersionUID = 1L;

	private String outChargeNo; // 商户订单号
	private String status; // 交易状态 (Status)
	/**
	 * Amounts are kept as text, so any arithmetic needs parsing first, for example new
	 * BigDecimal(refundAmount).
	 */
	private String refundAmount; // 撤销退回金额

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

	public String getRefundAmount() {
		return refundAmount;
	}

	public void setRefundAmount(String refundAmount) {
		this.refundAmount = refundAmount;
	}
}
