/*
 * Carries one notice's title, content, image, per-platform links, plugin name and flags as stored
 * values on top of BaseDTO, with no logic beyond getters and setters. Every field is read back
 * exactly as set, so null means it was never set and any meaning of the flag or type strings is
 * left to callers.
 */
package com.taltalio.ehealthcard.home.bean;

import com.taltalio.ehealthcard.base.bean.BaseDTO;

public class Notice extends BaseDTO {
	private String title;

	private String content;

	private String type;

	private String imgUrl;

	private String url;

	/**
	 * isUsed, isAndroidUrl and isIosUrl are Strings, not booleans, so their getters are named
	 * getIs... and a flag must be tested by comparing text; null means unset.
	 */
	private String isUsed;

	/**
	 * Kept as text while medicalId below is a boxed Long, so the two ids take different forms and
	 * must be converted before comparison.
	 */
	private String userId;

	/**
	 * androidUrl and iosUrl are stored apart from url; nothing here picks one by platform, so that
	 * choice belongs to callers.
	 */
	private String androidUrl;

	private String iosUrl;

	private String pluginName;

	private String isAndroidUrl;

	private String isIosUrl;

	/**
	 * Boxed, so it may be null; unboxing an unset value throws NullPointerException.
	 */
	private Long medicalId;

	private String explain;

	private String callType;

	private String typeLabel;

	public String getAndroidUrl() {
		return androidUrl;
	}

	public String getCallType() {
		return callType;
	}

	public String getContent() {
		return content;
	}

	public String getExplain() {
		return explain;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public String getIosUrl() {
		return iosUrl;
	}

	public String getIsAndroidUrl() {
		return isAndroidUrl;
	}

	public String getIsIosUrl() {
		return isIosUrl;
	}

	public String getIsUsed() {
		return isUsed;
	}

	public Long getMedicalId() {
		return medicalId;
	}

	public String getPluginName() {
		return pluginName;
	}

	public String getTitle() {
		return title;
	}

	public String getType() {
		return type;
	}

	public String getTypeLabel() {
		return typeLabel;
	}

	public String getUrl() {
		return url;
	}

	public String getUserId() {
		return userId;
	}

	public void setAndroidUrl(String androidUrl) {
		this.androidUrl = androidUrl;
	}

	public void setCallType(String callType) {
		this.callType = callType;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setExplain(String explain) {
		this.explain = explain;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public void setIosUrl(String iosUrl) {
		this.iosUrl = iosUrl;
	}

	public void setIsAndroidUrl(String isAndroidUrl) {
		this.isAndroidUrl = isAndroidUrl;
	}

	public void setIsIosUrl(String isIosUrl) {
		this.isIosUrl = isIosUrl;
	}

	public void setIsUsed(String isUsed) {
		this.isUsed = isUsed;
	}

	public void setMedicalId(Long medicalId) {
		this.medicalId = medicalId;
	}

	public void setPluginName(String pluginName) {
		this.pluginName = pluginName;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setTypeLabel(String typeLabel) {
		this.typeLabel = typeLabel;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

}
