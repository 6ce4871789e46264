package com.taltalio.ehealthcard.guide.bean;

import com.taltalio.ehealthcard.base.bean.BaseDTO;

/**
 * Department entry of one medical institution; carries its number, type, type label, introduction
 * and sort as plain fields.
 */
public class MedicalDepartDTO extends BaseDTO{
	 

	private String departName;
	private String departNo;
	private String departType;
	private String departTypeLabel;
	private String introduction;
	private Long medicalId;
	private String pathologicType;
	/**
	 * Sort is held as a String here, so ordering by it is text order: "10" sorts before "9".
	 */
	private String sort;
	
	
	/**
	 * @return the departName
	 */
	public String getDepartName() {
		return departName;
	}
	
	/**
	 * @return the departNo
	 */
	public String getDepartNo() {
		return departNo;
	}
	
	/**
	 * @return the departType
	 */
	public String getDepartType() {
		return departType;
	}
	
	/**
	 * @return the departTypeLabel
	 */
	public String getDepartTypeLabel() {
		return departTypeLabel;
	}
	
	/**
	 * @return the introduction
	 */
	public String getIntroduction() {
		return introduction;
	}
	
	/**
	 * @return the medicalId
	 */
	public Long getMedicalId() {
		return medicalId;
	}
	
	/**
	 * @return the pathologicType
	 */
	public String getPathologicType() {
		return pathologicType;
	}
	
	/**
	 * @return the sort
	 */
	public String getSort() {
		return sort;
	}
	
	/**
	 * @param departName the departName to set
	 */
	public void setDepartName(String departName) {
		this.departName = departName;
	}
	
	/**
	 * @param departNo the departNo to set
	 */
	public void setDepartNo(String departNo) {
		this.departNo = departNo;
	}
	
	/**
	 * @param departType the departType to set
	 */
	public void setDepartType(String departType) {
		this.departType = departType;
	}
	
	/**
	 * @param departTypeLabel the departTypeLabel to set
	 */
	public void setDepartTypeLabel(String departTypeLabel) {
		this.departTypeLabel = departTypeLabel;
	}
	
	/**
	 * @param introduction the introduction to set
	 */
	public void setIntroduction(String introduction) {
		this.introduction = introduction;
	}
	
	/**
	 * @param medicalId the medicalId to set
	 */
	public void setMedicalId(Long medicalId) {
		this.medicalId = medicalId;
	}
	
	/**
	 * @param pathologicType the pathologicType to set
	 */
	public void setPathologicType(String pathologicType) {
		this.pathologicType = pathologicType;
	}
	
	/**
	 * @param sort the sort to set
	 */
	public void setSort(String sort) {
		this.sort = sort;
	}
	
	
}
