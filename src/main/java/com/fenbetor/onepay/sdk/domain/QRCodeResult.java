/*
 * Carries a QR payment status answer: the order number and QR content echoed back, plus amount and
 * status, all kept as raw strings with no parsing or checks.
 */
package com.fenbetor.onepay.sdk.domain;

import java.io.Serializable;

/**
 * 二维码支付状态
 */
public class QRCodeResult implements Serializable {

	/**
	 * Fixed at 1L, so Java serialization matches instances by this value rather than by a hash
	 * computed from the class shape.
	 */
	private static final long serialVersionUID = 1L;

	private String outChargeNo; // 商户订单号
	private String qrcode; // 二维码内容
	/**
	 * Amount stays as text, so its decimal format and unit are whatever the sender supplied.
	 */
	private String amount; // 金额
	private String status; // 交易状态 (Status)

	public String getOutChargeNo() {
		return outChargeNo;
	}

	public void setOutChargeNo(String outChargeNo) {
		this.outChargeNo = outChargeNo;
	}

	public String getQrcode() {
		return qrcode;
	}

	public void setQrcode(String qrcode) {
		this.qrcode = qrcode;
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
