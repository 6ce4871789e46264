/*
 * Carries one Param of payment figures and identifiers as the BaseEntity payload: derate,
 * hosAccount amount and balance, insurance and insurance plan amounts, and payable, self and total
 * amounts, plus regId, regNo, remark, voucherNo and insuranceParamOut. Every value, amounts
 * included, is a String, and the accessors neither parse nor default them, so unset fields are
 * null.
 */
package com.module.appointment.entity;

import com.lorvivan.ehui.http.base.BaseEntity;

public class PayEntity extends BaseEntity<PayEntity.Param> {
    /**
     * Param is static, so it can be built without an outer PayEntity. Unlike DoctorEntity.Param,
     * it does not implement Serializable.
     */
    public static class Param {

        /**
         * Amounts are kept exactly as received, so their precision and format are whatever the
         * source sent, and nothing here checks that they add up.
         */
        private String derateAmount;
        private String hosAccountAmount;
        private String hosAccountBalance;
        private String insuranceAmount;
        private String insuranceParamOut;
        private String insurancePlanAmount;
        private String payableAmount;
        private String regId;
        private String regNo;
        private String remark;
        private String selfAmount;
        private String totalAmount;
        private String voucherNo;

        public String getDerateAmount() {
            return derateAmount;
        }

        public String getHosAccountAmount() {
            return hosAccountAmount;
        }

        public String getHosAccountBalance() {
            return hosAccountBalance;
        }

        public String getInsuranceAmount() {
            return insuranceAmount;
        }

        /**
         * Stored and returned unchanged, with no parsing in this class.
         */
        public String getInsuranceParamOut() {
            return insuranceParamOut;
        }

        public String getInsurancePlanAmount() {
            return insurancePlanAmount;
        }

        /**
         * Returned as stored, possibly null; it is not computed from the other amounts.
         */
        public String getPayableAmount() {
            return payableAmount;
        }

        public String getRegId() {
            return regId;
        }

        public String getRegNo() {
            return regNo;
        }

        public String getRemark() {
            return remark;
        }

        public String getSelfAmount() {
            return selfAmount;
        }

        /**
         * Like the other amounts, this comes back as the raw string, so any arithmetic must first
         * parse it and handle null.
         */
        public String getTotalAmount() {
            return totalAmount;
        }

        public String getVoucherNo() {
            return voucherNo;
        }

        public void setDerateAmount(String derateAmount) {
            this.derateAmount = derateAmount;
        }

        public void setHosAccountAmount(String hosAccountAmount) {
            this.hosAccountAmount = hosAccountAmount;
        }

        public void setHosAccountBalance(String hosAccountBalance) {
            this.hosAccountBalance = hosAccountBalance;
        }

        public void setInsuranceAmount(String insuranceAmount) {
            this.insuranceAmount = insuranceAmount;
        }

        public void setInsuranceParamOut(String insuranceParamOut) {
            this.insuranceParamOut = insuranceParamOut;
        }

        public void setInsurancePlanAmount(String insurancePlanAmount) {
            this.insurancePlanAmount = insurancePlanAmount;
        }

        public void setPayableAmount(String payableAmount) {
            this.payableAmount = payableAmount;
        }

        public void setRegId(String regId) {
            this.regId = regId;
        }

        public void setRegNo(String regNo) {
            this.regNo = regNo;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public void setSelfAmount(String selfAmount) {
            this.selfAmount = selfAmount;
        }

        public void setTotalAmount(String totalAmount) {
            this.totalAmount = totalAmount;
        }

        /**
         * Overwrites any earlier voucher number; null is accepted.
         */
        public void setVoucherNo(String voucherNo) {
            this.voucherNo = voucherNo;
        }
    }
}
