/*
 * Identity fields for an electronic social security card lookup: a user id plus name and ID
 * number, all strings stored exactly as set.
 */
package com.fenbetor.onepay.sdk.domain;

import java.io.Serializable;

/**
 * 电子社保卡查询参数
 */
public class SocialCardParams implements Serializable {

	private static final long serialVersionUID = 1L;

	private String userId; // 用户标识
	private String userName; // 用户姓名
	private String idNo; // 身份证号

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getIdNo() {
		return idNo;
	}

	public void setIdNo(String idNo) {
		this.idNo = idNo;
	}
}
