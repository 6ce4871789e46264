/*
 * Records one outpatient visit as a plain bean extending BaseBean, covering registration, patient,
 * department, doctor, status, settlement and total payment details. All descriptive fields are
 * Strings passed through unchanged, so statuses and times have no enforced format or set of values
 * here. needGetFeeList is the one flag, kept apart from the visit data.
 */
package com.taltalio.ehealthcard.guide.bean;

import com.taltalio.ehealthcard.base.BaseBean;

/**
 * 门诊就诊记录实体类
 */
public class OutRecord extends BaseBean {
    private String appointId;
    private String caseNo;
    private String departId;
    private String departName;
    private String doctorId;
    private String doctorName;
    private String dqczybz;
    /**
     * Shares its name with the feeOrderNo field of OutPatientBill, but nothing here links the two
     * objects.
     */
    private String feeOrderNo;
    /**
     * patientBirth and regTime are free text with no date parsing, so ordering them depends on
     * their text format.
     */
    private String patientBirth;
    private String patientId;
    private String patientName;
    private String patientSex;
    /**
     * recordStatus, settleStatus and status are three independent strings. Nothing here ties one
     * to another or limits them to known codes.
     */
    private String recordStatus;
    private String regNo;
    private String regTime;
    private String regType;
    private String settleStatus;
    private String status;
    /**
     * Held as text, so summing visits needs parsing, for example "10.00" and "25.50" giving 35.50.
     */
    private String totalPay;
    private String visitCardNo;

    /**
     * A primitive boolean, so it is never null and stays false until setNeedGetFeeList(true) is
     * called. Its getter follows the boolean naming form isNeedGetFeeList.
     */
    private boolean needGetFeeList;

    public String getAppointId() {
        return appointId;
    }

    public String getCaseNo() {
        return caseNo;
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

    public String getDqczybz() {
        return dqczybz;
    }

    public String getFeeOrderNo() {
        return feeOrderNo;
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

    public String getRecordStatus() {
        return recordStatus;
    }

    public String getRegNo() {
        return regNo;
    }

    public String getRegTime() {
        return regTime;
    }

    public String getRegType() {
        return regType;
    }

    public String getSettleStatus() {
        return settleStatus;
    }

    public String getStatus() {
        return status;
    }

    public String getTotalPay() {
        return totalPay;
    }

    public String getVisitCardNo() {
        return visitCardNo;
    }

    public boolean isNeedGetFeeList() {
        return needGetFeeList;
    }

    public void setAppointId(String appointId) {
        this.appointId = appointId;
    }

    public void setCaseNo(String caseNo) {
        this.caseNo = caseNo;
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

    public void setDqczybz(String dqczybz) {
        this.dqczybz = dqczybz;
    }

    public void setFeeOrderNo(String feeOrderNo) {
        this.feeOrderNo = feeOrderNo;
    }

    /**
     * The only writer of the flag. Nothing in this class sets it from the other fields, so the
     * decision is left to callers.
     */
    public void setNeedGetFeeList(boolean needGetFeeList) {
        this.needGetFeeList = needGetFeeList;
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

    public void setRecordStatus(String recordStatus) {
        this.recordStatus = recordStatus;
    }

    public void setRegNo(String regNo) {
        this.regNo = regNo;
    }

    public void setRegTime(String regTime) {
        this.regTime = regTime;
    }

    public void setRegType(String regType) {
        this.regType = regType;
    }

    public void setSettleStatus(String settleStatus) {
        this.settleStatus = settleStatus;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTotalPay(String totalPay) {
        this.totalPay = totalPay;
    }

    public void setVisitCardNo(String visitCardNo) {
        this.visitCardNo = visitCardNo;
    }
}
