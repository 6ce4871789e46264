/*
 * Holds three menu lists, common, in and out, with plain accessors. The class never creates a
 * list, so each getter returns null until its setter has been called.
 */
package com.taltalio.ehealthcard.guide.bean;

import com.taltalio.ehealthcard.base.BaseBean;

import java.util.List;

public class MedicalGuideMenuPro extends BaseBean {

	 

	private List<MedicalGuideMenuDTO> commonMenuList;
	private List<MedicalGuideMenuDTO> inMenuList;
	private List<MedicalGuideMenuDTO> outMenuList;

	
	
	public List<MedicalGuideMenuDTO> getCommonMenuList() {
		return commonMenuList;
	}
	public List<MedicalGuideMenuDTO> getInMenuList() {
		return inMenuList;
	}
	public List<MedicalGuideMenuDTO> getOutMenuList() {
		return outMenuList;
	}
	public void setCommonMenuList(List<MedicalGuideMenuDTO> commonMenuList) {
		this.commonMenuList = commonMenuList;
	}
	public void setInMenuList(List<MedicalGuideMenuDTO> inMenuList) {
		this.inMenuList = inMenuList;
	}
	public void setOutMenuList(List<MedicalGuideMenuDTO> outMenuList) {
		this.outMenuList = outMenuList;
	}
	
	
	
}
