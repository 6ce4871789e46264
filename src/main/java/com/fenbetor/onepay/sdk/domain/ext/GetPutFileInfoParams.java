/*
 * Request for a personal-account estimate; it has the same fields as GetPutFileFeeParams but is a
 * separate type.
 */
package com.fenbetor.onepay.sdk.domain.ext;

import java.io.Serializable;
import java.util.Map;

/**
 * 个账预算参数
 */
public class GetPutFileInfoParams implements Serializable {

	private static final long serialVersionUID = 1L;

	private String cardNo; // 卡号
	private String hisCustId; // 院内病人编号
	private String registerNo; // 门诊流水号
	private Map<String, String> extra; // 扩展参数

	public String getCardNo() {
		return cardNo;
	}

	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}

	public String getHisCustId() {
		return hisCustId;
	}

	public void setHisCustId(String hisCustId) {
		this.hisCustId = hisCustId;
	}

	public String getRegisterNo() {
		return registerNo;
	}

	public void setRegisterNo(String registerNo) {
		this.registerNo = registerNo;
	}

	public Map<String, String> getExtra() {
		return extra;
	}

	public void setExtra(Map<String, String> extra) {
		this.extra = extra;
	}
}
