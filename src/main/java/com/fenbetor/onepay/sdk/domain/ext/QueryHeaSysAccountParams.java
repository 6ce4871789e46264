/*
 * Carries the inputs of an account query: card and identity numbers, birthday, name, sex, a volk
 * value, terminal and operator details, and an open string map. Every field is a String stored as
 * given; no date or sex format is checked here, so the caller must supply whatever format the
 * receiver expects.
 */
package com.fenbetor.onepay.sdk.domain.ext;

import java.io.Serializable;
import java.util.Map;

public class QueryHeaSysAccountParams implements Serializable{
	private static final long serialVersionUID = 1L;
	private String cardNo;
	private String idNo;
	private String birthday;
	private String userName;
	private String userSex;
	private String volk;
	private String termNo;
	private String operatorId;
	private String operatorName;
	/**
	 * Stored by reference, so the caller's later changes to the map show through getExtra, and
	 * serializing this object needs a serializable map.
	 */
	private Map<String, String> extra;
	
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	public String getBirthday() {
		return birthday;
	}
	public String getCardNo() {
		return cardNo;
	}
	public Map<String, String> getExtra() {
		return extra;
	}
	public String getIdNo() {
		return idNo;
	}
	public String getOperatorId() {
		return operatorId;
	}
	public String getOperatorName() {
		return operatorName;
	}
	public String getTermNo() {
		return termNo;
	}
	public String getUserName() {
		return userName;
	}
	public String getUserSex() {
		return userSex;
	}
	public String getVolk() {
		return volk;
	}
	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}
	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}
	public void setExtra(Map<String, String> extra) {
		this.extra = extra;
	}
	public void setIdNo(String idNo) {
		this.idNo = idNo;
	}
	public void setOperatorId(String operatorId) {
		this.operatorId = operatorId;
	}
	public void setOperatorName(String operatorName) {
		this.operatorName = operatorName;
	}
	public void setTermNo(String termNo) {
		this.termNo = termNo;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	public void setUserSex(String userSex) {
		this.userSex = userSex;
	}
	public void setVolk(String volk) {
		this.volk = volk;
	}
}
