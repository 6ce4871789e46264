/*
 * Carries a user's account data, such as identity, username, password, encrypted password and
 * salt, status and phone, together with the user's cards: a cardList, a defaultCard and a
 * UserCardLinkDTO. Each setter stores the given value or reference directly, so this DTO does no
 * hashing, validation or copying of its own.
 */
package com.taltalio.ehealthcard.home.bean;

import com.taltalio.ehealthcard.base.bean.BaseDTO;

import java.util.List;

public class UserDTO extends BaseDTO {
	/**
	 * Explicit serial id; serialized UserDTO data stays readable only while this value is
	 * unchanged.
	 */
	private static final long serialVersionUID = -5328374491878426704L;
	private String accountId;
	private String birthday;
	private String encryptPassword;
	private String fromId;
	private String lastLoginTime;
	private String merchId;
	private String name;
	private String openId;
	/**
	 * password, encryptPassword and salt are independent fields; setting one leaves the others as
	 * they were, since nothing here derives one from another.
	 */
	private String password;

	private String salt;
	/**
	 * Boxed Integer, so an unset sex is null, and unboxing it into an int would throw
	 * NullPointerException.
	 */
	private Integer sex;
	private String status;
	private String username;
	private String verifyCode;
	private String phone;
	/**
	 * defaultCard is set separately from cardList; this class does not check that the default card
	 * is one of the list's entries.
	 */
	private List<MedicalCardDTO> cardList;
	private MedicalCardDTO defaultCard;
	/**
	 * Its own defaultCard is a String, while this class's defaultCard is a MedicalCardDTO, so the
	 * two are not interchangeable.
	 */
	private UserCardLinkDTO userCardLinkDTO;

	public String getAccountId() {
		return this.accountId;
	}

	public String getBirthday() {
		return this.birthday;
	}

	public String getEncryptPassword() {
		return this.encryptPassword;
	}

	public String getFromId() {
		return this.fromId;
	}

	public String getLastLoginTime() {
		return this.lastLoginTime;
	}

	public String getMerchId() {
		return this.merchId;
	}

	public String getName() {
		return this.name;
	}

	public String getOpenId() {
		return this.openId;
	}

	public String getPassword() {
		return this.password;
	}

	public String getSalt() {
		return this.salt;
	}

	public Integer getSex() {
		return this.sex;
	}

	public String getStatus() {
		return this.status;
	}

	public String getUsername() {
		return this.username;
	}

	public String getVerifyCode() {
		return this.verifyCode;
	}

	public void setAccountId(String accountId) {
		this.accountId = accountId;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public void setEncryptPassword(String encryptPassword) {
		this.encryptPassword = encryptPassword;
	}

	public void setFromId(String fromId) {
		this.fromId = fromId;
	}

	public void setLastLoginTime(String lastLoginTime) {
		this.lastLoginTime = lastLoginTime;
	}

	public void setMerchId(String merchId) {
		this.merchId = merchId;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setOpenId(String openId) {
		this.openId = openId;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setSalt(String salt) {
		this.salt = salt;
	}

	public void setSex(Integer sex) {
		this.sex = sex;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public void setVerifyCode(String verifyCode) {
		this.verifyCode = verifyCode;
	}

	public String getPhone() {
		return this.phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public List<MedicalCardDTO> getCardList() {
		return this.cardList;
	}

	public MedicalCardDTO getDefaultCard() {
		return this.defaultCard;
	}

	/**
	 * The list reference is kept as passed, so later changes to that list are visible through
	 * getCardList.
	 */
	public void setCardList(List<MedicalCardDTO> cardList) {
		this.cardList = cardList;
	}

	public void setDefaultCard(MedicalCardDTO defaultCard) {
		this.defaultCard = defaultCard;
	}

	public UserCardLinkDTO getUserCardLinkDTO() {
		return this.userCardLinkDTO;
	}

	public void setUserCardLinkDTO(UserCardLinkDTO userCardLinkDTO) {
		this.userCardLinkDTO = userCardLinkDTO;
	}
}
