/*
 * Holds a response whose payload is a list of Param entries, each one a bill-detail record with
 * every value kept as a String. Param is a plain holder: each setter stores its argument unchanged
 * and most getters return the field unchanged, so nothing is parsed, trimmed or checked on the way
 * in or out. Only two members do more. getTotalPay substitutes a text default when the stored
 * value is empty, and getViewType reports the same constant for every instance. Callers that do
 * arithmetic on these values must turn the strings into numbers themselves and deal with null or
 * non-numeric text.
 */
package com.taltalio.ehealthcard.guide.bean;

import com.lorvivan.ehui.http.base.BaseEntity;
import com.lorvivan.ehui.utils.StringUtils2;

import java.util.List;

/**
 * The type argument fixes the inherited payload type to List<Param>, so one instance of this class
 * carries zero or more Param records rather than a single one.
 */
public class TreatmentBillResponseEntity extends BaseEntity<List<TreatmentBillResponseEntity.Param>> {

    /**
     * Param adds 29 String fields and their accessors on top of BaseBillDetailEntity; only
     * getTotalPay and the getViewType override hold any logic.
     */
    public static class Param extends BaseBillDetailEntity {
        /**
         * Every field starts as null because none has an initializer, and it stays null until its
         * setter runs; all getters except getTotalPay hand that null back to the caller as is.
         */
        private String refundOrderNo;
        private String receiptOperator;
        private String receiptDate;
        private String operatorName;
        private String departName;
        private String treatNo;
        private String feeType;
        private String feeTypeName;
        private String chargeType;
        private String chargeMode;
        private String chargeAmount;
        private String derateAmount;
        private String totalPay;
        private String actualProsPayTotalMoney;
        private String prosPayTotalMoney;
        private String canUseProsPayTotalMoney;
        private String allowArrearsMoney;
        private String transTime;
        private String settleTime;
        private String insuranceAmount;
        private String selfAmount;
        private String replaceFeeDeductionTotalMoney;
        private String bankCardType;
        private String bankCardNo;
        private String transNo;
        private String feeOrderNo;
        private String insurancePlanAmount;
        private String jktAmount;
        private String transAmount;

        // Falls back to "0.0" when no total is set
        public String getTotalPay() {
            // The default is applied on each read and never written back, so the field itself
            // stays null or empty; for example, after setTotalPay(null), getTotalPay() returns
            // "0.0" while the stored value remains null.
            if (StringUtils2.isEmptyOrNull(totalPay)){
                // The fallback is the literal text "0.0", so a caller that compares the result to
                // "0" or "0.00" as strings will not get a match, even though the numbers are
                // equal.
                return "0.0";
            }
            // A stored value that is not empty is returned exactly as set, with no numeric check,
            // so "12.5" comes back as "12.5" and a non-numeric string comes back unchanged too.
            return totalPay;
        }

        public String getActualProsPayTotalMoney() {
            return actualProsPayTotalMoney;
        }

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

        public String getChargeAmount() {
            return chargeAmount;
        }

        public String getChargeMode() {
            return chargeMode;
        }

        public String getChargeType() {
            return chargeType;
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

        public String getFeeTypeName() {
            return feeTypeName;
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

        public String getProsPayTotalMoney() {
            return prosPayTotalMoney;
        }

        public String getReceiptDate() {
            return receiptDate;
        }

        public String getReceiptOperator() {
            return receiptOperator;
        }

        public String getRefundOrderNo() {
            return refundOrderNo;
        }

        public String getReplaceFeeDeductionTotalMoney() {
            return replaceFeeDeductionTotalMoney;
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

        public String getTreatNo() {
            return treatNo;
        }

        /**
         * Every Param returns 1 here whatever its fields hold, so any code that branches on
         * getViewType treats all of these records the same way; changing the constant changes it
         * for every instance at once.
         */
        @Override
        public int getViewType() {
            return 1;
        }

        /**
         * Setters assign straight to the field, with no validation and no conversion. Because
         * String is immutable, storing the caller's reference cannot expose the record to later
         * changes made through that reference.
         */
        public void setActualProsPayTotalMoney(String actualProsPayTotalMoney) {
            this.actualProsPayTotalMoney = actualProsPayTotalMoney;
        }

        public void setAllowArrearsMoney(String allowArrearsMoney) {
            this.allowArrearsMoney = allowArrearsMoney;
        }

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

        public void setChargeType(String chargeType) {
            this.chargeType = chargeType;
        }

        public void setDepartName(String departName) {
            this.departName = departName;
        }

        public void setDerateAmount(String derateAmount) {
            this.derateAmount = derateAmount;
        }

        public void setFeeOrderNo(String feeOrderNo) {
            this.feeOrderNo = feeOrderNo;
        }

        public void setFeeType(String feeType) {
            this.feeType = feeType;
        }

        public void setFeeTypeName(String feeTypeName) {
            this.feeTypeName = feeTypeName;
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

        public void setRefundOrderNo(String refundOrderNo) {
            this.refundOrderNo = refundOrderNo;
        }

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
         * This setter accepts null or an empty string like the others; the substitution happens
         * only in getTotalPay, so reading the field any other way sees the raw value.
         */
        public void setTotalPay(String totalPay) {
            this.totalPay = totalPay;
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

        /**
         * Like every setter here, a second call simply overwrites the previous value; there is no
         * history and no check for duplicates.
         */
        public void setTreatNo(String treatNo) {
            this.treatNo = treatNo;
        }
    }
}
