package com.taltalio.ehealthcard.guide.bean;

import com.taltalio.ehealthcard.base.bean.Pager;

import java.io.Serializable;

/**
 * Index entry with per-platform URLs, a type whose setter fills typeName, and a Pager for paged
 * requests.
 */
public class MedicalIndexDTO implements Serializable {

	 

	/**
	 * Fixed serial version, so serialized forms stay compatible while this value is unchanged.
	 */
	private static final long serialVersionUID = 1L;
	
	private String androidUrl;
	private String createTime;
	private String createUserId;
	private String icon;
	private String indexId;
	private String iosUrl;
	private String isAndroidUrl;
	/**
	 * Field name starts with a capital letter; the getter and setter keep the isIosUrl property
	 * name.
	 */
	private String IsIosUrl;
	private Pager pager;
	private String pluginName;
	/**
	 * Sort is a String, so ordering by it is text order.
	 */
	private String sort;
	private String title;
	private String type;
	private String typeName;
	private String updateTime;
	private String updateUserId;
	private String url;
	
	
	
	
	/**
	 * @param type the type to set
	 */
	public void setType(String type) {
		this.type = type;
		if("1".equals(type)){
			this.typeName = "手机app";
		}else if("2".equals(type)){
			this.typeName = "微信";
		}else if("3".equals(type)){
			this.typeName = "支付宝";
		}
		
	}
	/**
	 * @return the serialversionuid
	 */
	public static long getSerialVersionUID() {
		return serialVersionUID;
	}
	/**
	 * @return the androidUrl
	 */
	public String getAndroidUrl() {
		return androidUrl;
	}
	/**
	 * @return the createTime
	 */
	public String getCreateTime() {
		return createTime;
	}
	/**
	 * @return the createUserId
	 */
	public String getCreateUserId() {
		return createUserId;
	}
	/**
	 * @return the icon
	 */
	public String getIcon() {
		return icon;
	}
	/**
	 * @return the indexId
	 */
	public String getIndexId() {
		return indexId;
	}
	/**
	 * @return the iosUrl
	 */
	public String getIosUrl() {
		return iosUrl;
	}
	/**
	 * @return the isAndroidUrl
	 */
	public String getIsAndroidUrl() {
		return isAndroidUrl;
	}
	/**
	 * @return the isIosUrl
	 */
	public String getIsIosUrl() {
		return IsIosUrl;
	}
	/**
	 * @return the pager
	 */
	public Pager getPager() {
		return pager;
	}
	/**
	 * @return the pluginName
	 */
	public String getPluginName() {
		return pluginName;
	}
	public String getSort() {
		return sort;
	}
	/**
	 * @return the title
	 */
	public String getTitle() {
		return title;
	}
	
	
	public String getType() {
		return type;
	}
	/**
	 * @return the typeName
	 */
	public String getTypeName() {
		return typeName;
	}
	/**
	 * @return the updateTime
	 */
	public String getUpdateTime() {
		return updateTime;
	}
	/**
	 * @return the updateUserId
	 */
	public String getUpdateUserId() {
		return updateUserId;
	}
	/**
	 * @return the url
	 */
	public String getUrl() {
		return url;
	}
	/**
	 * @param androidUrl the androidUrl to set
	 */
	public void setAndroidUrl(String androidUrl) {
		this.androidUrl = androidUrl;
	}
	/**
	 * @param createTime the createTime to set
	 */
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
	/**
	 * @param createUserId the createUserId to set
	 */
	public void setCreateUserId(String createUserId) {
		this.createUserId = createUserId;
	}
	
	/**
	 * @param icon the icon to set
	 */
	public void setIcon(String icon) {
		this.icon = icon;
	}
	/**
	 * @param indexId the indexId to set
	 */
	public void setIndexId(String indexId) {
		this.indexId = indexId;
	}
	/**
	 * @param iosUrl the iosUrl to set
	 */
	public void setIosUrl(String iosUrl) {
		this.iosUrl = iosUrl;
	}
	/**
	 * @param isAndroidUrl the isAndroidUrl to set
	 */
	public void setIsAndroidUrl(String isAndroidUrl) {
		this.isAndroidUrl = isAndroidUrl;
	}
	/**
	 * @param isIosUrl the isIosUrl to set
	 */
	public void setIsIosUrl(String isIosUrl) {
		IsIosUrl = isIosUrl;
	}
	
	/**
	 * @param pager the pager to set
	 */
	public void setPager(Pager pager) {
		this.pager = pager;
	}
	/**
	 * @param pluginName the pluginName to set
	 */
	public void setPluginName(String pluginName) {
		this.pluginName = pluginName;
	}
	public void setSort(String sort) {
		this.sort = sort;
	}
	/**
	 * @param title the title to set
	 */
	public void setTitle(String title) {
		this.title = title;
	}
	
	/**
	 * @param typeName the typeName to set
	 */
	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}
	
	
	
	/**
	 * @param updateTime the updateTime to set
	 */
	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}
	/**
	 * @param updateUserId the updateUserId to set
	 */
	public void setUpdateUserId(String updateUserId) {
		this.updateUserId = updateUserId;
	}
	/**
	 * @param url the url to set
	 */
	public void setUrl(String url) {
		this.url = url;
	}
	
	
}
