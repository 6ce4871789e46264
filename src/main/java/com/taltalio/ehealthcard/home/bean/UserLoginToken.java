/*
 * Holds a user's login token record: the user id, the token, and its creation and expiry times.
 * The String setters trim their input, and toString prints every field.
 */
package com.taltalio.ehealthcard.home.bean;

import java.io.Serializable;

public class UserLoginToken implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * Stored as given: a Long has no trimming, so only the three String setters normalise input.
     */
    private Long userId;

    private String tokenLogin;

    private String tokenCreate;

    /**
     * Expiry kept as trimmed text; nothing here compares it with the current time.
     */
    private String tokenExpireTime;

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public String getTokenLogin() {
        return tokenLogin;
    }

    public void setTokenLogin(String tokenLogin) {
        this.tokenLogin = tokenLogin == null ? null : tokenLogin.trim();
    }

    public String getTokenCreate() {
        return tokenCreate;
    }

    public void setTokenCreate(String tokenCreate) {
        this.tokenCreate = tokenCreate == null ? null : tokenCreate.trim();
    }

    public String getTokenExpireTime() {
        return tokenExpireTime;
    }

    public void setTokenExpireTime(String tokenExpireTime) {
        this.tokenExpireTime = tokenExpireTime == null ? null : tokenExpireTime.trim();
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + " [Hash = " + hashCode() + ", userId=" + userId
                + ", tokenLogin=" + tokenLogin + ", tokenCreate=" + tokenCreate
                + ", tokenExpireTime=" + tokenExpireTime + ", serialVersionUID="
                + serialVersionUID + "]";
    }
}
