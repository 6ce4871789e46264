/*
 * Serializable reply bean of terminal sign-in.
 */
package com.fenbetor.onepay.sdk.domain;

import java.io.Serializable;

/**
 * POS 签到结果
 */
public class PosSignInfoResult implements Serializable {

	private static final long serialVersionUID = 1L;

	private String termNo; // 终端编号
	/**
	 * The batch number and sign-in time are strings, kept exactly as set with no format checks.
	 */
	private String batchNo; // 批次号
	private String signTime; // 签到时间

	public String getTermNo() {
		return termNo;
	}

	public void setTermNo(String termNo) {
		this.termNo = termNo;
	}

	public String getBatchNo() {
		return batchNo;
	}

	public void setBatchNo(String batchNo) {
		this.batchNo = batchNo;
	}

	public String getSignTime() {
		return signTime;
	}

	public void setSignTime(String signTime) {
		this.signTime = signTime;
	}
}
