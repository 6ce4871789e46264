/*
 * Describes one payment channel offered for an order: its id, name, icon link, serial number,
 * platform, fee, rate and note, all read as strings from a JSON object, plus a selection flag that
 * parsing never touches. OrderResult creates one for each object in its channels array and calls
 * parse on it.
 */
package com.taltalio.paysdk.bean;

import java.io.Serializable;

import org.json.JSONObject;

public class OrderChannel implements Serializable {

	/**
	 * 渠道ID
	 */
	private String channelId;
	/**
	 * 渠道名称
	 */
	private String channelName;
	/**
	 * 渠道ICON链接
	 */
	private String channelImg;
	/**
	 * 序号
	 */
	private String serialId;
	/**
	 * 服务平台
	 */
	private String platform;
	/**
	 * 是否选中
	 */
	private boolean isCheck = false;
	/**
	 * 费用
	 */
	private String chargeTotal;
	/**
	 * 费率
	 */
	private String percent;
	/**
	 * 备注说明
	 */
	private String channelNote;
	
	/**
	 * Copies eight fields from keys with the same names. A missing key yields an empty string
	 * rather than null, and a numeric value comes back as text, so a chargeTotal of 0.6 is stored
	 * as "0.6". A null argument changes nothing.
	 */
	public void parse( JSONObject jo ){
		
		if( jo != null ){
			
			channelId = jo.optString("channelId");
			channelName = jo.optString("channelName");
			channelImg = jo.optString("channelImg");
			serialId = jo.optString("serialId");
			platform = jo.optString("platform");
			chargeTotal = jo.optString("chargeTotal");
			percent = jo.optString("percent");
			channelNote = jo.optString("channelNote");
		}
	}

	public String getChannelId() {
		return channelId;
	}

	public String getChannelImg() {
		return channelImg;
	}

	public String getChannelName() {
		return channelName;
	}

	public String getChannelNote() {
		return channelNote;
	}

	public String getChargeTotal() {
		return chargeTotal;
	}

	public String getPercent() {
		return percent;
	}

	public String getPlatform() {
		return platform;
	}

	public String getSerialId() {
		return serialId;
	}

	/**
	 * parse never sets this flag, so after parsing it is false unless setCheck was called, and
	 * parsing again does not clear an earlier selection.
	 */
	public boolean isCheck() {
		return isCheck;
	}

	public void setChannelId(String channelId) {
		this.channelId = channelId;
	}

	public void setChannelImg(String channelImg) {
		this.channelImg = channelImg;
	}

	public void setChannelName(String channelName) {
		this.channelName = channelName;
	}

	public void setChannelNote(String channelNote) {
		this.channelNote = channelNote;
	}

	public void setChargeTotal(String chargeTotal) {
		this.chargeTotal = chargeTotal;
	}

	public void setCheck(boolean isCheck) {
		this.isCheck = isCheck;
	}

	public void setPercent(String percent) {
		this.percent = percent;
	}

	public void setPlatform(String platform) {
		this.platform = platform;
	}

	public void setSerialId(String serialId) {
		this.serialId = serialId;
	}
	
	@Override
	public String toString() {
		return "OrderChannel{" +
				"channelId='" + channelId + '\'' +
				", channelName='" + channelName + '\'' +
				", channelImg='" + channelImg + '\'' +
				", serialId='" + serialId + '\'' +
				", platform='" + platform + '\'' +
				", isCheck=" + isCheck +
				", chargeTotal='" + chargeTotal + '\'' +
				", percent='" + percent + '\'' +
				", channelNote='" + channelNote + '\'' +
				'}';
	}
}
