/*
 * Holds the two lookup keys for a QR payment status query, the merchant order number and the QR
 * content, as strings that start null and are stored exactly as set.
 */
package com.fenbetor.onepay.sdk.domain;

import java.io.Serializable;

/**
 * 二维码支付状态查询参数
 */
public class QRCodeParams implements Serializable {

	private static final long serialVersionUID = 1L;

	private String outChargeNo; // 商户订单号
	private String qrcode; // 二维码内容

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
}
