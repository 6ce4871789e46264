/*
 * Serializable bean returned by a settlement query; it pairs the platform settle number with the
 * external one and carries the amount and settle state as unparsed strings.
 */
package com.fenbetor.onepay.sdk.domain.ext;

import java.io.Serializable;

/**
 * 出院就医结算查询结果
 */
public class MedicalSettleQueryResult implements Serializable {

	private static final long serialVersionUID = 1L;

	private String settleNo; // 结算流水号
	private String outSettleNo; // 第三方医疗结算流水号
	private String amount; // 结算金额
	/**
	 * No mapping of state codes lives in this class; callers compare the raw string.
	 */
	private String settleState; // 结算状态

	public String getSettleNo() {
		return settleNo;
	}

	public void setSettleNo(String settleNo) {
		this.settleNo = settleNo;
	}

	public String getOutSettleNo() {
		return outSettleNo;
	}

	public void setOutSettleNo(String outSettleNo) {
		this.outSettleNo = outSettleNo;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getSettleState() {
		return settleState;
	}

	public void setSettleState(String settleState) {
		this.settleState = settleState;
	}
}
