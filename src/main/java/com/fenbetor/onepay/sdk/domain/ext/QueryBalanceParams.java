/*
 * Carries the inputs of a balance query: patient card and identity numbers, HIS customer number,
 * card and account types, terminal, operator and notes, plus an open string map. Besides plain
 * getters and setters it offers getExtraParam, which lets callers read a map entry without first
 * checking the map for null.
 */
package com.fenbetor.onepay.sdk.domain.ext;

import java.io.Serializable;
import java.util.Map;

public class QueryBalanceParams implements Serializable{
	private static final long serialVersionUID = 1L;
	private String cardNo;//患者卡号
	private String idNo;//身份证号
	private String hisCustId;//HIS客户号
	private String cardType;//卡类别
	private String accountType;//账户类型
	private String termNo;//终端号
	private String operatorId;//操作员ID
	private String operatorName;//操作员姓名
	private String notes;//备注信息
	private Map<String,String> extra;
	
	/**
	 * Returns the value stored under key, or an empty string when the map is unset, the key is
	 * absent or it maps to null; with extra {"x":"1"}, getExtraParam("x") gives "1" and
	 * getExtraParam("y") gives "". Callers therefore cannot tell a missing entry from one whose
	 * value is the empty string.
	 */
	public String getExtraParam(String key){
		if(extra != null && extra.get(key) != null){
			return extra.get(key);
		}
		return "";
	}
	public String getAccountType() {
		return accountType;
	}
	public String getCardNo() {
		return cardNo;
	}
	public String getCardType() {
		return cardType;
	}
	public Map<String, String> getExtra() {
		return extra;
	}
	public String getHisCustId() {
		return hisCustId;
	}
	public String getIdNo() {
		return idNo;
	}
	public String getNotes() {
		return notes;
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
	public void setAccountType(String accountType) {
		this.accountType = accountType;
	}
	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}
	public void setCardType(String cardType) {
		this.cardType = cardType;
	}
	public void setExtra(Map<String, String> extra) {
		this.extra = extra;
	}
	public void setHisCustId(String hisCustId) {
		this.hisCustId = hisCustId;
	}
	public void setIdNo(String idNo) {
		this.idNo = idNo;
	}
	public void setNotes(String notes) {
		this.notes = notes;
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
}
