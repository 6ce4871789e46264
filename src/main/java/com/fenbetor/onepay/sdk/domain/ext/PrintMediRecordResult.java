/*
 * Holds the reply to a print-medical-record request: the record number, the patient's identity,
 * age, sex, address and contact details, a medical fee, a call serial number and an open string
 * map for anything else. All values, including fee and age, are kept as strings exactly as set,
 * with no parsing or formatting, so callers that need numbers must convert them and handle null
 * for any field never set.
 */
package com.fenbetor.onepay.sdk.domain.ext;

import java.io.Serializable;
import java.util.Map;

public class PrintMediRecordResult implements Serializable{
	private static final long serialVersionUID = 1L;
	private String mediRecordNo;
	private String userName;
	private String idNo;
	private String birthday;
	private String socialSecurityNo;
	private String userAge;
	private String userSex;
	private String address;
	/**
	 * Kept as text and no scale or unit is fixed by this class, so any arithmetic should parse it
	 * first, for example into a BigDecimal, rather than assume a format.
	 */
	private String medicalFee;
	private String contactNumber;
	private String callSn;
	/**
	 * Shared by reference with whatever map setExtra received.
	 */
	private Map<String, String> extra;
	
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	public String getAddress() {
		return address;
	}
	public String getBirthday() {
		return birthday;
	}
	public String getCallSn() {
		return callSn;
	}
	public String getContactNumber() {
		return contactNumber;
	}
	public Map<String, String> getExtra() {
		return extra;
	}
	public String getIdNo() {
		return idNo;
	}
	public String getMediRecordNo() {
		return mediRecordNo;
	}
	public String getMedicalFee() {
		return medicalFee;
	}
	public String getSocialSecurityNo() {
		return socialSecurityNo;
	}
	public String getUserAge() {
		return userAge;
	}
	public String getUserName() {
		return userName;
	}
	public String getUserSex() {
		return userSex;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}
	public void setCallSn(String callSn) {
		this.callSn = callSn;
	}
	public void setContactNumber(String contactNumber) {
		this.contactNumber = contactNumber;
	}
	public void setExtra(Map<String, String> extra) {
		this.extra = extra;
	}
	public void setIdNo(String idNo) {
		this.idNo = idNo;
	}
	public void setMediRecordNo(String mediRecordNo) {
		this.mediRecordNo = mediRecordNo;
	}
	public void setMedicalFee(String medicalFee) {
		this.medicalFee = medicalFee;
	}
	public void setSocialSecurityNo(String socialSecurityNo) {
		this.socialSecurityNo = socialSecurityNo;
	}
	public void setUserAge(String userAge) {
		this.userAge = userAge;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	public void setUserSex(String userSex) {
		this.userSex = userSex;
	}
}
