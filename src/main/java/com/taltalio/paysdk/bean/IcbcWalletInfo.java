/*
 * Holds nine string values as a serializable bean with a plain getter and setter for each. It has
 * no parsing of its own, so whatever fills it must call the setters, and every field stays null
 * until then.
 */
package com.taltalio.paysdk.bean;

import java.io.Serializable;

/**
 * Every field is a String, so an instance can be serialized as one unit with no nested types to
 * handle.
 */
public class IcbcWalletInfo implements Serializable {
	private String aac003;
	private String aae054;
	private String aae053;
	private String aac067;
	private String balance;
	private String code;
	private String msg;
	private String showtype;
	private String aaz073;

	public String getAac003() {
		return aac003;
	}

	public void setAac003(String aac003) {
		this.aac003 = aac003;
	}

	public String getAae054() {
		return aae054;
	}

	public void setAae054(String aae054) {
		this.aae054 = aae054;
	}

	public String getAae053() {
		return aae053;
	}

	public void setAae053(String aae053) {
		this.aae053 = aae053;
	}

	public String getAac067() {
		return aac067;
	}

	public void setAac067(String aac067) {
		this.aac067 = aac067;
	}

	public String getBalance() {
		return balance;
	}

	public void setBalance(String balance) {
		this.balance = balance;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public String getShowtype() {
		return showtype;
	}

	public void setShowtype(String showtype) {
		this.showtype = showtype;
	}

	public String getAaz073() {
		return aaz073;
	}

	public void setAaz073(String aaz073) {
		this.aaz073 = aaz073;
	}
}
