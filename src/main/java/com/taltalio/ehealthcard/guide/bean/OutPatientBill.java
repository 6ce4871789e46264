/*
 * Describes one settled outpatient bill as a plain bean extending BaseBean. It holds transaction
 * and receipt identifiers, times, operators, payment channel details, several amount fields and a
 * breakdown list of FeeType entries. Every amount, date and time is held as a String. No number or
 * date format is enforced, and any arithmetic needs parsing by the caller. Getters and setters
 * pass values through unchanged, and nothing derives one amount from another.
 */
package com.taltalio.ehealthcard.guide.bean;

import com.taltalio.ehealthcard.base.BaseBean;

import java.util.List;

public class OutPatientBill extends BaseBean {
    /**
     * Being static, it can be built on its own as new OutPatientBill.FeeType() with no enclosing
     * bill. It pairs a fee category name with its amount, both as text.
     */
    public static class FeeType {
        /**
         * Kept as a String, so summing entries means parsing each one, for example "12.50" and
         * "7.50" giving 20.00. A blank or non-numeric value makes such a parse fail.
         */
        private String feeAmount;
        private String feeTypeName;

        public String getFeeAmount() {
            return feeAmount;
        }

        public String getFeeTypeName() {
            return feeTypeName;
        }

        public void setFeeAmount(String feeAmount) {
            this.feeAmount = feeAmount;
        }

        public void setFeeTypeName(String feeTypeName) {
            this.feeTypeName = feeTypeName;
        }
    }

    private String bankCardNo;
    private String bankCardType;
    /**
     * chargeAmount, derateAmount, insuranceAmount, insurancePlanAmount, jktAmount, selfAmount and
     * transAmount are separate strings. Nothing here requires the feeTypeList amounts, or any
     * subset of these fields, to add up to another.
     */
    private String chargeAmount;
    private String chargeMode;
    private String departmentName;
    private String derateAmount;
    private String feeOrderNo;
    /**
     * Null until it is set; the getter hands back the stored list itself, so changes made through
     * it alter this bill.
     */
    private List<FeeType> feeTypeList;
    private String insuranceAmount;
    private String insurancePlanAmount;
    private String jktAmount;
    private String operatorName;
    /**
     * receiptDate, settleTime and transTime are free text with no parsing here, so ordering them
     * by time depends on their text format.
     */
    private String receiptDate;
    private String receiptOperator;
    private String selfAmount;
    private String settleTime;
    private String transAmount;
    private String transNo;
    private String transTime;
    private String transType;
    public String getBankCardNo() {
        return bankCardNo;
    }

    public String getBankCardType() {
        return bankCardType;
    }

    public String getChargeAmount() {
        return chargeAmount;
    }

    public String getChargeMode() {
        return chargeMode;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public String getDerateAmount() {
        return derateAmount;
    }

    public String getFeeOrderNo() {
        return feeOrderNo;
    }

    public List<FeeType> getFeeTypeList() {
        return feeTypeList;
    }

    public String getInsuranceAmount() {
        return insuranceAmount;
    }

    public String getInsurancePlanAmount() {
        return insurancePlanAmount;
    }

    public String getJktAmount() {
        return jktAmount;
    }

    public String getOperatorName() {
        return operatorName;
    }

    public String getReceiptDate() {
        return receiptDate;
    }

    public String getReceiptOperator() {
        return receiptOperator;
    }

    public String getSelfAmount() {
        return selfAmount;
    }

    public String getSettleTime() {
        return settleTime;
    }

    public String getTransAmount() {
        return transAmount;
    }

    public String getTransNo() {
        return transNo;
    }

    public String getTransTime() {
        return transTime;
    }

    public String getTransType() {
        return transType;
    }

    public void setBankCardNo(String bankCardNo) {
        this.bankCardNo = bankCardNo;
    }

    public void setBankCardType(String bankCardType) {
        this.bankCardType = bankCardType;
    }

    public void setChargeAmount(String chargeAmount) {
        this.chargeAmount = chargeAmount;
    }

    public void setChargeMode(String chargeMode) {
        this.chargeMode = chargeMode;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

    public void setDerateAmount(String derateAmount) {
        this.derateAmount = derateAmount;
    }

    public void setFeeOrderNo(String feeOrderNo) {
        this.feeOrderNo = feeOrderNo;
    }

    public void setFeeTypeList(List<FeeType> feeTypeList) {
        this.feeTypeList = feeTypeList;
    }

    public void setInsuranceAmount(String insuranceAmount) {
        this.insuranceAmount = insuranceAmount;
    }

    public void setInsurancePlanAmount(String insurancePlanAmount) {
        this.insurancePlanAmount = insurancePlanAmount;
    }

    public void setJktAmount(String jktAmount) {
        this.jktAmount = jktAmount;
    }

    public void setOperatorName(String operatorName) {
        this.operatorName = operatorName;
    }

    public void setReceiptDate(String receiptDate) {
        this.receiptDate = receiptDate;
    }

    public void setReceiptOperator(String receiptOperator) {
        this.receiptOperator = receiptOperator;
    }

    public void setSelfAmount(String selfAmount) {
        this.selfAmount = selfAmount;
    }

    public void setSettleTime(String settleTime) {
        this.settleTime = settleTime;
    }

    public void setTransAmount(String transAmount) {
        this.transAmount = transAmount;
    }

    public void setTransNo(String transNo) {
        this.transNo = transNo;
    }

    public void setTransTime(String transTime) {
        this.transTime = transTime;
    }

    public void setTransType(String transType) {
        this.transType = transType;
    }
}
