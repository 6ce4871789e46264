package com.taltalio.ehealthcard.guide.bean;

import com.taltalio.ehealthcard.base.bean.BaseDTO;

/**
 * Rule entry of a medical institution: name, type, type label, content or URL, note and sort.
 */
public class MedicalGuideRuleDTO extends BaseDTO {
	 

	private Long medicalId;
	
	private String medicalName;
	
	private String note;
	
	private String ruleContent;
	
	private String ruleName;
	
	private String ruleType;
	
	/**
	 * Label for ruleType, set on its own; nothing here derives it from ruleType, so the two can
	 * disagree.
	 */
	private String ruleTypeLabel;
	
	private String ruleUrl;
	
	/**
	 * Sort is an Integer here, unlike the String sort of MedicalDepartDTO.
	 */
	private Integer sort;
	
	
	/**
	 * @return the medicalId
	 */
	public Long getMedicalId() {
		return medicalId;
	}
	
	/**
	 * @return the medicalName
	 */
	public String getMedicalName() {
		return medicalName;
	}
	
	/**
	 * @return the note
	 */
	public String getNote() {
		return note;
	}
	
	/**
	 * @return the ruleContent
	 */
	public String getRuleContent() {
		return ruleContent;
	}
	
	/**
	 * @return the ruleName
	 */
	public String getRuleName() {
		return ruleName;
	}
	
	/**
	 * @return the ruleType
	 */
	public String getRuleType() {
		return ruleType;
	}
	
	/**
	 * @return the ruleTypeLabel
	 */
	public String getRuleTypeLabel() {
		return ruleTypeLabel;
	}
	
	/**
	 * @return the ruleUrl
	 */
	public String getRuleUrl() {
		return ruleUrl;
	}
	
	/**
	 * @return the sort
	 */
	public Integer getSort() {
		return sort;
	}
	
	/**
	 * @param medicalId the medicalId to set
	 */
	public void setMedicalId(Long medicalId) {
		this.medicalId = medicalId;
	}
	
	/**
	 * @param medicalName the medicalName to set
	 */
	public void setMedicalName(String medicalName) {
		this.medicalName = medicalName;
	}
	
	/**
	 * @param note the note to set
	 */
	public void setNote(String note) {
		this.note = note;
	}
	
	/**
	 * @param ruleContent the ruleContent to set
	 */
	public void setRuleContent(String ruleContent) {
		this.ruleContent = ruleContent;
	}
	
	/**
	 * @param ruleName the ruleName to set
	 */
	public void setRuleName(String ruleName) {
		this.ruleName = ruleName;
	}
	
	/**
	 * @param ruleType the ruleType to set
	 */
	public void setRuleType(String ruleType) {
		this.ruleType = ruleType;
	}
	
	/**
	 * @param ruleTypeLabel the ruleTypeLabel to set
	 */
	public void setRuleTypeLabel(String ruleTypeLabel) {
		this.ruleTypeLabel = ruleTypeLabel;
	}
	
	/**
	 * @param ruleUrl the ruleUrl to set
	 */
	public void setRuleUrl(String ruleUrl) {
		this.ruleUrl = ruleUrl;
	}
	
	/**
	 * @param sort the sort to set
	 */
	public void setSort(Integer sort) {
		this.sort = sort;
	}
	
	
}
