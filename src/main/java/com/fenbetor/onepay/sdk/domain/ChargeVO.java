/*
 * Serializable record of one payment transaction as queried back, with its amounts, status and
 * times all held as text.
 */
package com.fenbetor.onepay.sdk.domain;

import java.io.Serializable;

/**
 * 支付交易信息
 */
public class ChargeVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String chargeNo; // 平台支付流水号
	private String outChargeNo; // 商户订单号
	private String channel; // 支付渠道
	private String amount; // 金额
	/**
	 * amount and refundAmount are separate strings, so the caller must parse both and compute the
	 * remainder, for example 100.00 − 30.00 = 70.00.
	 */
	private String refundAmount; // 已退金额
	private String subject; // 商品标题
	private String status; // 交易状态 (Status)
	/**
	 * The times are strings, and nothing here enforces their format.
	 */
	private String crtTime; // 创建时间
	private String payTime; // 支付时间

	public String getChargeNo() {
		return chargeNo;
	}

	public void setChargeNo(String chargeNo) {
		this.chargeNo = chargeNo;
	}

	public String getOutChargeNo() {
		return outChargeNo;
	}

	public void setOutChargeNo(String outChargeNo) {
		this.outChargeNo = outChargeNo;
	}

	public String getChannel() {
		return channel;
	}

	public void setChannel(String channel) {
		this.channel = channel;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getRefundAmount() {
		return refundAmount;
	}

	public void setRefundAmount(String refundAmount) {
		this.refundAmount = refundAmount;
	}

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getCrtTime() {
		return crtTime;
	}

	public void setCrtTime(String crtTime) {
		this.crtTime = crtTime;
	}

	public String getPayTime() {
		return payTime;
	}

	public void setPayTime(String payTime) {
		this.payTime = payTime;
	}
}
