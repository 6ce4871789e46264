/*
 * Personal-account estimate result with the echoed registration number and the estimate details.
 */
package com.fenbetor.onepay.sdk.domain.ext;

import java.io.Serializable;
import java.util.Map;

/**
 * 个账预算结果
 */
public class GetPutFileInfoResult implements Serializable {

	private static final long serialVersionUID = 1L;

	private String registerNo; // 门诊流水号
	/**
	 * Estimate details arrive as one opaque string; any structure inside is parsed outside this
	 * class.
	 */
	private String fileInfo; // 预算信息
	private Map<String, String> extra; // 扩展参数

	public String getRegisterNo() {
		return registerNo;
	}

	public void setRegisterNo(String registerNo) {
		this.registerNo = registerNo;
	}

	public String getFileInfo() {
		return fileInfo;
	}

	public void setFileInfo(String fileInfo) {
		this.fileInfo = fileInfo;
	}

	public Map<String, String> getExtra() {
		return extra;
	}

	public void setExtra(Map<String, String> extra) {
		this.extra = extra;
	}
}
