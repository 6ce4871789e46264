/*
 * Generic response envelope that mirrors RequestParams' metadata and adds a response code and
 * message, bill text, paging data and a typed result. T is fixed per call by the result class
 * expected, such as RefundResult or TransferResult.
 */
package com.fenbetor.onepay.sdk.domain;

import java.io.Serializable;

/**
 * 响应报文: respCode 为 000000 表示成功, param 为 encryptData 解密后的业务结果
 */
public class ResponseParams<T> implements Serializable {

	/**
	 * Fixed at 1L; the type argument T does not take part in serialization identity.
	 */
	private static final long serialVersionUID = 1L;

	private String appId; // 应用ID
	private String transType; // 交易类型
	private String signType; // 签名方式
	private String encryptType; // 加密方式
	private String timestamp; // 时间戳
	private String sign; // 签名
	private String encryptData; // 加密后的业务结果
	/**
	 * Kept as text so leading zeros survive; parsing it to a number would turn 000000 into 0 and
	 * blur it with other codes.
	 */
	private String respCode; // 响应码
	private String respMsg; // 响应信息
	/**
	 * Bill content is a single string, so a whole statement arrives in one field rather than as
	 * parsed records.
	 */
	private String billContent; // 对账单内容
	/**
	 * Paging data is untyped Object; callers must cast it to whatever shape the transport
	 * produced.
	 */
	private Object pageParams; // 分页信息
	/**
	 * Because of erasure an instance does not record T at runtime, so code that fills param from
	 * text has to be told the target class separately.
	 */
	private T param; // 业务结果

	public String getAppId() {
		return appId;
	}

	public void setAppId(String appId) {
		this.appId = appId;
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

	public String getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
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

	public String getRespCode() {
		return respCode;
	}

	public void setRespCode(String respCode) {
		this.respCode = respCode;
	}

	public String getRespMsg() {
		return respMsg;
	}

	public void setRespMsg(String respMsg) {
		this.respMsg = respMsg;
	}

	public String getBillContent() {
		return billContent;
	}

	public void setBillContent(String billContent) {
		this.billContent = billContent;
	}

	public Object getPageParams() {
		return pageParams;
	}

	public void setPageParams(Object pageParams) {
		this.pageParams = pageParams;
	}

	public T getParam() {
		return param;
	}

	public void setParam(T param) {
		this.param = param;
	}
}
