/*
 * Fee estimate result: the echoed registration number, the total fee as text, and extras stored by
 * reference.
 */
package com.fenbetor.onepay.sdk.domain.ext;

import java.io.Serializable;
import java.util.Map;

/**
 * 门诊预算结果
 */
public class GetPutFileFeeResult implements Serializable {

	private static final long serialVersionUID = 1L;

	private String registerNo; // 门诊流水号
	private String totalFee; // 费用总额
	private Map<String, String> extra; // 扩展参数

	public String getRegisterNo() {
		return registerNo;
	}

	public void setRegisterNo(String registerNo) {
		this.registerNo = registerNo;
	}

	public String getTotalFee() {
		return totalFee;
	}

	public void setTotalFee(String totalFee) {
		this.totalFee = totalFee;
	}

	public Map<String, String> getExtra() {
		return extra;
	}

	public void setExtra(Map<String, String> extra) {
		this.extra = extra;
	}
}
