/*
 * Holds the reply to an account query: a list of HeaSysAccountVO entries and an open string map,
 * both stored by reference and null until their setters run.
 */
package com.fenbetor.onepay.sdk.domain.ext;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class QueryHeaSysAccountResult implements Serializable{
	private static final long serialVersionUID = 1L;
	private List<HeaSysAccountVO> accountList;
	private Map<String, String> extra;
	public List<HeaSysAccountVO> getAccountList() {
		return accountList;
	}
	public Map<String, String> getExtra() {
		return extra;
	}
	public void setAccountList(List<HeaSysAccountVO> accountList) {
		this.accountList = accountList;
	}
	public void setExtra(Map<String, String> extra) {
		this.extra = extra;
	}
}
