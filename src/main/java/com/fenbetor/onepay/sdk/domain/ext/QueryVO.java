/*
 * Describes one transaction row of a detail-query reply: the outside trade number, a trace number,
 * trade type and mode, card number, amount, status, and creation date and time kept as separate
 * strings. No field is parsed, so amount, date and time stay in the text form they were set with;
 * to order or compare rows a caller must parse crtDate and crtTime together.
 */
package com.fenbetor.onepay.sdk.domain.ext;

import java.io.Serializable;

public class QueryVO implements Serializable{
	private static final long serialVersionUID = 1L;
	private String outTradeNo;
	private String traceNo;
	private String tradeType;
	private String cardNo;
	private String amount;
	private String tradeMode;
	private String status;
	private String crtDate;
	private String crtTime;
	
	public String getAmount() {
		return amount;
	}
	public String getCardNo() {
		return cardNo;
	}
	public String getCrtDate() {
		return crtDate;
	}
	public String getCrtTime() {
		return crtTime;
	}
	public String getOutTradeNo() {
		return outTradeNo;
	}
	public String getStatus() {
		return status;
	}
	public String getTraceNo() {
		return traceNo;
	}
	public String getTradeMode() {
		return tradeMode;
	}
	public String getTradeType() {
		return tradeType;
	}
	public void setAmount(String amount) {
		this.amount = amount;
	}
	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}
	public void setCrtDate(String crtDate) {
		this.crtDate = crtDate;
	}
	public void setCrtTime(String crtTime) {
		this.crtTime = crtTime;
	}
	public void setOutTradeNo(String outTradeNo) {
		this.outTradeNo = outTradeNo;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public void setTraceNo(String traceNo) {
		this.traceNo = traceNo;
	}
	public void setTradeMode(String tradeMode) {
		this.tradeMode = tradeMode;
	}
	public void setTradeType(String tradeType) {
		this.tradeType = tradeType;
	}
}
