/*
 * Carries the inputs of a transaction-detail query: a date range, the patient's card, identity and
 * HIS numbers, card and account types, terminal and operator, paging values, a query mode, a
 * trade-type filter and notes. Every field, numeric ones included, is a String with no parsing or
 * range check here, so values such as start and count travel in whatever text the caller supplied.
 * Unlike several other parameter classes in this package, it has no extra map.
 */
package com.fenbetor.onepay.sdk.domain.ext;

import java.io.Serializable;

public class QueryDetailParams implements Serializable{
	private static final long serialVersionUID = 1L;
	private String beginDate;//开始日期
	private String endDate;//结束日期
	private String cardNo;//卡号
	private String idNo;//身份证号
	private String hisCustId;//his客户号
	private String cardType;//卡类别
	private String accountType;//账户类型
	private String termNo;//终端号
	private String operatorId;//操作员ID
	private String operatorName;//操作员姓名
	private String total;//查询总笔数
	/**
	 * Zero-based, so the first page is "0"; passing "1" for the first page asks for the second one
	 * instead.
	 */
	private String start;//查询起始页码（0 开始）
	private String count;//查询的笔数
	/**
	 * Kept as text, so the codes must be passed as the strings "0", "1" or "2"; no enum or check
	 * here restricts other values.
	 */
	private String mode;//查询模式（0：全部。 1：只查询待支付列表。 2：只进行缴费或者退款查询）
	private String notes;//备注信息
	/**
	 * Like mode, a free string; nothing here rejects codes outside the listed three.
	 */
	private String tradeType;//交易方式（0：全部。 1：gmf 。2：pay。 ）
	
	public String getAccountType() {
		return accountType;
	}
	public String getBeginDate() {
		return beginDate;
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
	public String getEndDate() {
		return endDate;
	}
	public String getHisCustId() {
		return hisCustId;
	}
	public String getIdNo() {
		return idNo;
	}
	public String getMode() {
		return mode;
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
	public String getStart() {
		return start;
	}
	public String getTermNo() {
		return termNo;
	}
	public String getTotal() {
		return total;
	}
	public String getTradeType() {
		return tradeType;
	}
	public void setAccountType(String accountType) {
		this.accountType = accountType;
	}
	public void setBeginDate(String beginDate) {
		this.beginDate = beginDate;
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
	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}
	public void setHisCustId(String hisCustId) {
		this.hisCustId = hisCustId;
	}
	public void setIdNo(String idNo) {
		this.idNo = idNo;
	}
	public void setMode(String mode) {
		this.mode = mode;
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
	public void setStart(String start) {
		this.start = start;
	}
	public void setTermNo(String termNo) {
		this.termNo = termNo;
	}
	public void setTotal(String total) {
		this.total = total;
	}
	public void setTradeType(String tradeType) {
		this.tradeType = tradeType;
	}
}
