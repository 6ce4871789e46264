/*
 * Describes one social security card record with five string fields and plain accessors; it
 * extends BaseDTO, and QuerySSCardVO holds a list of these.
 */
package com.taltalio.ehealthcard.home.bean;

import com.taltalio.ehealthcard.base.bean.BaseDTO;

/**
 * 社保卡实体类
 */

public class QuerySSCardEntity extends BaseDTO {
    private String areaCode;
    private String idCard;
    private String ssCard;
    /**
     * Status is free text here; no values are defined or checked in this class, and it is null
     * until set.
     */
    private String status;
    private String userName;

    public String getAreaCode() {
        return areaCode;
    }

    public String getIdCard() {
        return idCard;
    }

    public String getSsCard() {
        return ssCard;
    }

    public String getStatus() {
        return status;
    }

    public String getUserName() {
        return userName;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public void setSsCard(String ssCard) {
        this.ssCard = ssCard;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
