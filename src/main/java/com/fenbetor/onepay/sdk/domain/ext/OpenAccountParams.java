/*
 * Gathers the inputs for opening a card holder's account as string fields plus an optional string
 * map, filled through setters and read through getters. Only getExtraParam does more than store or
 * return a field: it looks a key up in the map and falls back to an empty string. Every other
 * value, including age, fees and birthday, is kept as unchecked text, and fields are declared both
 * before and after the accessors.
 */
package com.fenbetor.onepay.sdk.domain.ext;

import java.io.Serializable;
import java.util.Map;

public class OpenAccountParams implements Serializable {

	/**
	 * Fixed version 1L; getSerialversionuid returns the same literal rather than reading this
	 * field.
	 */
	private static final long serialVersionUID = 1L;

	private String cardNo; // 卡号
	private String cardType; // 卡类型
	private String userName; // 用户姓名
	private String userSex; // 用户性别
	private String idNo; // 身份证号, 用户身份证号
	private String userAge; //用户年龄
	private String operatorId; // 操作员ID
	private String operatorName; // 操作员姓名
	private String socialSecurityNo; // 社保卡卡号
	private String accountType; // 账户类型
	private String patientConditionCode;
	/**
	 * Optional extension map, null until setExtra is called; getExtraParam is the null-safe way to
	 * read one entry from it.
	 */
	private Map<String, String> extra; 


	/**
	 * Returns "" rather than null when the map is null, the key is absent, or the key maps to
	 * null, so callers can use the result without a null check; with extra = {"a"->"1"}, key "a"
	 * gives "1" and key "b" gives "".
	 */
	public String getExtraParam(final String key) {
		// The map is read twice, once to test and once to return; a key mapped to null counts the
		// same as a missing key.
		if (this.extra != null && this.extra.get(key) != null) {
			return this.extra.get(key);
		}
		return "";
	}


	public static long getSerialversionuid() {
		return 1L;
	}


	/**
	 * Getters below return the stored field as is, or null if it was never set.
	 */
	public String getAccountType() {
		return accountType;
	}


	/**
	 * birthday is declared after the setters; declaration order does not matter to these methods.
	 */
	public String getBirthday() {
		return birthday;
	}


	public String getCardFee() {
		return cardFee;
	}


	public String getCardNo() {
		return cardNo;
	}


	public String getCardType() {
		return cardType;
	}


	public String getCompany() {
		return company;
	}


	public String getContactNumber() {
		return contactNumber;
	}


	/**
	 * Returns the live map, not a copy; unlike getExtraParam it can return null.
	 */
	public Map<String, String> getExtra() {
		return extra;
	}


	public String getFeeType() {
		return feeType;
	}


	public String getFeeTypeName() {
		return feeTypeName;
	}


	public String getGuarderFlag() {
		return guarderFlag;
	}


	public String getGuarderName() {
		return guarderName;
	}


	public String getIdNo() {
		return idNo;
	}


	public String getMedicalBalance() {
		return medicalBalance;
	}


	public String getMedicalFee() {
		return medicalFee;
	}


	public String getNotes() {
		return notes;
	}


	public String getOperType() {
		return operType;
	}


	public String getOperatorId() {
		return operatorId;
	}


	public String getOperatorName() {
		return operatorName;
	}


	public String getPatientConditionCode() {
		return patientConditionCode;
	}


	public String getPersonnelCategory() {
		return personnelCategory;
	}


	public String getPersonnelCategoryName() {
		return personnelCategoryName;
	}


	public String getPhotoName() {
		return photoName;
	}


	public String getSocialSecurityNo() {
		return socialSecurityNo;
	}


	public String getTermNo() {
		return termNo;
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


	/**
	 * Setters below store the argument without validation, null included.
	 */
	public void setAccountType(String accountType) {
		this.accountType = accountType;
	}


	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}


	public void setCardFee(String cardFee) {
		this.cardFee = cardFee;
	}


	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}


	public void setCardType(String cardType) {
		this.cardType = cardType;
	}


	public void setCompany(String company) {
		this.company = company;
	}


	public void setContactNumber(String contactNumber) {
		this.contactNumber = contactNumber;
	}


	/**
	 * Stores the caller's map reference, so later changes to that map show through both getExtra
	 * and getExtraParam.
	 */
	public void setExtra(Map<String, String> extra) {
		this.extra = extra;
	}


	public void setFeeType(String feeType) {
		this.feeType = feeType;
	}


	public void setFeeTypeName(String feeTypeName) {
		this.feeTypeName = feeTypeName;
	}


	public void setGuarderFlag(String guarderFlag) {
		this.guarderFlag = guarderFlag;
	}


	public void setGuarderName(String guarderName) {
		this.guarderName = guarderName;
	}


	public void setIdNo(String idNo) {
		this.idNo = idNo;
	}


	public void setMedicalBalance(String medicalBalance) {
		this.medicalBalance = medicalBalance;
	}


	public void setMedicalFee(String medicalFee) {
		this.medicalFee = medicalFee;
	}


	public void setNotes(String notes) {
		this.notes = notes;
	}


	public void setOperType(String operType) {
		this.operType = operType;
	}


	public void setOperatorId(String operatorId) {
		this.operatorId = operatorId;
	}


	public void setOperatorName(String operatorName) {
		this.operatorName = operatorName;
	}


	public void setPatientConditionCode(String patientConditionCode) {
		this.patientConditionCode = patientConditionCode;
	}


	public void setPersonnelCategory(String personnelCategory) {
		this.personnelCategory = personnelCategory;
	}


	public void setPersonnelCategoryName(String personnelCategoryName) {
		this.personnelCategoryName = personnelCategoryName;
	}


	public void setPhotoName(String photoName) {
		this.photoName = photoName;
	}


	public void setSocialSecurityNo(String socialSecurityNo) {
		this.socialSecurityNo = socialSecurityNo;
	}


	public void setTermNo(String termNo) {
		this.termNo = termNo;
	}


	/**
	 * Age is text here; nothing checks it against birthday.
	 */
	public void setUserAge(String userAge) {
		this.userAge = userAge;
	}


	public void setUserName(String userName) {
		this.userName = userName;
	}


	public void setUserSex(String userSex) {
		this.userSex = userSex;
	}

	/**
	 * Declared after all accessors; each of these fields is reached only through its getter and
	 * setter.
	 */
	private String medicalFee;

	private String operType; // 操作类型
	private String feeType; // 人员费用类别
	private String feeTypeName; // 人员费用类别名称
	private String personnelCategory; // 用户人员类别
	private String personnelCategoryName; // 用户人员类别名称
	/**
	 * Fee and balance values are strings; no currency, scale or range is enforced.
	 */
	private String cardFee;
	private String guarderFlag; // 监护人标志
	private String guarderName;
	private String birthday; // 出生年月
	private String company; // 单位名称
	private String contactNumber; // 联系方式
	private String photoName;
	private String medicalBalance;
	private String notes;
	private String termNo;
}
