/*
 * Plain user record holding an area code, an ID card number, a social-security card number, a
 * status and a name, all as Strings. Unlike the other beans here it extends no base class, so it
 * carries only these five fields and their accessors. Status is free text with no set of allowed
 * values enforced.
 */
package com.taltalio.ehealthcard.family.bean;

public class UserEntity {
    private String areaCode;//	地区
    private String idCard;//	身份证号
    private String ssCard;//	 医保卡号
    private String status;//状态
    private String userName;//	姓名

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
