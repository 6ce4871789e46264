/*
 * Flat record of a user's linked online account, with identity, contact, certification, account
 * and balance details, each held in a String field with a get/set pair. Unlike most beans here it
 * extends no base class and implements no interface. Most setters store the argument as given, but
 * some trim surrounding whitespace first, so a value read back may differ from what was written.
 * Amounts, dates and times are also text, so any arithmetic or ordering means the caller must
 * parse them first.
 */
package com.taltalio.ehealthcard.mine.bean;

public class OnlineUserLinkDTO {
    /**
     * crtTime : 133009
     * openid :
     * wechat :
     * userName :
     * userId :
     * idNo :
     * linkCertId :
     * workUnit :
     * crtDate : 20150930
     * linkId :
     * userSex : 1
     * linkState : Y
     * email :
     */

    private String linkDefultAccount;
    /**
     * Every field starts as null and has no default value or validation. A getter returns null
     * until its setter has been called.
     */
    private String accountType;
    /**
     * availableBalance, lastAmount and balance are strings. A caller doing arithmetic must parse
     * them and handle null, empty or non-numeric text.
     */
    private String availableBalance;
    private String certLevel;
    private String tradeTypeName;
    private String openid;
    private String emailNotice;
    private String career;
    private String tel;
    private String applyCertId;
    private String flagOne;
    private String lastAmount;
    private String onlinePhone;
    private String crtTime;
    private String wechat;
    private String userName;
    private String userId;
    private String idNo;
    private String linkCertId;
    private String linkCertLevel;
    private String workUnit;
    private String postcode;
    private String note;
    private String crtDate;
    private String linkId;
    private String userSex;
    private String linkState;
    private String email;
    private String operName;
    private String accountPwd;
    private String accountNo;
    private String emailCert;
    private String mobileCert;
    private String operId;
    private String mobileNotice;
    private String address;
    private String lastChangeType;
    private String idType;
    private String mobilePhone;
    private String userBirthday;
    private String state;
    private String cardType;
    private String balance;
    private String userPwd;
    private String userType;
    private String cardNo;

    public String getLinkDefultAccount() {
        return linkDefultAccount;
    }

    /**
     * Trims leading and trailing whitespace and keeps null as null. For example, "  A01 " is
     * stored as "A01", and "   " becomes an empty string, not null.
     */
    public void setLinkDefultAccount(String linkDefultAccount) {
        this.linkDefultAccount = linkDefultAccount == null ? null : linkDefultAccount.trim();
    }

    public String getAccountType() {
        return accountType;
    }

    public void setAccountType(String accountType) {
        this.accountType = accountType;
    }

    public String getAvailableBalance() {
        return availableBalance;
    }

    public void setAvailableBalance(String availableBalance) {
        this.availableBalance = availableBalance;
    }

    public String getCertLevel() {
        return certLevel;
    }

    /**
     * certLevel is stored untrimmed, while linkCertLevel is trimmed, so the same value set on both
     * can read back differently if it carried spaces.
     */
    public void setCertLevel(String certLevel) {
        this.certLevel = certLevel;
    }

    public String getTradeTypeName() {
        return tradeTypeName;
    }

    public void setTradeTypeName(String tradeTypeName) {
        this.tradeTypeName = tradeTypeName;
    }

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public String getEmailNotice() {
        return emailNotice;
    }

    public void setEmailNotice(String emailNotice) {
        this.emailNotice = emailNotice;
    }

    public String getCareer() {
        return career;
    }

    public void setCareer(String career) {
        this.career = career;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getApplyCertId() {
        return applyCertId;
    }

    public void setApplyCertId(String applyCertId) {
        this.applyCertId = applyCertId;
    }

    public String getFlagOne() {
        return flagOne;
    }

    public void setFlagOne(String flagOne) {
        this.flagOne = flagOne;
    }

    public String getLastAmount() {
        return lastAmount;
    }

    public void setLastAmount(String lastAmount) {
        this.lastAmount = lastAmount;
    }

    public String getOnlinePhone() {
        return onlinePhone;
    }

    /**
     * Trimmed, unlike mobilePhone and tel, which are stored as given. A padded " 123 " reads back
     * as "123", and null passes through.
     */
    public void setOnlinePhone(String onlinePhone) {
        this.onlinePhone = onlinePhone == null ? null : onlinePhone.trim();
    }

    public String getCrtTime() {
        return crtTime;
    }

    /**
     * Trimmed before storing, so " 12 " becomes "12". Null is kept, and an all-blank value becomes
     * empty.
     */
    public void setCrtTime(String crtTime) {
        this.crtTime = crtTime == null ? null : crtTime.trim();
    }

    public String getWechat() {
        return wechat;
    }

    public void setWechat(String wechat) {
        this.wechat = wechat;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserId() {
        return userId;
    }

    /**
     * Trimmed, so equals() against another trimmed id is not thrown off by stray spaces. Null
     * passes through, and a blank id becomes empty.
     */
    public void setUserId(String userId) {
        this.userId = userId == null ? null : userId.trim();
    }

    public String getIdNo() {
        return idNo;
    }

    /**
     * Stored untrimmed, unlike userId, so a padded idNo read back still carries its spaces.
     */
    public void setIdNo(String idNo) {
        this.idNo = idNo;
    }

    public String getLinkCertId() {
        return linkCertId;
    }

    /**
     * Trimmed like linkId and userId, so "  x " is stored as "x". Null is left as null.
     */
    public void setLinkCertId(String linkCertId) {
        this.linkCertId = linkCertId == null ? null : linkCertId.trim();
    }

    public String getLinkCertLevel() {
        return linkCertLevel;
    }

    /**
     * Trimmed before storing. Compare it with certLevel above, which keeps any whitespace.
     */
    public void setLinkCertLevel(String linkCertLevel) {
        this.linkCertLevel = linkCertLevel == null ? null : linkCertLevel.trim();
    }

    public String getWorkUnit() {
        return workUnit;
    }

    public void setWorkUnit(String workUnit) {
        this.workUnit = workUnit;
    }

    public String getPostcode() {
        return postcode;
    }

    public void setPostcode(String postcode) {
        this.postcode = postcode;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getCrtDate() {
        return crtDate;
    }

    /**
     * Trimmed, the same as crtTime, so both parts of the creation stamp lose surrounding spaces.
     * Null stays null.
     */
    public void setCrtDate(String crtDate) {
        this.crtDate = crtDate == null ? null : crtDate.trim();
    }

    public String getLinkId() {
        return linkId;
    }

    /**
     * Trimmed, so " L1 " is stored as "L1". Null passes through unchanged.
     */
    public void setLinkId(String linkId) {
        this.linkId = linkId == null ? null : linkId.trim();
    }

    public String getUserSex() {
        return userSex;
    }

    public void setUserSex(String userSex) {
        this.userSex = userSex;
    }

    public String getLinkState() {
        return linkState;
    }

    /**
     * Trimmed, whereas state further down is stored as given. Checks with equals() on linkState
     * are therefore not affected by padding.
     */
    public void setLinkState(String linkState) {
        this.linkState = linkState == null ? null : linkState.trim();
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getOperName() {
        return operName;
    }

    public void setOperName(String operName) {
        this.operName = operName;
    }

    public String getAccountPwd() {
        return accountPwd;
    }

    public void setAccountPwd(String accountPwd) {
        this.accountPwd = accountPwd;
    }

    public String getAccountNo() {
        return accountNo;
    }

    /**
     * accountNo and cardNo keep their text exactly as given, with no trimming or format check.
     * Leading zeros and spaces are preserved.
     */
    public void setAccountNo(String accountNo) {
        this.accountNo = accountNo;
    }

    public String getEmailCert() {
        return emailCert;
    }

    public void setEmailCert(String emailCert) {
        this.emailCert = emailCert;
    }

    public String getMobileCert() {
        return mobileCert;
    }

    public void setMobileCert(String mobileCert) {
        this.mobileCert = mobileCert;
    }

    public String getOperId() {
        return operId;
    }

    public void setOperId(String operId) {
        this.operId = operId;
    }

    public String getMobileNotice() {
        return mobileNotice;
    }

    public void setMobileNotice(String mobileNotice) {
        this.mobileNotice = mobileNotice;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getLastChangeType() {
        return lastChangeType;
    }

    public void setLastChangeType(String lastChangeType) {
        this.lastChangeType = lastChangeType;
    }

    public String getIdType() {
        return idType;
    }

    public void setIdType(String idType) {
        this.idType = idType;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

    public String getUserBirthday() {
        return userBirthday;
    }

    public void setUserBirthday(String userBirthday) {
        this.userBirthday = userBirthday;
    }

    public String getState() {
        return state;
    }

    /**
     * Stored untrimmed. Only linkState, among the state-like fields, removes surrounding
     * whitespace.
     */
    public void setState(String state) {
        this.state = state;
    }

    public String getCardType() {
        return cardType;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getUserPwd() {
        return userPwd;
    }

    public void setUserPwd(String userPwd) {
        this.userPwd = userPwd;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }
}
