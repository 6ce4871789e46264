/*
 * Transfer outcome linking the platform transfer serial number to the merchant transfer number,
 * with amount and status.
 */
package com.fenbetor.onepay.sdk.domain;

import java.io.Serializable;

/**
 * 转账结果
 */
public class TransferResult implements Serializable {

	private static final long serialVersionUID = 1L;

	private String transferNo; // 平台转账流水号
	private String outTransferNo; // 商户转账单号
	private String amount; // 金额
	/**
	 * Status is plain text; an unset field stays null instead of taking a default state.
	 */
	private String status; // 转账状态 (Status)

	public String getTransferNo() {
		return transferNo;
	}

	public void setTransferNo(String transferNo) {
		this.transferNo = transferNo;
	}

	public String getOutTransferNo() {
		return outTransferNo;
	}

	public void setOutTransferNo(String outTransferNo) {
		this.outTransferNo = outTransferNo;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
