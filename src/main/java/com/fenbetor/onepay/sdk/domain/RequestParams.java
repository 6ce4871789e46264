/*
 * Outer request envelope: routing and crypto metadata as strings, a signature, and the business
 * payload held either as the raw Object in param or as its encrypted text in encryptData. The
 * class itself only stores values and runs no signing or encryption.
 */
package com.fenbetor.onepay.sdk.domain;

import java.io.Serializable;

/**
 * 请求报文: 签名后 param 加密到 encryptData, 发送时 param 置空
 */
public class RequestParams implements Serializable {

	private static final long serialVersionUID = 1L;

	private String appId; // 应用ID
	private String timestamp; // 时间戳
	private String transType; // 交易类型
	private String signType; // 签名方式
	private String encryptType; // 加密方式
	/**
	 * sign and encryptData are independent fields; this class does not tie them together or check
	 * that either is set.
	 */
	private String sign; // 签名
	private String encryptData; // 加密后的业务参数
	/**
	 * Typed as Object so any of the parameter classes can ride in it; Java serialization of the
	 * envelope also needs the object held here to be Serializable, otherwise writing the envelope
	 * throws NotSerializableException.
	 */
	private Object param; // 业务参数

	public String getAppId() {
		return appId;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public String getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}

	public String getTransType() {
		return transType;
	}

	public void setTransType(String transType) {
		this.transType = transType;
	}

	public String getSignType() {
		return signType;
	}

	public void setSignType(String signType) {
		this.signType = signType;
	}

	public String getEncryptType() {
		return encryptType;
	}

	public void setEncryptType(String encryptType) {
		this.encryptType = encryptType;
	}

	public String getSign() {
		return sign;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}

	public String getEncryptData() {
		return encryptData;
	}

	public void setEncryptData(String encryptData) {
		this.encryptData = encryptData;
	}

	public Object getParam() {
		return param;
	}

	public void setParam(Object param) {
		this.param = param;
	}
}
