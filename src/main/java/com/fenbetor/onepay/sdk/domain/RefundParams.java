/*
 * Describes one refund request against an earlier order, pairing the original merchant order
 * number with a new merchant refund number.
 */
package com.fenbetor.onepay.sdk.domain;

import java.io.Serializable;

/**
 * 退款请求参数
 */
public class RefundParams implements Serializable {

	private static final long serialVersionUID = 1L;

	private String outChargeNo; // 原商户订单号
	private String outRefundNo; // 商户退款单号
	/**
	 * Amount is held as text; no comparison against the original charge is made in this class, so
	 * a partial or over-large amount is passed on unchanged.
	 */
	private String amount; // 退款金额
	private String reason; // 退款原因

	public String getOutChargeNo() {
		return outChargeNo;
	}

	public void setOutChargeNo(String outChargeNo) {
		this.outChargeNo = outChargeNo;
	}

	public String getOutRefundNo() {
		return outRefundNo;
	}

	public void setOutRefundNo(String outRefundNo) {
		this.outRefundNo = outRefundNo;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getReason() {
		return reason;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}
}
