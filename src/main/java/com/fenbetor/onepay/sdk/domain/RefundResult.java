/*
 * Refund outcome returned by the platform: its own refund serial number next to the merchant
 * refund and original order numbers. Because both merchant keys from RefundParams come back here,
 * a caller can match a result to the request it sent.
 */
package com.fenbetor.onepay.sdk.domain;

import java.io.Serializable;

/**
 * 退款结果
 */
public class RefundResult implements Serializable {

	private static final long serialVersionUID = 1L;

	private String refundNo; // 平台退款流水号
	private String outRefundNo; // 商户退款单号
	private String outChargeNo; // 原商户订单号
	private String amount; // 退款金额
	/**
	 * Status is a free string; any mapping to named states is done outside this class.
	 */
	private String status; // 退款状态 (Status)

	public String getRefundNo() {
		return refundNo;
	}

	public void setRefundNo(String refundNo) {
		this.refundNo = refundNo;
	}

	public String getOutRefundNo() {
		return outRefundNo;
	}

	public void setOutRefundNo(String outRefundNo) {
		this.outRefundNo = outRefundNo;
	}

	public String getOutChargeNo() {
		return outChargeNo;
	}

	public void setOutChargeNo(String outChargeNo) {
		this.outChargeNo = outChargeNo;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
