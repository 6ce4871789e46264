/*
 * Assembles the body of an order reply: line items from "chargeDetails", the order from "charge"
 * and payment channels from "channels", handing each JSON object to that type's parse.
 */
package com.taltalio.paysdk.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class OrderResult implements Serializable {

	/**
	 * 订单明细
	 */
	private List<OrderChargeDetail> chargeDetails;
	/**
	 * 订单信息
	 */
	private OrderCharge charge;
	/**
	 * 渠道信息
	 */
	private List<OrderChannel> channels;
	
	public void parse( JSONObject jo ){
		
		// The detail list is replaced before the null check, so even parse(null) leaves an empty
		// list, while charge and channels keep their earlier values.
		chargeDetails = new ArrayList<OrderChargeDetail>();
		if( jo != null ){
			
			JSONArray ja = jo.optJSONArray("chargeDetails");
			if( ja != null ){
				
				for (int i = 0; i < ja.length(); i++) {
					
					// Entries that are not objects are skipped, so [ {a}, 5, {b} ] yields two
					// items, and list positions need not match array indexes.
					JSONObject joItem = ja.optJSONObject(i);
					if( joItem != null ){
						
						OrderChargeDetail detail = new OrderChargeDetail();
						detail.parse(joItem);
						
						chargeDetails.add(detail);
					}
				}
			}
			
			// charge is assigned only when the key holds an object, so re-parsing into the same
			// instance keeps an earlier charge if the new JSON lacks one.
			JSONObject joItem = jo.optJSONObject("charge");
			if( joItem != null ){
				
				OrderCharge o = new OrderCharge();
				o.parse(joItem);
				charge = o;
			}
			
			channels = new ArrayList<OrderChannel>();
			ja = jo.optJSONArray("channels");
			if( ja != null ){
				
				for (int i = 0; i < ja.length(); i++) {
					
					joItem = ja.optJSONObject(i);
					if( joItem != null ){
						
						OrderChannel detail = new OrderChannel();
						detail.parse(joItem);
						
						channels.add(detail);
					}
				}
			}
		}
	}

	public List<OrderChannel> getChannels() {
		return channels;
	}

	public OrderCharge getCharge() {
		return charge;
	}

	public List<OrderChargeDetail> getChargeDetails() {
		return chargeDetails;
	}

	public void setChannels(List<OrderChannel> channels) {
		this.channels = channels;
	}

	public void setCharge(OrderCharge charge) {
		this.charge = charge;
	}

	public void setChargeDetails(List<OrderChargeDetail> chargeDetails) {
		this.chargeDetails = chargeDetails;
	}

	@Override
	public String toString() {
		return "OrderResult{" +
				"chargeDetails=" + chargeDetails +
				", charge=" + charge +
				", channels=" + channels +
				'}';
	}
}
