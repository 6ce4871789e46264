package com.fenbetor.onepay.sdk.enums;

/** 
 * 描述: 二维码类型
 */
public enum QRCodeType {
	/**
	 * URL is the only QR code type defined.
	 */
	URL;// 普通(跳转三方开发能控制)
}
