/*
 * Holds a user's certification record as Strings on a Serializable bean: link and user ids,
 * phones, certification name, way, level and state, identity number and validity, bank-certificate
 * details, dates and times, notes, family id and audit details. Every setter trims its argument
 * and passes null through, so a value written through a setter never keeps leading or trailing
 * whitespace. toString prints every field.
 */
package com.taltalio.ehealthcard.home.bean;

import java.io.Serializable;

public class UserCert implements Serializable {
    /**
     * Java serialization compares this value when reading, so changing it makes previously
     * serialized UserCert data fail to load.
     */
    private static final long serialVersionUID = 1L;
    /**
     * Default Java deserialization assigns fields directly without calling setters, so values
     * restored that way are not trimmed.
     */
    private String certId;

    private String linkId;

    /**
     * A String here, while UserCardLinkDTO and UserLoginToken keep userId as a Long.
     */
    private String userId;

    private String onlinePhone;

    private String certName;

    private String certWay;

    private String certLevel;

    private String idNo;

    /**
     * Kept as trimmed text, with no date format checked.
     */
    private String idValidDate;

    /**
     * The bankCert group (name, add, card number, note, valid date) is independent of the cert
     * fields; setting one group never touches the other.
     */
    private String bankCert;

    private String bankCertName;

    private String bankCertAdd;

    private String bankCertCardno;

    private String bankCertNote;

    private String bankValidDate;

    private String mobilePhone;

    /**
     * Stored as trimmed text; no list of allowed states is checked here.
     */
    private String certState;

    private String certDate;

    private String certTime;

    private String note;

    private String familyId;

    /**
     * Audit fields are set one at a time; nothing ties auditDate and auditTime to certDate and
     * certTime or checks their order.
     */
    private String auditId;

    private String auditName;

    private String auditDate;

    private String auditTime;

    private String auditNote;

    private String auditPicUrl;

    private String userAuthId;

    public String getCertId() {
        return certId;
    }

    public void setCertId(String certId) {
        // Null stays null; otherwise surrounding whitespace is removed, so " 42 " is stored as
        // "42". Every setter below repeats this pattern.
        this.certId = certId == null ? null : certId.trim();
    }

    public String getLinkId() {
        return linkId;
    }

    public void setLinkId(String linkId) {
        this.linkId = linkId == null ? null : linkId.trim();
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId == null ? null : userId.trim();
    }

    public String getOnlinePhone() {
        return onlinePhone;
    }

    public void setOnlinePhone(String onlinePhone) {
        this.onlinePhone = onlinePhone == null ? null : onlinePhone.trim();
    }

    public String getCertName() {
        return certName;
    }

    public void setCertName(String certName) {
        this.certName = certName == null ? null : certName.trim();
    }

    public String getCertWay() {
        return certWay;
    }

    public void setCertWay(String certWay) {
        this.certWay = certWay == null ? null : certWay.trim();
    }

    public String getCertLevel() {
        return certLevel;
    }

    public void setCertLevel(String certLevel) {
        this.certLevel = certLevel == null ? null : certLevel.trim();
    }

    public String getIdNo() {
        return idNo;
    }

    public void setIdNo(String idNo) {
        // Trimming removes only leading and trailing whitespace: "  1101 " becomes "1101", while a
        // value of only spaces becomes an empty String rather than null, so callers testing for
        // null still see a value.
        this.idNo = idNo == null ? null : idNo.trim();
    }

    public String getIdValidDate() {
        return idValidDate;
    }

    public void setIdValidDate(String idValidDate) {
        this.idValidDate = idValidDate == null ? null : idValidDate.trim();
    }

    public String getBankCert() {
        return bankCert;
    }

    public void setBankCert(String bankCert) {
        this.bankCert = bankCert == null ? null : bankCert.trim();
    }

    public String getBankCertName() {
        return bankCertName;
    }

    public void setBankCertName(String bankCertName) {
        this.bankCertName = bankCertName == null ? null : bankCertName.trim();
    }

    public String getBankCertAdd() {
        return bankCertAdd;
    }

    public void setBankCertAdd(String bankCertAdd) {
        this.bankCertAdd = bankCertAdd == null ? null : bankCertAdd.trim();
    }

    public String getBankCertCardno() {
        return bankCertCardno;
    }

    public void setBankCertCardno(String bankCertCardno) {
        this.bankCertCardno = bankCertCardno == null ? null : bankCertCardno.trim();
    }

    public String getBankCertNote() {
        return bankCertNote;
    }

    public void setBankCertNote(String bankCertNote) {
        this.bankCertNote = bankCertNote == null ? null : bankCertNote.trim();
    }

    public String getBankValidDate() {
        return bankValidDate;
    }

    public void setBankValidDate(String bankValidDate) {
        this.bankValidDate = bankValidDate == null ? null : bankValidDate.trim();
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    public void setMobilePhone(String mobilePhone) {
        // mobilePhone and onlinePhone are separate fields; setting one leaves the other unchanged.
        this.mobilePhone = mobilePhone == null ? null : mobilePhone.trim();
    }

    public String getCertState() {
        return certState;
    }

    public void setCertState(String certState) {
        this.certState = certState == null ? null : certState.trim();
    }

    public String getCertDate() {
        return certDate;
    }

    public void setCertDate(String certDate) {
        this.certDate = certDate == null ? null : certDate.trim();
    }

    public String getCertTime() {
        return certTime;
    }

    public void setCertTime(String certTime) {
        this.certTime = certTime == null ? null : certTime.trim();
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note == null ? null : note.trim();
    }

    public String getFamilyId() {
        return familyId;
    }

    public void setFamilyId(String familyId) {
        this.familyId = familyId == null ? null : familyId.trim();
    }

    public String getAuditId() {
        return auditId;
    }

    public void setAuditId(String auditId) {
        this.auditId = auditId == null ? null : auditId.trim();
    }

    public String getAuditName() {
        return auditName;
    }

    public void setAuditName(String auditName) {
        this.auditName = auditName == null ? null : auditName.trim();
    }

    public String getAuditDate() {
        return auditDate;
    }

    public void setAuditDate(String auditDate) {
        this.auditDate = auditDate == null ? null : auditDate.trim();
    }

    public String getAuditTime() {
        return auditTime;
    }

    public void setAuditTime(String auditTime) {
        this.auditTime = auditTime == null ? null : auditTime.trim();
    }

    public String getAuditNote() {
        return auditNote;
    }

    public void setAuditNote(String auditNote) {
        this.auditNote = auditNote == null ? null : auditNote.trim();
    }

    public String getAuditPicUrl() {
        return auditPicUrl;
    }

    public void setAuditPicUrl(String auditPicUrl) {
        this.auditPicUrl = auditPicUrl == null ? null : auditPicUrl.trim();
    }

    public String getUserAuthId() {
        return userAuthId;
    }

    public void setUserAuthId(String userAuthId) {
        this.userAuthId = userAuthId == null ? null : userAuthId.trim();
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + " [Hash = " + hashCode() + ", certId=" + certId
                + ", linkId=" + linkId + ", userId=" + userId + ", onlinePhone="
                + onlinePhone + ", certName=" + certName + ", certWay=" + certWay
                + ", certLevel=" + certLevel + ", idNo=" + idNo + ", idValidDate="
                + idValidDate + ", bankCert=" + bankCert + ", bankCertName="
                + bankCertName + ", bankCertAdd=" + bankCertAdd + ", bankCertCardno="
                + bankCertCardno + ", bankCertNote=" + bankCertNote + ", bankValidDate="
                + bankValidDate + ", mobilePhone=" + mobilePhone + ", certState="
                + certState + ", certDate=" + certDate + ", certTime=" + certTime
                + ", note=" + note + ", familyId=" + familyId + ", auditId=" + auditId
                + ", auditName=" + auditName + ", auditDate=" + auditDate
                + ", auditTime=" + auditTime + ", auditNote=" + auditNote
                + ", auditPicUrl=" + auditPicUrl + ", userAuthId=" + userAuthId
                + ", serialVersionUID=" + serialVersionUID + "]";
    }
}
