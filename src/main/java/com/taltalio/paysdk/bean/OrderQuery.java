/*
 * Decodes the reply to an order query, given as JSON text or a JSONObject, into a status string
 * and one OrderCharge read from "result".
 */
package com.taltalio.paysdk.bean;

import java.io.Serializable;

import org.json.JSONObject;

public class OrderQuery implements Serializable {
	/**
	 * 支付状态
	 */
	private String status;
	/**
	 * 支付结果
	 */
	private OrderCharge result;

	/**
	 * Input of another type is ignored, and bad JSON text is printed and swallowed. When "result"
	 * is absent, the OrderCharge is still created, with all fields null.
	 */
	public void parse( Object data ){

		if( data != null ){
			try {

				JSONObject jo = null;
				if( data instanceof String ){

					jo = new JSONObject( ( String )data );
				} else if( data instanceof JSONObject ){
					jo = ( JSONObject ) data;
				}

				if( jo != null ){
					status = jo.optString("status");
					result = new OrderCharge();
					result.parse( jo.optJSONObject("result") );
				}

			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

	public OrderCharge getResult() {
		return result;
	}

	public String getStatus() {
		return status;
	}

	public void setResult(OrderCharge result) {
		this.result = result;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	@Override
	public String toString() {
		return "Order{" +
				"status='" + status + '\'' +
				", result=" + result +
				'}';
	}
}
