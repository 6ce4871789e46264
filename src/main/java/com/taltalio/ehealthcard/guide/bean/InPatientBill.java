/*
 * Inpatient bill record built on BaseBean, with a plain getter and setter for each field. Its
 * String fields cover the transaction, settlement, insurance fund, prepayment, deduction and bank
 * card details. No field is numeric, so amounts are neither parsed nor checked against each other
 * here. For example, nothing relates the prepayment actually used to the prepayment total. Unset
 * fields stay null.
 */
package com.taltalio.ehealthcard.guide.bean;

import com.taltalio.ehealthcard.base.BaseBean;

/**
 * 住院账单
 */
public class InPatientBill extends BaseBean {

    /**
     * 住院流水号
     */
    private String transNo;
    /**
     * 交易时间
     */
    private String transTime;
    /**
     * 交易金额
     */
    private String transAmount;

    /**
     * 科室名称
     */
    private String departName;

    /**
     * 收费方式
     */
    private String chargeMode;

    /**
     * 结算时间
     */
    private String settleTime;

    /**
     * 收款员姓名
     */
    private String operatorName;

    /**
     * 费用单号
     */
    private String feeOrderNo;

    /**
     * 费用类型
     */
    private String feeType;

    /**
     * 基金支付计划金额
     */
    private String insurancePlanAmount;

    /**
     * 基金支付金额
     */
    private String insuranceAmount;

    /**
     * 计费金额
     */
    private String chargeAmount;


    /**
     * 个人自费金额(现金)
     */
    private String selfAmount;
    /**
     * 健康通账户支付金额
     */
    private String jktAmount;

    /**
     * 抵扣总费用
     */
    private String replaceFeeDeductionTotalMoney;

    /**
     * 预交金总额
     */
    private String prosPayTotalMoney;

    /**
     * 实际使用的预交金金额
     */
    private String actualProsPayTotalMoney;


    /**
     * 可用预交金金额
     */
    private String canUseProsPayTotalMoney;


    /**
     * 允许欠款金额
     */
    private String allowArrearsMoney;

    /**
     * 减免费用
     */
    private String derateAmount;

    /**
     * 充值人姓名
     */
    private String receiptOperator;

    /**
     * 充值日期
     */
    private String receiptDate;

    /**
     * 银行卡号
     */
    private String bankCardNo;

    /**
     * 银行卡类型
     */
    private String bankCardType;

    /**
     * The value comes back as text and may be null. A caller comparing it with
     * getProsPayTotalMoney or getCanUseProsPayTotalMoney must parse both first.
     */
    public String getActualProsPayTotalMoney() {
        return actualProsPayTotalMoney;
    }

    /**
     * The allowed arrears amount is a String, so a caller using it as a limit must convert it
     * itself.
     */
    public String getAllowArrearsMoney() {
        return allowArrearsMoney;
    }

    public String getBankCardNo() {
        return bankCardNo;
    }

    public String getBankCardType() {
        return bankCardType;
    }

    public String getCanUseProsPayTotalMoney() {
        return canUseProsPayTotalMoney;
    }

    /**
     * chargeAmount, insuranceAmount, selfAmount and jktAmount are separate Strings. No method here
     * sums them or checks them against transAmount.
     */
    public String getChargeAmount() {
        return chargeAmount;
    }

    public String getChargeMode() {
        return chargeMode;
    }

    public String getDepartName() {
        return departName;
    }

    public String getDerateAmount() {
        return derateAmount;
    }

    public String getFeeOrderNo() {
        return feeOrderNo;
    }

    public String getFeeType() {
        return feeType;
    }

    /**
     * insuranceAmount and insurancePlanAmount are independent fields, and the class does not
     * relate the planned figure to the paid one.
     */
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

    public String getProsPayTotalMoney() {
        return prosPayTotalMoney;
    }

    public String getReceiptDate() {
        return receiptDate;
    }

    public String getReceiptOperator() {
        return receiptOperator;
    }

    public String getReplaceFeeDeductionTotalMoney() {
        return replaceFeeDeductionTotalMoney;
    }

    public String getSelfAmount() {
        return selfAmount;
    }

    /**
     * Time fields such as settleTime, transTime and receiptDate have no fixed format in this
     * class; whatever text arrives is returned.
     */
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

    /**
     * Setters assign without validation. An empty string, null or non-numeric text is stored as
     * given and read back unchanged.
     */
    public void setActualProsPayTotalMoney(String actualProsPayTotalMoney) {
        this.actualProsPayTotalMoney = actualProsPayTotalMoney;
    }

    public void setAllowArrearsMoney(String allowArrearsMoney) {
        this.allowArrearsMoney = allowArrearsMoney;
    }

    /**
     * Card number and card type are set separately, and nothing keeps them consistent.
     */
    public void setBankCardNo(String bankCardNo) {
        this.bankCardNo = bankCardNo;
    }

    public void setBankCardType(String bankCardType) {
        this.bankCardType = bankCardType;
    }

    public void setCanUseProsPayTotalMoney(String canUseProsPayTotalMoney) {
        this.canUseProsPayTotalMoney = canUseProsPayTotalMoney;
    }

    public void setChargeAmount(String chargeAmount) {
        this.chargeAmount = chargeAmount;
    }

    public void setChargeMode(String chargeMode) {
        this.chargeMode = chargeMode;
    }

    public void setDepartName(String departName) {
        this.departName = departName;
    }

    /**
     * The derate amount is stored apart from the charge fields, so any subtraction is left to
     * callers.
     */
    public void setDerateAmount(String derateAmount) {
        this.derateAmount = derateAmount;
    }

    public void setFeeOrderNo(String feeOrderNo) {
        this.feeOrderNo = feeOrderNo;
    }

    public void setFeeType(String feeType) {
        this.feeType = feeType;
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

    public void setProsPayTotalMoney(String prosPayTotalMoney) {
        this.prosPayTotalMoney = prosPayTotalMoney;
    }

    public void setReceiptDate(String receiptDate) {
        this.receiptDate = receiptDate;
    }

    public void setReceiptOperator(String receiptOperator) {
        this.receiptOperator = receiptOperator;
    }

    /**
     * The deduction total set here is independent of derateAmount and the prepayment values.
     */
    public void setReplaceFeeDeductionTotalMoney(String replaceFeeDeductionTotalMoney) {
        this.replaceFeeDeductionTotalMoney = replaceFeeDeductionTotalMoney;
    }

    public void setSelfAmount(String selfAmount) {
        this.selfAmount = selfAmount;
    }

    public void setSettleTime(String settleTime) {
        this.settleTime = settleTime;
    }

    /**
     * Like the other amounts, the transaction amount is kept as text, so a value such as "12.50"
     * stays a String.
     */
    public void setTransAmount(String transAmount) {
        this.transAmount = transAmount;
    }

    public void setTransNo(String transNo) {
        this.transNo = transNo;
    }

    public void setTransTime(String transTime) {
        this.transTime = transTime;
    }
}
