/*
 * Plain data holder for one appointment record: hospital, department and doctor identifiers and
 * names, two registration numbers, and the patient's name, age, gender and phone, all kept as
 * strings. Every field has one getter and one setter that read or replace it directly, with no
 * validation, defaults or derived values, so a field that was never set reads back as null.
 */
package com.module.appointment.entity;

public class XunFeiAppointmentInfo {

    /**
     * deptName and regDeptName are separate fields; setting one leaves the other untouched, so
     * callers that need both must set both.
     */
    private String deptName;
    private String docId;
    private String docName;
    /**
     * Kept apart from registerNo below; neither setter copies into the other, so the two numbers
     * can differ or one can stay null.
     */
    private String hisRegisterNo;
    private String hosId;
    private String hosName;
    private String phone;
    private String regDeptCode;
    private String regDeptName;
    private String registerNo;
    /**
     * Age is stored as text exactly as given, so a value such as "35" is not parsed or
     * range-checked here.
     */
    private String userAge;
    private String userGender;
    private String userName;

    public String getDeptName() {
        return deptName;
    }

    public String getDocId() {
        return docId;
    }

    public String getDocName() {
        return docName;
    }

    public String getHisRegisterNo() {
        return hisRegisterNo;
    }

    public String getHosId() {
        return hosId;
    }

    public String getHosName() {
        return hosName;
    }

    public String getPhone() {
        return phone;
    }

    public String getRegDeptCode() {
        return regDeptCode;
    }

    public String getRegDeptName() {
        return regDeptName;
    }

    public String getRegisterNo() {
        return registerNo;
    }

    public String getUserAge() {
        return userAge;
    }

    public String getUserGender() {
        return userGender;
    }

    public String getUserName() {
        return userName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public void setDocId(String docId) {
        this.docId = docId;
    }

    public void setDocName(String docName) {
        this.docName = docName;
    }

    public void setHisRegisterNo(String hisRegisterNo) {
        this.hisRegisterNo = hisRegisterNo;
    }

    public void setHosId(String hosId) {
        this.hosId = hosId;
    }

    public void setHosName(String hosName) {
        this.hosName = hosName;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setRegDeptCode(String regDeptCode) {
        this.regDeptCode = regDeptCode;
    }

    public void setRegDeptName(String regDeptName) {
        this.regDeptName = regDeptName;
    }

    public void setRegisterNo(String registerNo) {
        this.registerNo = registerNo;
    }

    public void setUserAge(String userAge) {
        this.userAge = userAge;
    }

    public void setUserGender(String userGender) {
        this.userGender = userGender;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
