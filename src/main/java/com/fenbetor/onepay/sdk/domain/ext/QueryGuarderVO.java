/*
 * Describes one ward returned by a ward lookup: number, card number and type, card state, identity
 * number, name, sex, contact number and patient ID. The coded fields cardState and cardType are
 * plain strings, so comparisons must use the code text from the field notes, such as "1" for a
 * normal card, and nothing here rejects other values.
 */
package com.fenbetor.onepay.sdk.domain.ext;

import java.io.Serializable;

public class QueryGuarderVO implements Serializable{
	private static final long serialVersionUID = 1L;
	private String GUID; //被监护人编号
	private String cardNo; //被监护人卡号
	private String idNo; //被监护人身份证号
	private String cardState; //卡状态（0-初始化卡，1-正常卡，2-待激活卡，3-挂失卡, 4-注销卡，5-待注销卡）
	private String contactNumber; //联系电话（不开放）
	private String userName; //姓名
	private String userSex; //性别
	private String cardType; //卡类型（0-医保卡；1-电子健康卡；2-就诊卡）
	private String hisCustId; //患者ID
	public String getCardNo() {
		return cardNo;
	}
	public String getCardState() {
		return cardState;
	}
	public String getCardType() {
		return cardType;
	}
	public String getContactNumber() {
		return contactNumber;
	}
	public String getGUID() {
		return GUID;
	}
	public String getHisCustId() {
		return hisCustId;
	}
	public String getIdNo() {
		return idNo;
	}
	public String getUserName() {
		return userName;
	}
	public String getUserSex() {
		return userSex;
	}
	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}
	public void setCardState(String cardState) {
		this.cardState = cardState;
	}
	public void setCardType(String cardType) {
		this.cardType = cardType;
	}
	public void setContactNumber(String contactNumber) {
		this.contactNumber = contactNumber;
	}
	/**
	 * The parameter is lower-case guid, so the bare GUID on the left can only mean the field.
	 */
	public void setGUID(String guid) {
		GUID = guid;
	}
	public void setHisCustId(String hisCustId) {
		this.hisCustId = hisCustId;
	}
	public void setIdNo(String idNo) {
		this.idNo = idNo;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	public void setUserSex(String userSex) {
		this.userSex = userSex;
	}
}
