package com.taltalio.ehealthcard.guide.bean;

/**
 * Menu entry for one medical institution, adding platform URLs and a plugin name to the inherited
 * menu settings.
 */
public class MedicalGuideMenuDTO extends MenuConfigDTO{

	 

	private String androidUrl;
	private String iosUrl;
	/**
	 * isAndroidUrl and IsIosUrl are Strings, not booleans; any flag value is text.
	 */
	private String isAndroidUrl;
	/**
	 * Field name starts with a capital letter; the getter and setter keep the isIosUrl property
	 * name.
	 */
	private String IsIosUrl;
	private Long medicalId;
	private Long menuId;
	private String pluginName;
	
	
	
	/**
	 * @return the androidUrl
	 */
	public String getAndroidUrl() {
		return androidUrl;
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
	 * @return the medicalId
	 */
	public Long getMedicalId() {
		return medicalId;
	}
	/**
	 * @return the menuId
	 */
	public Long getMenuId() {
		return menuId;
	}
	/**
	 * @return the pluginName
	 */
	public String getPluginName() {
		return pluginName;
	}
	/**
	 * @param androidUrl the androidUrl to set
	 */
	public void setAndroidUrl(String androidUrl) {
		this.androidUrl = androidUrl;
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
	 * @param medicalId the medicalId to set
	 */
	public void setMedicalId(Long medicalId) {
		this.medicalId = medicalId;
	}
	/**
	 * @param menuId the menuId to set
	 */
	public void setMenuId(Long menuId) {
		this.menuId = menuId;
	}
	/**
	 * @param pluginName the pluginName to set
	 */
	public void setPluginName(String pluginName) {
		this.pluginName = pluginName;
	}
	
	
}
