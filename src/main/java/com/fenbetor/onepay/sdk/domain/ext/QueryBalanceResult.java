/*
 * Holds the reply to a balance query: an overall balance, separate balances for app, bank card,
 * hospital and medical insurance accounts, the total still to be paid, and an open string map.
 * Amounts are strings stored as given; nothing here sums the parts or checks them against the
 * overall balance, so callers must not assume they agree.
 */
package com.fenbetor.onepay.sdk.domain.ext;

import java.io.Serializable;
import java.util.Map;

public class QueryBalanceResult implements Serializable{
	private static final long serialVersionUID = 1L;
	private String accountBalance;//账户总余额
	private String appBalance;//APP账户余额
	private String bankBalance;//银行卡余额
	private String hisBalance;//医院余额
	private String totalPayFee;//待缴费用总额
	private String sstBalance;//医保账户余额
	/**
	 * The same map instance that setExtra was given.
	 */
	private Map<String, String> extra;
	
	public String getAccountBalance() {
		return accountBalance;
	}
	public String getAppBalance() {
		return appBalance;
	}
	public String getBankBalance() {
		return bankBalance;
	}
	public Map<String, String> getExtra() {
		return extra;
	}
	public String getHisBalance() {
		return hisBalance;
	}
	public String getSstBalance() {
		return sstBalance;
	}
	public String getTotalPayFee() {
		return totalPayFee;
	}
	public void setAccountBalance(String accountBalance) {
		this.accountBalance = accountBalance;
	}
	public void setAppBalance(String appBalance) {
		this.appBalance = appBalance;
	}
	public void setBankBalance(String bankBalance) {
		this.bankBalance = bankBalance;
	}
	public void setExtra(Map<String, String> extra) {
		this.extra = extra;
	}
	public void setHisBalance(String hisBalance) {
		this.hisBalance = hisBalance;
	}
	public void setSstBalance(String sstBalance) {
		this.sstBalance = sstBalance;
	}
	public void setTotalPayFee(String totalPayFee) {
		this.totalPayFee = totalPayFee;
	}
}
