/*
 * Signing state for one user, with the signing number and time filled in once signed.
 */
package com.fenbetor.onepay.sdk.domain;

import java.io.Serializable;

/**
 * 签约信息
 */
public class SignInfoResult implements Serializable {

	private static final long serialVersionUID = 1L;

	private String userId; // 用户标识
	/**
	 * Status is compared as text, so callers must check the exact strings "0" and "1" rather than
	 * a number or boolean.
	 */
	private String signStatus; // 签约状态 (0未签约 1已签约)
	private String signNo; // 签约号
	private String signTime; // 签约时间

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getSignStatus() {
		return signStatus;
	}

	public void setSignStatus(String signStatus) {
		this.signStatus = signStatus;
	}

	public String getSignNo() {
		return signNo;
	}

	public void setSignNo(String signNo) {
		this.signNo = signNo;
	}

	public String getSignTime() {
		return signTime;
	}

	public void setSignTime(String signTime) {
		this.signTime = signTime;
	}
}
