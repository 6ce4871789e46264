/*
 * Serializable bean with one field, the external settle number that picks the settlement to look
 * up.
 */
package com.fenbetor.onepay.sdk.domain.ext;

import java.io.Serializable;

/**
 * 出院就医结算查询参数
 */
public class MedicalSettleQueryParams implements Serializable {

	private static final long serialVersionUID = 1L;

	private String outSettleNo; // 第三方医疗结算流水号

	public String getOutSettleNo() {
		return outSettleNo;
	}

	public void setOutSettleNo(String outSettleNo) {
		this.outSettleNo = outSettleNo;
	}
}
