/*
 * Serializable request bean for terminal sign-in, carrying the terminal number and operator id,
 * both null until set.
 */
package com.fenbetor.onepay.sdk.domain;

import java.io.Serializable;

/**
 * POS 签到参数
 */
public class PosSignInfoParams implements Serializable {

	private static final long serialVersionUID = 1L;

	private String termNo; // 终端编号
	private String operatorId; // 操作员ID

	public String getTermNo() {
		return termNo;
	}

	public void setTermNo(String termNo) {
		this.termNo = termNo;
	}

	public String getOperatorId() {
		return operatorId;
	}

	public void setOperatorId(String operatorId) {
		this.operatorId = operatorId;
	}
}
