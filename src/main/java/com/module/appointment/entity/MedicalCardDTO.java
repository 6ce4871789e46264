/*
 * Plain serializable holder for one medical card record. It carries the card number, type and
 * statuses; the holder's identity, contact and address details; merchant and patient ids; and user
 * ids and a verify code. Every field is a String except userId, a nullable Long, and patientTypes,
 * a Collection<String>. No accessor converts, validates or defaults anything, so unset fields read
 * back as null. MedicalCardEntity uses this class as its BaseEntity payload.
 */
package com.module.appointment.entity;

import java.io.Serializable;
import java.util.Collection;

public class MedicalCardDTO implements Serializable {

    /**
     * A fixed serialVersionUID keeps earlier serialized instances readable after compatible field
     * changes; change it only when old serialized forms must be rejected.
     */
    private static final long serialVersionUID = -3455387221737529394L;

    private String address;

    private String birthday;

    private String cardNo;

    /**
     * cardStatus, hospCardStatus and hospInTreatStatus are independent strings, and nothing here
     * keeps them consistent with each other or with status.
     */
    private String cardStatus;

    private String cardType;

    /**
     * defaultCard is text, not a boolean, and nothing in this class interprets its value.
     */
    private String defaultCard;

    private String ehcId;

    private String ehcNo;

    private String hospCardStatus;

    private String hospInTreatStatus;

    private String idNo;

    private String idType;

    private String inTreatNo;

    private String insuranceCenterName;

    private String married;

    private String merchId;

    private String name;

    private String patientId;

    private String patientType;

    /**
     * The setter stores the caller's collection and the getter returns that same object, so
     * changes through either side show up on the other. When this DTO is serialized, the runtime
     * collection class must itself be Serializable, as ArrayList and HashSet are.
     */
    private Collection<String> patientTypes;

    private String phone;

    private String postCode;

    private String sex;

    private String status;

    private String uppUserId;

    /**
     * userId is a boxed Long and may be null, so unboxing it into a long without a check throws
     * NullPointerException.
     */
    private Long userId;

    private String userPhone;

    /**
     * The verify code is kept as plain text alongside the rest of the record, so it is written out
     * with the object when the object is serialized.
     */
    private String verifyCode;

    /**
     * This method is static and only returns the constant above; it is not a per-instance
     * property.
     */
    public static long getSerialVersionUID() {
        return serialVersionUID;
    }

    public String getAddress() {
        return address;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getCardNo() {
        return cardNo;
    }

    public String getCardStatus() {
        return cardStatus;
    }

    public String getCardType() {
        return cardType;
    }

    public String getDefaultCard() {
        return defaultCard;
    }

    public String getEhcId() {
        return ehcId;
    }

    public String getEhcNo() {
        return ehcNo;
    }

    public String getHospCardStatus() {
        return hospCardStatus;
    }

    public String getHospInTreatStatus() {
        return hospInTreatStatus;
    }

    public String getIdNo() {
        return idNo;
    }

    public String getIdType() {
        return idType;
    }

    public String getInTreatNo() {
        return inTreatNo;
    }

    public String getInsuranceCenterName() {
        return insuranceCenterName;
    }

    public String getMarried() {
        return married;
    }

    public String getMerchId() {
        return merchId;
    }

    public String getName() {
        return name;
    }

    public String getPatientId() {
        return patientId;
    }

    public String getPatientType() {
        return patientType;
    }

    /**
     * Returns the stored collection itself, or null if none was set.
     */
    public Collection<String> getPatientTypes() {
        return patientTypes;
    }

    public String getPhone() {
        return phone;
    }

    public String getPostCode() {
        return postCode;
    }

    public String getSex() {
        return sex;
    }

    public String getStatus() {
        return status;
    }

    public String getUppUserId() {
        return uppUserId;
    }

    public Long getUserId() {
        return userId;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public String getVerifyCode() {
        return verifyCode;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public void setCardStatus(String cardStatus) {
        this.cardStatus = cardStatus;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public void setDefaultCard(String defaultCard) {
        this.defaultCard = defaultCard;
    }

    public void setEhcId(String ehcId) {
        this.ehcId = ehcId;
    }

    public void setEhcNo(String ehcNo) {
        this.ehcNo = ehcNo;
    }

    public void setHospCardStatus(String hospCardStatus) {
        this.hospCardStatus = hospCardStatus;
    }

    public void setHospInTreatStatus(String hospInTreatStatus) {
        this.hospInTreatStatus = hospInTreatStatus;
    }

    public void setIdNo(String idNo) {
        this.idNo = idNo;
    }

    public void setIdType(String idType) {
        this.idType = idType;
    }

    public void setInTreatNo(String inTreatNo) {
        this.inTreatNo = inTreatNo;
    }

    public void setInsuranceCenterName(String insuranceCenterName) {
        this.insuranceCenterName = insuranceCenterName;
    }

    public void setMarried(String married) {
        this.married = married;
    }

    public void setMerchId(String merchId) {
        this.merchId = merchId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPatientId(String patientId) {
        this.patientId = patientId;
    }

    public void setPatientType(String patientType) {
        this.patientType = patientType;
    }

    /**
     * Keeps a reference to the given collection rather than a copy.
     */
    public void setPatientTypes(Collection<String> patientTypes) {
        this.patientTypes = patientTypes;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPostCode(String postCode) {
        this.postCode = postCode;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setUppUserId(String uppUserId) {
        this.uppUserId = uppUserId;
    }

    /**
     * Accepts null, which clears the id.
     */
    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }
}
