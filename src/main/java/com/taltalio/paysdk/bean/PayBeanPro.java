/*
 * Fills status and result from a JSON string. A malformed string is logged, and both fields keep
 * their earlier values.
 */
package com.taltalio.paysdk.bean;

import org.json.JSONObject;

/**
 * Answer of /cashier/payConfirm: status ("SUCCESS"/"ERROR") and the PayBean to pay with.
 */
public class PayBeanPro {

	private String status;
	private PayBean result;

	public void parseFromJson(String json) {
		try {
			JSONObject jo = new JSONObject(json);
			status = jo.optString("status");
			// result stays null when the answer has no result object.
			JSONObject res = jo.optJSONObject("result");
			if (res != null) {
				result = new PayBean();
				result.parseFromJson(res);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public String getStatus() {
		return status;
	}

	public PayBean getResult() {
		return result;
	}
}
