/*
 * Split-payment request with a merchant trade number, amount, subject line and free-form extras.
 */
package com.fenbetor.onepay.sdk.domain.ext;

import java.io.Serializable;
import java.util.Map;

/**
 * 分账支付参数
 */
public class MMPayParam implements Serializable {

	private static final long serialVersionUID = 1L;

	private String outTradeNo; // 第三方交易流水号
	private String amount; // 金额
	private String subject; // 标题
	/**
	 * Extras are stored by reference without copying, so later edits to the passed map show up
	 * here.
	 */
	private Map<String, String> extra; // 扩展参数

	public String getOutTradeNo() {
		return outTradeNo;
	}

	public void setOutTradeNo(String outTradeNo) {
		this.outTradeNo = outTradeNo;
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

	public Map<String, String> getExtra() {
		return extra;
	}

	public void setExtra(Map<String, String> extra) {
		this.extra = extra;
	}
}
