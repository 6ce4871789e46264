/*
 * Serializable bean returned by terminal registration, holding the terminal id, terminal number,
 * registration state and registration time as strings.
 */
package com.fenbetor.onepay.sdk.domain.ext;

import java.io.Serializable;

/**
 * 终端注册结果
 */
public class RegisterTermResult implements Serializable {

	private static final long serialVersionUID = 1L;

	private String termId; // 终端号
	private String termNo; // 终端编号
	/**
	 * This is a string, so a success check compares against the text "0" rather than a number.
	 */
	private String regState; // 注册状态 (0成功)
	private String regTime; // 注册时间

	public String getTermId() {
		return termId;
	}

	public void setTermId(String termId) {
		this.termId = termId;
	}

	public String getTermNo() {
		return termNo;
	}

	public void setTermNo(String termNo) {
		this.termNo = termNo;
	}

	public String getRegState() {
		return regState;
	}

	public void setRegState(String regState) {
		this.regState = regState;
	}

	public String getRegTime() {
		return regTime;
	}

	public void setRegTime(String regTime) {
		this.regTime = regTime;
	}
}
