/*
 * Describes one medical card record: identity document, contact details, card numbers and
 * statuses, hospital treatment state and owning user. It adds only getters and setters to BaseDTO;
 * the getId that LoginVO reads is inherited rather than declared here. LoginVO copies name, phone,
 * cardNo and that id from the current card into CommonUserInfos, so those four values spread
 * beyond this object. Everything else is stored and returned unchanged, with no validation or
 * defaults.
 */
package com.taltalio.ehealthcard.home.bean;

import com.taltalio.ehealthcard.base.bean.BaseDTO;

import java.util.Collection;

/**
 * 就诊人表(MedicalCard)表实体类
 */
public class MedicalCardDTO extends BaseDTO {

    /**
     * Only matters under Java serialization; changing it makes objects serialized under the old
     * value fail to deserialize.
     */
    private static final long serialVersionUID = -3455387221737529394L;
    
    private String address;
    
    private String birthday;
    
    private String cardNo;
    
    /**
     * cardStatus, hospCardStatus, hospInTreatStatus and status are separate strings; none is
     * derived from another, and each must be compared with equals rather than ==.
     */
    private String cardStatus;
    
    private String cardType;
    
    /**
     * A String, not a boolean, so any flag meaning must be read by comparing text, and null means
     * it was never set.
     */
    private String defaultCard;
    
    /**
     * ehcId and ehcNo are set separately, and IdCertificationVONew carries an ehcId of its own;
     * nothing here keeps these in step.
     */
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
    
    /**
     * Holds a single value alongside patientTypes below; setting one never updates the other.
     */
    private String patientType;
    
    /**
     * Stored and returned by reference, so changes made through the caller's collection show up
     * here and the other way round; an unset value stays null.
     */
    private java.util.Collection<String>patientTypes;
    
    private String phone;
    
    private String postCode;
    
    private String sex;
    
    private String status;
    
    private String uppUserId;
    
    /**
     * Boxed Long, so it can be null; unboxing an unset value, for example assigning it to a long,
     * throws NullPointerException.
     */
    private Long userId;
    
    /**
     * Independent of phone above; LoginVO copies only phone into CommonUserInfos.
     */
    private String userPhone;
    
    private String verifyCode;

    /**
     * Static accessor for the constant above; it returns the same number whatever instance or
     * class it is reached through.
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
