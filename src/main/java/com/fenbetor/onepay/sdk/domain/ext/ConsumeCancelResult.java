/*
 * Result of reversing an outpatient charge: a new trace number and time, both merchant numbers,
 * the amount returned and the balance after the reversal.
 */
package com.fenbetor.onepay.sdk.domain.ext;

import java.io.Serializable;
import java.util.Map;

/**
 * 门诊消费撤销结果
 */
public class ConsumeCancelResult implements Serializable {

	private static final long serialVersionUID = 1L;

	private String traceNo; // 流水号
	private String traceTime; // 交易时间
	private String outCancelNo; // 第三方撤销流水号
	private String outTradeNo; // 原第三方交易流水号
	/**
	 * Amount is the sum given back as text; it need not equal the original charge and is not
	 * checked here.
	 */
	private String amount; // 退回金额
	private String balance; // 账户余额
	/**
	 * Free-form key/value extras; the map is stored by reference with no copy.
	 */
	private Map<String, String> extra; // 扩展参数

	public String getTraceNo() {
		return traceNo;
	}

	public void setTraceNo(String traceNo) {
		this.traceNo = traceNo;
	}

	public String getTraceTime() {
		return traceTime;
	}

	public void setTraceTime(String traceTime) {
		this.traceTime = traceTime;
	}

	public String getOutCancelNo() {
		return outCancelNo;
	}

	public void setOutCancelNo(String outCancelNo) {
		this.outCancelNo = outCancelNo;
	}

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

	public String getBalance() {
		return balance;
	}

	public void setBalance(String balance) {
		this.balance = balance;
	}

	public Map<String, String> getExtra() {
		return extra;
	}

	public void setExtra(Map<String, String> extra) {
		this.extra = extra;
	}
}
