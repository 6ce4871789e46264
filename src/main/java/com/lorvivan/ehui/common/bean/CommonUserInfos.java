/*
 * Process-wide holder of the signed-in user's session id, ids and contact details, reached through
 * getInstance() by any module. Plain setters fill it after sign-in and release() wipes everything
 * except groupPrefix. HttpClientManager reads the session id on every request, so once it is
 * cleared or empty, requests go out without the sessionId header.
 */
package com.lorvivan.ehui.common.bean;

/**
 * The signed-in user's details that the framework and the plug-in modules share.
 * release() forgets them all (sign-out, or a session the server rejects).
 */
public class CommonUserInfos {

    private static final CommonUserInfos INSTANCE = new CommonUserInfos();

    /**
     * Starts as an empty string, not null, and release() leaves it in place.
     */
    private String groupPrefix = "";
    private String sessionId;
    private String userId;
    private String name;
    private String phone;
    private String cardNo;
    private String medicalCardId;
    private String userCardLinkDTOId;

    /**
     * Private so the eager INSTANCE is the only object.
     */
    private CommonUserInfos() {
    }

    public static CommonUserInfos getInstance() {
        return INSTANCE;
    }

    /**
     * Afterwards every getter except getGroupPrefix() returns null until set again.
     */
    public synchronized void release() {
        sessionId = null;
        userId = null;
        name = null;
        phone = null;
        cardNo = null;
        medicalCardId = null;
        userCardLinkDTOId = null;
    }

    public String getGroupPrefix() {
        return groupPrefix;
    }

    public void setGroupPrefix(String groupPrefix) {
        this.groupPrefix = groupPrefix;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getMedicalCardId() {
        return medicalCardId;
    }

    public void setMedicalCardId(String medicalCardId) {
        this.medicalCardId = medicalCardId;
    }

    public String getUserCardLinkDTOId() {
        return userCardLinkDTOId;
    }

    public void setUserCardLinkDTOId(String userCardLinkDTOId) {
        this.userCardLinkDTOId = userCardLinkDTOId;
    }
}
