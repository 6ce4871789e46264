/*
 * Holds the request fields for a prepaid-balance refund: patient, card and account identifiers,
 * request serials, refund mode, operator, terminal and amount. All values are strings plus an
 * optional extension map, stored and returned unchanged by paired getters and setters. Unlike the
 * deposit and account-opening parameter classes it has no getExtraParam helper, so readers of
 * getExtra must handle a null map.
 */
package com.fenbetor.onepay.sdk.domain.ext;

import java.io.Serializable;
import java.util.Map;

public class PrepareRefundParams implements Serializable {

	private static final long serialVersionUID = 1L;
	
	private String outPrepareNo; // 第三方预存退款金额请求流水号
	private String idNo; // 身份证号
	private String cardNo; // 卡号
	private String cardType; // 卡类型
	private String hisCustId; // 院内病人编号
	private String accountType; // 账户类型
	private String posTrans; // 医院销售订单号
	/**
	 * Kept beside outPrepareNo; the class does not check that the two serials differ or relate.
	 */
	private String outChargeNo; // 第三方预存金额请求流水号
	private String withdrawMode; // 退款模式
	private String operatorId; // 操作员ID
	private String operatorName; // 操作员姓名
	private String termNo; // 机器号
	/**
	 * Amount is text; no numeric, sign or range check is made here.
	 */
	private String amount; // 交易金额
	private Map<String, String> extra; // 扩展字段


	public String getAccountType() {
		return accountType;
	}


	public String getAmount() {
		return amount;
	}


	public String getCardNo() {
		return cardNo;
	}


	public String getCardType() {
		return cardType;
	}


	/**
	 * Returns the live map, not a copy, and null if setExtra was never called.
	 */
	public Map<String, String> getExtra() {
		return extra;
	}


	public String getHisCustId() {
		return hisCustId;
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


	public String getOutChargeNo() {
		return outChargeNo;
	}


	public String getOutPrepareNo() {
		return outPrepareNo;
	}


	public String getPosTrans() {
		return posTrans;
	}


	public String getTermNo() {
		return termNo;
	}


	public String getWithdrawMode() {
		return withdrawMode;
	}


	public void setAccountType(String accountType) {
		this.accountType = accountType;
	}


	public void setAmount(String amount) {
		this.amount = amount;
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


	public void setOperatorId(String operatorId) {
		this.operatorId = operatorId;
	}


	public void setOperatorName(String operatorName) {
		this.operatorName = operatorName;
	}


	public void setOutChargeNo(String outChargeNo) {
		this.outChargeNo = outChargeNo;
	}


	public void setOutPrepareNo(String outPrepareNo) {
		this.outPrepareNo = outPrepareNo;
	}


	public void setPosTrans(String posTrans) {
		this.posTrans = posTrans;
	}


	public void setTermNo(String termNo) {
		this.termNo = termNo;
	}


	/**
	 * Mode is free text; no set of allowed values is enforced here.
	 */
	public void setWithdrawMode(String withdrawMode) {
		this.withdrawMode = withdrawMode;
	}
	

}
