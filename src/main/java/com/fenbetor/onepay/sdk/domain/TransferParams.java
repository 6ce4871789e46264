/*
 * Outgoing transfer request naming the merchant transfer number, the channel, the amount and the
 * payee account and name, with an optional remark.
 */
package com.fenbetor.onepay.sdk.domain;

import java.io.Serializable;

/**
 * 转账请求参数
 */
public class TransferParams implements Serializable {

	private static final long serialVersionUID = 1L;

	private String outTransferNo; // 商户转账单号
	/**
	 * Channel is a free string; the values it refers to are not enforced in this class, so any
	 * text reaches the request.
	 */
	private String transferChannel; // 转账通道 (TransferChannel)
	/**
	 * Amount is text, so its scale and unit are set by the caller and reach the request unchanged.
	 */
	private String amount; // 金额
	private String payeeAccount; // 收款账号
	private String payeeName; // 收款户名
	private String remark; // 附言

	public String getOutTransferNo() {
		return outTransferNo;
	}

	public void setOutTransferNo(String outTransferNo) {
		this.outTransferNo = outTransferNo;
	}

	public String getTransferChannel() {
		return transferChannel;
	}

	public void setTransferChannel(String transferChannel) {
		this.transferChannel = transferChannel;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getPayeeAccount() {
		return payeeAccount;
	}

	public void setPayeeAccount(String payeeAccount) {
		this.payeeAccount = payeeAccount;
	}

	public String getPayeeName() {
		return payeeName;
	}

	public void setPayeeName(String payeeName) {
		this.payeeName = payeeName;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}
}
