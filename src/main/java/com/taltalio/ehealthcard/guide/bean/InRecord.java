/*
 * Inpatient stay record built on BaseBean, with plain getters and setters for all fields. Its
 * Strings hold the patient's identity and contacts, ward placement, the two doctor pairs, the
 * department, fee totals and the check time range. The only non-String member is the boolean
 * needGetFeeList, which starts false and is read through isNeedGetFeeList. That flag is only
 * stored and returned here. No field is parsed or cross-checked.
 */
package com.taltalio.ehealthcard.guide.bean;

import com.taltalio.ehealthcard.base.BaseBean;

/**
 * 住院信息
 */
public class InRecord extends BaseBean {

    /**
     * id, caseNo, inTreatNo and patientId are distinct String keys, and the class never derives
     * one from another.
     */
    private String id;
    private String caseNo;
    private String inTreatNo;
    private String patientId;
    private String patientName;
    private String roomNo;
    private String bedNo;
    /**
     * The status is free text, and no set of allowed values is enforced here.
     */
    private String status;
    /**
     * Admission and discharge times are separate Strings. leaveHospTime stays null until something
     * sets it, and no order between the two is checked.
     */
    private String comeHospTime;
    private String leaveHospTime;
    private String contactsName;
    private String contactsRelation;
    private String contactsPhone;
    private String patientSex;
    private String patientBirth;
    private String patientArea;
    private String address;
    private String phone;
    private String idNo;
    private String cardNo;
    /**
     * balance and preAmountAccuRecharge are independent text amounts, so a change to one is not
     * reflected in the other.
     */
    private String balance;
    private String preAmountAccuRecharge;
    /**
     * Bed days are stored as text, not computed from the admission and discharge times.
     */
    private String bedDays;
    private String doctorId;
    private String doctorName;
    private String departName;
    private String departId;
    /**
     * doctorId/doctorName and inTreatDoctorId/inTreatDoctorName are two separate doctor pairs,
     * each set on its own. No method copies one pair into the other.
     */
    private String inTreatDoctorId;
    private String inTreatDoctorName;
    private String feeType;
    private String feeTime;
    /**
     * totalFee, offerAmount, medicareReimAmount and the two costIncurred values are unrelated
     * Strings here. Any sum or difference between them must be computed by callers after parsing.
     */
    private String totalFee;
    private String offerAmount;
    private String medicareReimAmount;
    private String costIncurredAmount;
    private String costIncurredTotalAmount;
    /**
     * The check start and end times bound a period only as text; this class does not check that
     * the start comes before the end.
     */
    private String checkStartTime;
    private String checkEndTime;
    /**
     * Every String field, this one included, stays null until its setter runs.
     */
    private String operator;
    /**
     * 是否需要再获取费用明细的标识
     */
    private boolean needGetFeeList;

    /**
     * Getters return the stored reference directly, so a field never set yields null rather than
     * an empty string.
     */
    public String getAddress() {
        return address;
    }

    public String getBalance() {
        return balance;
    }

    public String getBedDays() {
        return bedDays;
    }

    public String getBedNo() {
        return bedNo;
    }

    public String getCardNo() {
        return cardNo;
    }

    public String getCaseNo() {
        return caseNo;
    }

    public String getCheckEndTime() {
        return checkEndTime;
    }

    public String getCheckStartTime() {
        return checkStartTime;
    }

    public String getComeHospTime() {
        return comeHospTime;
    }

    public String getContactsName() {
        return contactsName;
    }

    public String getContactsPhone() {
        return contactsPhone;
    }

    public String getContactsRelation() {
        return contactsRelation;
    }

    public String getCostIncurredAmount() {
        return costIncurredAmount;
    }

    public String getCostIncurredTotalAmount() {
        return costIncurredTotalAmount;
    }

    public String getDepartId() {
        return departId;
    }

    public String getDepartName() {
        return departName;
    }

    public String getDoctorId() {
        return doctorId;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public String getFeeTime() {
        return feeTime;
    }

    public String getFeeType() {
        return feeType;
    }

    public String getId() {
        return id;
    }

    public String getIdNo() {
        return idNo;
    }

    public String getInTreatDoctorId() {
        return inTreatDoctorId;
    }

    public String getInTreatDoctorName() {
        return inTreatDoctorName;
    }

    public String getInTreatNo() {
        return inTreatNo;
    }

    public String getLeaveHospTime() {
        return leaveHospTime;
    }

    public String getMedicareReimAmount() {
        return medicareReimAmount;
    }

    public String getOfferAmount() {
        return offerAmount;
    }

    public String getOperator() {
        return operator;
    }

    public String getPatientArea() {
        return patientArea;
    }

    public String getPatientBirth() {
        return patientBirth;
    }

    public String getPatientId() {
        return patientId;
    }

    public String getPatientName() {
        return patientName;
    }

    public String getPatientSex() {
        return patientSex;
    }

    public String getPhone() {
        return phone;
    }

    public String getPreAmountAccuRecharge() {
        return preAmountAccuRecharge;
    }

    public String getRoomNo() {
        return roomNo;
    }

    public String getStatus() {
        return status;
    }

    public String getTotalFee() {
        return totalFee;
    }

    /**
     * Returns false on any instance whose setter was never called, because a primitive boolean
     * field defaults to false.
     */
    public boolean isNeedGetFeeList() {
        return needGetFeeList;
    }

    /**
     * Setters assign without trimming or validation, so an empty string and null are both kept as
     * passed.
     */
    public void setAddress(String address) {
        this.address = address;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public void setBedDays(String bedDays) {
        this.bedDays = bedDays;
    }

    public void setBedNo(String bedNo) {
        this.bedNo = bedNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public void setCaseNo(String caseNo) {
        this.caseNo = caseNo;
    }

    public void setCheckEndTime(String checkEndTime) {
        this.checkEndTime = checkEndTime;
    }

    public void setCheckStartTime(String checkStartTime) {
        this.checkStartTime = checkStartTime;
    }

    public void setComeHospTime(String comeHospTime) {
        this.comeHospTime = comeHospTime;
    }

    public void setContactsName(String contactsName) {
        this.contactsName = contactsName;
    }

    public void setContactsPhone(String contactsPhone) {
        this.contactsPhone = contactsPhone;
    }

    public void setContactsRelation(String contactsRelation) {
        this.contactsRelation = contactsRelation;
    }

    public void setCostIncurredAmount(String costIncurredAmount) {
        this.costIncurredAmount = costIncurredAmount;
    }

    public void setCostIncurredTotalAmount(String costIncurredTotalAmount) {
        this.costIncurredTotalAmount = costIncurredTotalAmount;
    }

    public void setDepartId(String departId) {
        this.departId = departId;
    }

    public void setDepartName(String departName) {
        this.departName = departName;
    }

    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    public void setFeeTime(String feeTime) {
        this.feeTime = feeTime;
    }

    public void setFeeType(String feeType) {
        this.feeType = feeType;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIdNo(String idNo) {
        this.idNo = idNo;
    }

    public void setInTreatDoctorId(String inTreatDoctorId) {
        this.inTreatDoctorId = inTreatDoctorId;
    }

    public void setInTreatDoctorName(String inTreatDoctorName) {
        this.inTreatDoctorName = inTreatDoctorName;
    }

    public void setInTreatNo(String inTreatNo) {
        this.inTreatNo = inTreatNo;
    }

    public void setLeaveHospTime(String leaveHospTime) {
        this.leaveHospTime = leaveHospTime;
    }

    public void setMedicareReimAmount(String medicareReimAmount) {
        this.medicareReimAmount = medicareReimAmount;
    }

    /**
     * This is the only writer of the flag in this class; callers decide when to set it.
     */
    public void setNeedGetFeeList(boolean needGetFeeList) {
        this.needGetFeeList = needGetFeeList;
    }

    public void setOfferAmount(String offerAmount) {
        this.offerAmount = offerAmount;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public void setPatientArea(String patientArea) {
        this.patientArea = patientArea;
    }

    public void setPatientBirth(String patientBirth) {
        this.patientBirth = patientBirth;
    }

    public void setPatientId(String patientId) {
        this.patientId = patientId;
    }

    public void setPatientName(String patientName) {
        this.patientName = patientName;
    }

    public void setPatientSex(String patientSex) {
        this.patientSex = patientSex;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    /**
     * The accumulated recharge amount is stored as given and does not update balance.
     */
    public void setPreAmountAccuRecharge(String preAmountAccuRecharge) {
        this.preAmountAccuRecharge = preAmountAccuRecharge;
    }

    public void setRoomNo(String roomNo) {
        this.roomNo = roomNo;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Setting the total fee leaves costIncurredTotalAmount untouched, so the two values can
     * differ.
     */
    public void setTotalFee(String totalFee) {
        this.totalFee = totalFee;
    }
}
