/*
 * Serializable bean that carries the inputs of a discharge settlement: the external settle number,
 * card number, in-hospital patient id, amount, and an optional map of extra string parameters.
 */
package com.fenbetor.onepay.sdk.domain.ext;

import java.io.Serializable;
import java.util.Map;

/**
 * 出院就医结算参数
 */
public class MedicalSettleParams implements Serializable {

	private static final long serialVersionUID = 1L;

	private String outSettleNo; // 第三方医疗结算流水号
	private String cardNo; // 卡号
	private String hisCustId; // 院内病人编号
	/**
	 * Kept as text; nothing here parses or range-checks it.
	 */
	private String amount; // 结算金额
	/**
	 * The setter keeps the caller's map itself, so later changes to that map show through
	 * getExtra.
	 */
	private Map<String, String> extra; // 扩展参数

	public String getOutSettleNo() {
		return outSettleNo;
	}

	public void setOutSettleNo(String outSettleNo) {
		this.outSettleNo = outSettleNo;
	}

	public String getCardNo() {
		return cardNo;
	}

	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}

	public String getHisCustId() {
		return hisCustId;
	}

	public void setHisCustId(String hisCustId) {
		this.hisCustId = hisCustId;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public Map<String, String> getExtra() {
		return extra;
	}

	public void setExtra(Map<String, String> extra) {
		this.extra = extra;
	}
}
