/*
 * Serializable summary of one day's statement.
 */
package com.fenbetor.onepay.sdk.domain;

import java.io.Serializable;

/**
 * 对账单汇总, 明细在 billContent
 */
public class DownloadBillResult implements Serializable {

	private static final long serialVersionUID = 1L;

	private String billDate; // 对账日期
	/**
	 * The count and amount are strings, so summing or comparing them needs parsing first, for
	 * example Integer.parseInt(totalCount).
	 */
	private String totalCount; // 总笔数
	private String totalAmount; // 总金额

	public String getBillDate() {
		return billDate;
	}

	public void setBillDate(String billDate) {
		this.billDate = billDate;
	}

	public String getTotalCount() {
		return totalCount;
	}

	public void setTotalCount(String totalCount) {
		this.totalCount = totalCount;
	}

	public String getTotalAmount() {
		return totalAmount;
	}

	public void setTotalAmount(String totalAmount) {
		this.totalAmount = totalAmount;
	}
}
