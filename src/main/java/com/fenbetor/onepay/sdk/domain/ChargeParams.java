/*
 * Serializable request bean of a payment. All fields start null, and the setters store values
 * without checking them.
 */
package com.fenbetor.onepay.sdk.domain;

import java.io.Serializable;
import java.util.Map;

/**
 * 支付请求参数
 */
public class ChargeParams implements Serializable {

	private static final long serialVersionUID = 1L;

	private String outChargeNo; // 商户订单号
	private String channel; // 支付渠道 (Channel)
	private String amount; // 金额
	private String subject; // 商品标题
	private String body; // 商品描述
	private String userId; // 用户标识
	/**
	 * The map is kept by reference, so later changes the caller makes show through getExtra. It
	 * must be a serializable Map implementation, such as HashMap, for the bean to serialize.
	 */
	private Map<String, String> extra; // 扩展参数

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

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public String getBody() {
		return body;
	}

	public void setBody(String body) {
		this.body = body;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public Map<String, String> getExtra() {
		return extra;
	}

	public void setExtra(Map<String, String> extra) {
		this.extra = extra;
	}
}
