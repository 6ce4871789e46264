/*
 * Ties three order states to string codes, with success as "0", not "1".
 */
package com.fenbetor.onepay.sdk.enums;

public enum Status {
	/** "1", "初始化" */
	INIT("1"),
	/** "0", "成功" */
	SUCCESS("0"),
	/** "2", "失败" */
	FAIL("2");

	private String value;

	private Status(String value) {
		this.value = value;
	}

	/**
	 * Returns null for any other code, including null.
	 */
	public static Status getStatus(String value) {
		if ("1".equals(value)) {
			return INIT;
		} else if ("0".equals(value)) {
			return SUCCESS;
		} else if ("2".equals(value)) {
			return FAIL;
		}
		return null;
	}

	public String getValue() {
		return value;
	}

}
