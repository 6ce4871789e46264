/*
 * Turns a payment reply, given as JSON text or an already parsed JSONObject, into a status string
 * plus an OrderResult.
 */
package com.taltalio.paysdk.bean;

import java.io.Serializable;

import org.json.JSONObject;

public class Order implements Serializable {

	/**
	 * 状态
	 */
	private String status;
	
	/**
	 * 订单聚合结果集
	 */
	private OrderResult result;
	
	/**
	 * Input of any other type, or null, leaves both fields untouched; malformed JSON text is
	 * caught and printed, which also leaves them as they were.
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
					// A result is created even when the "result" key is missing, and
					// OrderResult.parse(null) then gives it an empty detail list with null charge
					// and channels.
					result = new OrderResult();
					result.parse( jo.optJSONObject("result") );
				}
				
			} catch (Exception e) {
				e.printStackTrace();
			}
			
		}
	}

	public OrderResult getResult() {
		return result;
	}

	public String getStatus() {
		return status;
	}

	public void setResult(OrderResult result) {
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
