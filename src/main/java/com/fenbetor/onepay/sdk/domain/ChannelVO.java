/*
 * Serializable bean describing one payment channel; every field is a string that starts null.
 */
package com.fenbetor.onepay.sdk.domain;

import java.io.Serializable;

/**
 * 已开通的支付渠道
 */
public class ChannelVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String appId; // 应用ID
	private String channelId; // 渠道
	private String subChannelId; // 子渠道
	private String channelName; // 渠道名称
	private String channelNote; // 渠道说明
	private String channelImg; // 渠道图标
	/**
	 * Because sortNo is text, comparing it as a string orders it lexically, so "10" comes before
	 * "9". Parse it to order numerically.
	 */
	private String sortNo; // 排序号

	public String getAppId() {
		return appId;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public String getChannelId() {
		return channelId;
	}

	public void setChannelId(String channelId) {
		this.channelId = channelId;
	}

	public String getSubChannelId() {
		return subChannelId;
	}

	public void setSubChannelId(String subChannelId) {
		this.subChannelId = subChannelId;
	}

	public String getChannelName() {
		return channelName;
	}

	public void setChannelName(String channelName) {
		this.channelName = channelName;
	}

	public String getChannelNote() {
		return channelNote;
	}

	public void setChannelNote(String channelNote) {
		this.channelNote = channelNote;
	}

	public String getChannelImg() {
		return channelImg;
	}

	public void setChannelImg(String channelImg) {
		this.channelImg = channelImg;
	}

	public String getSortNo() {
		return sortNo;
	}

	public void setSortNo(String sortNo) {
		this.sortNo = sortNo;
	}

	/**
	 * Leaves out appId and channelImg, and null fields print as the word null.
	 */
	@Override
	public String toString() {
		return "ChannelVO [channelId=" + channelId + ", subChannelId=" + subChannelId + ", channelName=" + channelName
				+ ", channelNote=" + channelNote + ", sortNo=" + sortNo + "]";
	}
}
