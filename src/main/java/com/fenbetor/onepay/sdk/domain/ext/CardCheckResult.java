/*
 * Verdict of a card check, carrying the card number and the matching in-hospital patient number.
 */
package com.fenbetor.onepay.sdk.domain.ext;

import java.io.Serializable;

/**
 * 卡校验结果
 */
public class CardCheckResult implements Serializable {

	private static final long serialVersionUID = 1L;

	private String cardNo; // 卡号
	private String hisCustId; // 院内病人编号
	/**
	 * The documented codes are "0" and "2", with no "1"; compare the exact text.
	 */
	private String checkResult; // 校验结果 (0有效 2无效)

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

	public String getCheckResult() {
		return checkResult;
	}

	public void setCheckResult(String checkResult) {
		this.checkResult = checkResult;
	}
}
