/*
 * Keeps the three channel credentials as raw JSON values taken from an object. A missing key gives
 * null.
 */
package com.taltalio.paysdk.bean;

import org.json.JSONObject;

/**
 * Channel credentials of a confirmed order: Alipay and UnionPay give an order string, WeChat a
 * JSON object of PayReq fields.
 */
public class PayCredential {

	private Object ALI_APP;
	private Object UP_APP;
	private Object WX_APP;

	public void parseFromJson(JSONObject jsonObject) {
		if (jsonObject == null)
			return;
		// opt keeps the value's JSON type, so each credential may be a String or a JSONObject, and
		// callers must check which.
		ALI_APP = jsonObject.opt("ALI_APP");
		UP_APP = jsonObject.opt("UP_APP");
		WX_APP = jsonObject.opt("WX_APP");
	}

	public Object getALI_APP() {
		return ALI_APP;
	}

	public Object getUP_APP() {
		return UP_APP;
	}

	public Object getWX_APP() {
		return WX_APP;
	}
}
