/*
 * Carries the inputs of a pending-payment query: the patient's card, identity and HIS numbers,
 * card and account types, terminal, operator and notes, paging values, a query type, a card inner
 * code, a registration number and an open string map. Every field except the map is a String kept
 * exactly as set, with no parsing, defaults or range checks, so an unset paging or type field
 * reaches callers as null.
 */
package com.fenbetor.onepay.sdk.domain.ext;

import java.io.Serializable;
import java.util.Map;

public class QueryWaitPayParams implements Serializable{
	private static final long serialVersionUID = 1L;
	private String cardNo;//卡号
	private String idNo;//身份证号
	private String hisCustId;//HIS客户号
	private String cardType;//卡类别
	private String accountType;//账户类型
	private String termNo;//终端号
	private String operatorId;//操作员ID
	private String operatorName;//操作员姓名
	private String notes;//备注信息
	private String total;//查询总笔数
	/**
	 * Zero-based, so the first page is "0"; passing "1" asks for the second page.
	 */
	private String start;//查询起始页码（0 开始）
	private String count;//查询的笔数
	/**
	 * Free text, so the codes must be passed as the strings "0", "1" or "2", and code "2" covers
	 * the cases of both other codes at once.
	 */
	private String queryType;//查询类型（0-未缴费，1-未挂号，2-未交费和未挂号）
	private String voucherNo;//卡内码
	private String registerNo;//挂号序号
	/**
	 * Held by reference, the same instance getExtra returns.
	 */
	private Map<String, String> extra;
	
	public String getAccountType() {
		return accountType;
	}
	public String getCardNo() {
		return cardNo;
	}
	public String getCardType() {
		return cardType;
	}
	public String getCount() {
		return count;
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
	public String getQueryType() {
		return queryType;
	}
	public String getRegisterNo() {
		return registerNo;
	}
	public String getStart() {
		return start;
	}
	public String getTermNo() {
		return termNo;
	}
	public String getTotal() {
		return total;
	}
	public String getVoucherNo() {
		return voucherNo;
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
	public void setCount(String count) {
		this.count = count;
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
	public void setQueryType(String queryType) {
		this.queryType = queryType;
	}
	public void setRegisterNo(String registerNo) {
		this.registerNo = registerNo;
	}
	public void setStart(String start) {
		this.start = start;
	}
	public void setTermNo(String termNo) {
		this.termNo = termNo;
	}
	public void setTotal(String total) {
		this.total = total;
	}
	public void setVoucherNo(String voucherNo) {
		this.voucherNo = voucherNo;
	}
}
