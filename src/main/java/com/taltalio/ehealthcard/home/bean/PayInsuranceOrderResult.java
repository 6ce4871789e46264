/*
 * Carries the details of one insurance-paid order as eighteen plain fields, each with a matching
 * getter and setter, and no logic that links or checks them. Four values are doubles (medicalId,
 * insurancePayAmt, personalPayAmt, fee) and the rest are strings, so times such as recipeTime and
 * createTime stay unparsed text.
 */
package com.taltalio.ehealthcard.home.bean;

import com.taltalio.ehealthcard.base.BaseBean;

/**
 * 保险订单详情
 */

public class PayInsuranceOrderResult extends BaseBean {
    private String id;
    private String recipeTime;//开方时间
    private String cardType;
    private String createTime;//创建时间
    private String payStatus;//缴费状态
    private String cardNo;
    private String merchId;
    /**
     * A double, so it reads 0.0 rather than null when never set, and callers cannot tell an absent
     * value from zero.
     */
    private double medicalId;
    private String tradeNo;//缴费订单
    private String patientType;
    /**
     * Like personalPayAmt and fee, defaults to 0.0; nothing here requires insurancePayAmt plus
     * personalPayAmt to equal fee, so a screen that shows all three must not assume they balance.
     */
    private double insurancePayAmt;//保险报销
    private String depaName;//科室
    private String userName;
    private double personalPayAmt;//自费支付
    private String accountType;
    private String doctorName;
    private String voucherNo;
    /**
     * Total amount as a double, 0.0 until set; it is stored exactly as given and never recomputed
     * from the two payment parts.
     */
    private double fee;

    public String getAccountType() {
        return accountType;
    }

    public String getCardNo() {
        return cardNo;
    }

    public String getCardType() {
        return cardType;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getDepaName() {
        return depaName;
    }

    public String getDoctorName() {
        return doctorName;
    }

    /**
     * Returns the stored double directly, so an unset fee comes back as 0.0 instead of failing.
     */
    public double getFee() {
        return fee;
    }

    public String getId() {
        return id;
    }

    public double getInsurancePayAmt() {
        return insurancePayAmt;
    }

    public double getMedicalId() {
        return medicalId;
    }

    public String getMerchId() {
        return merchId;
    }

    public String getPatientType() {
        return patientType;
    }

    public String getPayStatus() {
        return payStatus;
    }

    public double getPersonalPayAmt() {
        return personalPayAmt;
    }

    public String getRecipeTime() {
        return recipeTime;
    }

    public String getTradeNo() {
        return tradeNo;
    }

    public String getUserName() {
        return userName;
    }

    public String getVoucherNo() {
        return voucherNo;
    }

    /**
     * Setters assign without checks, so null strings are kept as null and later getters return
     * them unchanged.
     */
    public void setAccountType(String accountType) {
        this.accountType = accountType;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setDepaName(String depaName) {
        this.depaName = depaName;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    public void setFee(double fee) {
        this.fee = fee;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setInsurancePayAmt(double insurancePayAmt) {
        this.insurancePayAmt = insurancePayAmt;
    }

    public void setMedicalId(double medicalId) {
        this.medicalId = medicalId;
    }

    public void setMerchId(String merchId) {
        this.merchId = merchId;
    }

    public void setPatientType(String patientType) {
        this.patientType = patientType;
    }

    public void setPayStatus(String payStatus) {
        this.payStatus = payStatus;
    }

    public void setPersonalPayAmt(double personalPayAmt) {
        this.personalPayAmt = personalPayAmt;
    }

    public void setRecipeTime(String recipeTime) {
        this.recipeTime = recipeTime;
    }

    public void setTradeNo(String tradeNo) {
        this.tradeNo = tradeNo;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setVoucherNo(String voucherNo) {
        this.voucherNo = voucherNo;
    }
}
