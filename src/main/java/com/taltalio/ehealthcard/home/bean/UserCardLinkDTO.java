/*
 * Links a user to medical cards on a BaseDTO subclass. It keeps a user id, a current and a linked
 * medical card id, a default-card marker, a status, and a certificate id and level. UserDTO holds
 * one of these.
 */
package com.taltalio.ehealthcard.home.bean;

import com.taltalio.ehealthcard.base.bean.BaseDTO;

public class UserCardLinkDTO extends BaseDTO {
	/**
	 * Explicit id, so serialized data stays readable only while this value is unchanged.
	 */
	private static final long serialVersionUID = 7802439891381978942L;
	private String defaultCard;
	private String status;
	/**
	 * The Long ids are boxed, so each is null until set, and the two card ids are not tied to each
	 * other here.
	 */
	private Long userId;
	private String certId;
	private String certLevel;
	private Long currMedicalCardId;
	private Long medicalCardId;

	public String getCertId() {
		return this.certId;
	}

	public String getCertLevel() {
		return this.certLevel;
	}

	public Long getCurrMedicalCardId() {
		return this.currMedicalCardId;
	}

	public String getDefaultCard() {
		return this.defaultCard;
	}

	public Long getMedicalCardId() {
		return this.medicalCardId;
	}

	public String getStatus() {
		return this.status;
	}

	public Long getUserId() {
		return this.userId;
	}

	public void setCertId(String certId) {
		this.certId = certId;
	}

	public void setCertLevel(String certLevel) {
		this.certLevel = certLevel;
	}

	public void setCurrMedicalCardId(Long currMedicalCardId) {
		this.currMedicalCardId = currMedicalCardId;
	}

	public void setDefaultCard(String defaultCard) {
		this.defaultCard = defaultCard;
	}

	public void setMedicalCardId(Long medicalCardId) {
		this.medicalCardId = medicalCardId;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}
}
