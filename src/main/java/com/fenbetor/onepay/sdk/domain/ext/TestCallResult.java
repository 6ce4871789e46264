/*
 * Serializable bean that answers a connectivity test with the server time and a note, both kept as
 * strings that this class never parses.
 */
package com.fenbetor.onepay.sdk.domain.ext;

import java.io.Serializable;

/**
 * 接口通讯测试结果
 */
public class TestCallResult implements Serializable {

	private static final long serialVersionUID = 1L;

	private String serverTime; // 服务器时间
	private String notes; // 备注

	public String getServerTime() {
		return serverTime;
	}

	public void setServerTime(String serverTime) {
		this.serverTime = serverTime;
	}

	public String getNotes() {
		return notes;
	}

	public void setNotes(String notes) {
		this.notes = notes;
	}
}
