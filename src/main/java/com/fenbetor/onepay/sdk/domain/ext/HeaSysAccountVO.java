/*
 * One account entry of a combined account: its type, display name and balance, all held as plain
 * strings.
 */
package com.fenbetor.onepay.sdk.domain.ext;

import java.io.Serializable;

/**
 * 融合账户信息
 */
public class HeaSysAccountVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String accountType; // 账户类型
	private String accountName; // 账户名称
	private String balance; // 余额

	public String getAccountType() {
		return accountType;
	}

	public void setAccountType(String accountType) {
		this.accountType = accountType;
	}

	public String getAccountName() {
		return accountName;
	}

	public void setAccountName(String accountName) {
		this.accountName = accountName;
	}

	public String getBalance() {
		return balance;
	}

	public void setBalance(String balance) {
		this.balance = balance;
	}
}
