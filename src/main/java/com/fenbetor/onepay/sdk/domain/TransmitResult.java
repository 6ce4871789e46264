/*
 * Carries a POS terminal's raw reply string, keyed by the terminal number.
 */
package com.fenbetor.onepay.sdk.domain;

import java.io.Serializable;

/**
 * POS 交易指令透传结果
 */
public class TransmitResult implements Serializable {

	private static final long serialVersionUID = 1L;

	private String termNo; // 终端编号
	private String data; // 应答数据

	public String getTermNo() {
		return termNo;
	}

	public void setTermNo(String termNo) {
		this.termNo = termNo;
	}

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}
}
