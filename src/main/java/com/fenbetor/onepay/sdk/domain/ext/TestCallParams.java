/*
 * Serializable bean for a connectivity test call that sends a terminal number and a free-text
 * note.
 */
package com.fenbetor.onepay.sdk.domain.ext;

import java.io.Serializable;

/**
 * 接口通讯测试参数
 */
public class TestCallParams implements Serializable {

	private static final long serialVersionUID = 1L;

	private String termNo; // 终端编号
	private String notes; // 备注

	public String getTermNo() {
		return termNo;
	}

	public void setTermNo(String termNo) {
		this.termNo = termNo;
	}

	public String getNotes() {
		return notes;
	}

	public void setNotes(String notes) {
		this.notes = notes;
	}
}
