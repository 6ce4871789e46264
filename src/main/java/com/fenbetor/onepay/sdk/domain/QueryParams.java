/*
 * Filter values for a transaction list query: an order number, a status and a date range, each an
 * optional string that stays null unless set.
 */
package com.fenbetor.onepay.sdk.domain;

import java.io.Serializable;

/**
 * 交易列表查询参数
 */
public class QueryParams implements Serializable {

	private static final long serialVersionUID = 1L;

	private String outChargeNo; // 商户订单号
	private String status; // 交易状态
	/**
	 * Both date bounds are plain strings; nothing in this class enforces the yyyyMMdd pattern or
	 * checks that beginDate does not fall after endDate.
	 */
	private String beginDate; // 开始日期 (yyyyMMdd)
	private String endDate; // 结束日期 (yyyyMMdd)

	public String getOutChargeNo() {
		return outChargeNo;
	}

	public void setOutChargeNo(String outChargeNo) {
		this.outChargeNo = outChargeNo;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getBeginDate() {
		return beginDate;
	}

	public void setBeginDate(String beginDate) {
		this.beginDate = beginDate;
	}

	public String getEndDate() {
		return endDate;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}
}
