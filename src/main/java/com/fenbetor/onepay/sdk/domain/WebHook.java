/*
 * Body of an asynchronous payment notification: platform and merchant order numbers, channel,
 * amount, status and pay time, all kept as strings exactly as received.
 */
package com.fenbetor.onepay.sdk.domain;

import java.io.Serializable;

/**
 * 异步通知内容
 */
public class WebHook implements Serializable {

	private static final long serialVersionUID = 1L;

	private String chargeNo; // 平台支付流水号
	private String outChargeNo; // 商户订单号
	private String channel; // 支付渠道
	private String amount; // 金额
	/**
	 * Uses its own numeric codes as text rather than the Status values other results reference; a
	 * check must compare exact strings such as "0".
	 */
	private String status; // 交易状态 (0成功 1未支付 2失败)
	/**
	 * Pay time is unparsed text; converting it to a date is left to the caller.
	 */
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

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getPayTime() {
		return payTime;
	}

	public void setPayTime(String payTime) {
		this.payTime = payTime;
	}
}
