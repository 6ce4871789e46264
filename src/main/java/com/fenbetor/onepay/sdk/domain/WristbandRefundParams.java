/*
 * Refund request for a wristband payment, naming the wristband, the original merchant order and a
 * new merchant refund number.
 */
package com.fenbetor.onepay.sdk.domain;

import java.io.Serializable;

/**
 * 手环退款参数
 */
public class WristbandRefundParams implements Serializable {

	private static final long serialVersionUID = 1L;

	private String wristbandNo; // 手环号
	private String outChargeNo; // 原商户订单号
	private String outRefundNo; // 商户退款单号
	/**
	 * The amount is text and is not compared with the original charge in this class.
	 */
	private String amount; // 退款金额

	public String getWristbandNo() {
		return wristbandNo;
	}

	public void setWristbandNo(String wristbandNo) {
		this.wristbandNo = wristbandNo;
	}

	public String getOutChargeNo() {
		return outChargeNo;
	}

	public void setOutChargeNo(String outChargeNo) {
		this.outChargeNo = outChargeNo;
	}

	public String getOutRefundNo() {
		return outRefundNo;
	}

	public void setOutRefundNo(String outRefundNo) {
		this.outRefundNo = outRefundNo;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}
}
