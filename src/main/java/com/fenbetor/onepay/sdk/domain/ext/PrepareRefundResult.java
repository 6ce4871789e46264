/*
 * Reports the result of a prepaid refund as five strings: the remaining balance, three serial
 * numbers and the transaction time, each set and read through a plain getter and setter.
 */
package com.fenbetor.onepay.sdk.domain.ext;

import java.io.Serializable;

public class PrepareRefundResult implements Serializable {

	private static final long serialVersionUID = 1L;
	
	/**
	 * Balance is text as received; nothing here parses or checks it.
	 */
	private String balance; // 账户余额
	private String refundNo; // 院内预存退款金额流水号
	private String traceNo; // 中间机构流水号
	private String traceTime; // 交易时间
	private String outRefundNo; // 第三方预存退款请求流水号
	
	public String getBalance() {
		return balance;
	}
	public String getOutRefundNo() {
		return outRefundNo;
	}
	public String getRefundNo() {
		return refundNo;
	}
	public String getTraceNo() {
		return traceNo;
	}
	public String getTraceTime() {
		return traceTime;
	}
	public void setBalance(String balance) {
		this.balance = balance;
	}
	public void setOutRefundNo(String outRefundNo) {
		this.outRefundNo = outRefundNo;
	}
	public void setRefundNo(String refundNo) {
		this.refundNo = refundNo;
	}
	public void setTraceNo(String traceNo) {
		this.traceNo = traceNo;
	}
	/**
	 * Time is stored as given, with no format enforced.
	 */
	public void setTraceTime(String traceTime) {
		this.traceTime = traceTime;
	}
	
}
