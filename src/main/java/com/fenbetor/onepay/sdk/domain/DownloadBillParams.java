/*
 * Serializable request bean holding a single date string; the setter does not check its format.
 */
package com.fenbetor.onepay.sdk.domain;

import java.io.Serializable;

/**
 * 对账单下载参数
 */
public class DownloadBillParams implements Serializable {

	private static final long serialVersionUID = 1L;

	private String billDate; // 对账日期 (yyyyMMdd)

	public String getBillDate() {
		return billDate;
	}

	public void setBillDate(String billDate) {
		this.billDate = billDate;
	}
}
