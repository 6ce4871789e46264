package com.fenbetor.onepay.sdk.enums;

/**
 * Each client platform maps to a one-character code string.
 */
public enum Platform {
	/** 
	 * 描述: web端
	 */
	WEB("1"),
	
	/** 
	 * 描述: wap端
	 */
	WAP("2"),
	
	/** 
	 * 描述: 移动端
	 */
	APP("3"),
	
	/** 
	 * 描述: 微信小程序
	 */
	WPP("4"),
	
	/** 
	 * 描述: 通用
	 */
	COMMON("9");

	private String val;

	private Platform(String val) {
		this.val = val;
	}

	/**
	 * Returns the wire code, such as "9" for COMMON.
	 */
	public String getVal() {
		return val;
	}

}
