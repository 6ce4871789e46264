/*
 * Holds the reply to a payment request: the channel, the service's and the merchant's order
 * numbers, and payment data in several forms, namely directUrl, qrcode, url, html text and a
 * PayCredential parsed from the nested "credential" object. It can be filled from JSON text or
 * from a JSONObject, and both routes set the same ten values. clear resets it for reuse.
 */
package com.taltalio.paysdk.bean;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支付请求Bean
 */
public class PayBean implements Serializable {

	/**
	 * 支付渠道
	 */
	private String channel;

	/**
	 * 不跳转第三方，返回唯一收银台
	 */
	private String directUrl;
	/**
	 * 第三方内部支付凭证
	 */
	private PayCredential credential;
	/**
	 * POP订单号
	 */
	private String chargeNo;
	/**
	 * 商户订单号
	 */
	private String outChargeNo;


	/**
	 * qrcode
	 */
	private String qrcode;

	/**
	 * url
	 */
	private String url;

	/**
	 * html
	 */
	private String html;

	/**
	 * version
	 */
	private String version;

	private String optional;

	/**
	 * Leaves every field null; parseFromJson or the setters fill it.
	 */
	public PayBean() {

	}

	/**
	 * 清空
	 */
	public void clear() {
		// Resets nine of the ten fields. version is not among them, so it keeps its last parsed or
		// set value after clear.
		channel = null;
		directUrl = null;
		credential = null;
		chargeNo = null;
		outChargeNo = null;


		qrcode = null;
		url = null;
		html = null;

		optional = null;
	}
	/**
	 * jsonObject 解析
	 *
	 * @param jsonStr
	 */
	public void parseFromJson(String jsonStr) {
		JSONObject jsonObject = null;

		try {
			// Text that is not valid JSON throws here; the exception is printed and jsonObject
			// stays null, so the method returns with all fields unchanged.
			jsonObject = new JSONObject(jsonStr);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		if (jsonObject == null)
			return;

		channel = jsonObject.optString("channel");
		directUrl = jsonObject.optString("directUrl");
		chargeNo = jsonObject.optString("chargeNo");
		outChargeNo = jsonObject.optString("outChargeNo");
		qrcode = jsonObject.optString("qrcode");
		url = jsonObject.optString("url");
		html = jsonObject.optString("html");

		optional = jsonObject.optString("optional");
		version = jsonObject.optString("version");

		// Every successful parse replaces any earlier credential with a new one. It is built even
		// when "credential" is missing, in which case optJSONObject hands it null.
		credential = new PayCredential();
		credential.parseFromJson(jsonObject.optJSONObject("credential"));
	}

	/**
	 * jsonObject 解析
	 *
	 * @param jsonObject
	 */
	public void parseFromJson(JSONObject jsonObject) {
		// Uses the same mapping as the String overload, for callers that already hold a parsed
		// object; a null argument leaves every field as it was.
		if (jsonObject == null)
			return;

		channel = jsonObject.optString("channel");
		directUrl = jsonObject.optString("directUrl");
		chargeNo = jsonObject.optString("chargeNo");
		outChargeNo = jsonObject.optString("outChargeNo");
		qrcode = jsonObject.optString("qrcode");
		url = jsonObject.optString("url");
		html = jsonObject.optString("html");

		optional = jsonObject.optString("optional");
		version = jsonObject.optString("version");

		credential = new PayCredential();
		credential.parseFromJson(jsonObject.optJSONObject("credential"));
	}

	public String getChannel() {
		return channel;
	}

	public String getChargeNo() {
		return chargeNo;
	}

	public PayCredential getCredential() {
		return credential;
	}

	public String getDirectUrl() {
		return directUrl;
	}

	public String getHtml() {
		return html;
	}

	public String getOptional() {
		return optional;
	}

	public String getOutChargeNo() {
		return outChargeNo;
	}

	public String getQrcode() {
		return qrcode;
	}

	public String getUrl() {
		return url;
	}

	public String getVersion() {
		return version;
	}

	public void setChannel(String channel) {
		this.channel = channel;
	}

	public void setChargeNo(String chargeNo) {
		this.chargeNo = chargeNo;
	}

	public void setCredential(PayCredential credential) {
		this.credential = credential;
	}

	public void setDirectUrl(String directUrl) {
		this.directUrl = directUrl;
	}

	public void setHtml(String html) {
		this.html = html;
	}

	public void setOptional(String optional) {
		this.optional = optional;
	}

	public void setOutChargeNo(String outChargeNo) {
		this.outChargeNo = outChargeNo;
	}

	public void setQrcode(String qrcode) {
		this.qrcode = qrcode;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	/**
	 * version is left out of this text, so two beans that differ only in version print alike.
	 */
	@Override
	public String toString() {
		return "PayBean{" +
				"channel='" + channel + '\'' +
				", directUrl='" + directUrl + '\'' +
				", credential=" + credential +
				", chargeNo='" + chargeNo + '\'' +
				", outChargeNo='" + outChargeNo + '\'' +
				", qrcode='" + qrcode + '\'' +
				", url='" + url + '\'' +
				", html='" + html + '\'' +
				", optional='" + optional + '\'' +
				'}';
	}
}
