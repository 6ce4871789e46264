/*
 * Returns the outcome of a deposit operation as balance, serial and time strings plus an optional
 * extension map, each exposed through a plain getter and setter.
 */
package com.fenbetor.onepay.sdk.domain.ext;

import java.io.Serializable;
import java.util.Map;

public class PayForegiftResult implements Serializable {

	private static final long serialVersionUID = 1L;
	
	/**
	 * Text as received; nothing here parses it.
	 */
	private String balance; // 账户余额
	private String callSn; // 第三方流水号
	private String traceTime; // 操作时间
	private Map<String, String> extra; // 扩展字段


	public static long getSerialversionuid() {
		return 1L;
	}



	public String getBalance() {
		return balance;
	}


	public String getCallSn() {
		return callSn;
	}


	/**
	 * Returns the stored map itself, or null if setExtra was never called.
	 */
	public Map<String, String> getExtra() {
		return extra;
	}


	public String getTraceTime() {
		return traceTime;
	}


	public void setBalance(String balance) {
		this.balance = balance;
	}


	public void setCallSn(String callSn) {
		this.callSn = callSn;
	}


	public void setExtra(Map<String, String> extra) {
		this.extra = extra;
	}


	public void setTraceTime(String traceTime) {
		this.traceTime = traceTime;
	}
}
