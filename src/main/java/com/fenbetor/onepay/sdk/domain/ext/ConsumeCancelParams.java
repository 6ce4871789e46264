/*
 * Request to reverse an earlier outpatient charge. It names both a new cancel number and the
 * original trade number, the card and patient, the terminal and operator, and optional notes.
 */
package com.fenbetor.onepay.sdk.domain.ext;

import java.io.Serializable;
import java.util.Map;

/**
 * 门诊消费撤销参数
 */
public class ConsumeCancelParams implements Serializable {

	private static final long serialVersionUID = 1L;

	private String outCancelNo; // 第三方撤销流水号
	/**
	 * Must hold the outTradeNo sent in the ConsumeParams being reversed, since that is the only
	 * link to the original charge.
	 */
	private String outTradeNo; // 原第三方交易流水号
	private String cardNo; // 卡号
	private String hisCustId; // 院内病人编号
	private String termNo; // 终端编号
	private String operatorId; // 操作员ID
	private String operatorName; // 操作员姓名
	private String notes; // 备注
	/**
	 * The setter stores the caller's map reference without copying, so later changes to that map
	 * show up here; serialization works only if the map implementation is Serializable.
	 */
	private Map<String, String> extra; // 扩展参数

	public String getOutCancelNo() {
		return outCancelNo;
	}

	public void setOutCancelNo(String outCancelNo) {
		this.outCancelNo = outCancelNo;
	}

	public String getOutTradeNo() {
		return outTradeNo;
	}

	public void setOutTradeNo(String outTradeNo) {
		this.outTradeNo = outTradeNo;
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

	public String getTermNo() {
		return termNo;
	}

	public void setTermNo(String termNo) {
		this.termNo = termNo;
	}

	public String getOperatorId() {
		return operatorId;
	}

	public void setOperatorId(String operatorId) {
		this.operatorId = operatorId;
	}

	public String getOperatorName() {
		return operatorName;
	}

	public void setOperatorName(String operatorName) {
		this.operatorName = operatorName;
	}

	public String getNotes() {
		return notes;
	}

	public void setNotes(String notes) {
		this.notes = notes;
	}

	public Map<String, String> getExtra() {
		return extra;
	}

	public void setExtra(Map<String, String> extra) {
		this.extra = extra;
	}
}
