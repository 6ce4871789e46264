package com.fenbetor.onepay.sdk.domain.ext;

import java.io.Serializable;
import java.util.Map;

/**
 * Result of opening an account: the hospital patient number plus a free-form map of extra values.
 */
public class OpenAccountResult implements Serializable {

	private static final long serialVersionUID = 1L;


	/**
	 * Returns the stored map reference; null when nothing was set.
	 */
	public Map<String, String> getExtra() {
		return extra;
	}

	/**
	 * @return the hisCustId
	 */
	public String getHisCustId() {
		return hisCustId;
	}

	/**
	 * @param extra the extra to set
	 */
	public void setExtra(Map<String, String> extra) {
		this.extra = extra;
	}

	/**
	 * @param hisCustId the hisCustId to set
	 */
	public void setHisCustId(String hisCustId) {
		this.hisCustId = hisCustId;
	}


	private String hisCustId; // 院内病人编号
	private Map<String, String> extra; // 扩展字段
}
