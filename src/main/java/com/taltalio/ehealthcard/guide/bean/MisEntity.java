/*
 * Models a response whose BaseEntity payload is a SettleList wrapping Mis records, each carrying
 * its own list of DetailDto lines. The data nests three deep: payload, then settleList, then each
 * Mis, then its detailDTOList. All three nested types are non-static inner classes. Every instance
 * is therefore tied to an enclosing MisEntity and must be created through one, for example
 * entity.new Mis(). The classes only hold values; nothing computes or checks amounts.
 */
package com.taltalio.ehealthcard.guide.bean;

import com.lorvivan.ehui.http.base.BaseEntity;

import java.io.Serializable;
import java.util.List;

/**
 * The type argument names SettleList as the payload type carried through BaseEntity.
 */
public class MisEntity extends BaseEntity<MisEntity.SettleList> {
    public class SettleList {
        /**
         * Null until it is set, so code that loops over it must check for null first.
         */
        private List<Mis> settleList;

        public List<Mis> getSettleList() {
            return settleList;
        }

        public void setSettleList(List<Mis> settleList) {
            this.settleList = settleList;
        }
    }

    /**
     * As an inner class, each Mis holds a reference to its enclosing MisEntity, and standard Java
     * serialization writes that enclosing object along with it.
     */
    public class Mis implements Serializable{
        private String accountType;
        private String cardNo;
        private String cardType;
        private String depaName;
        private List<DetailDto> detailDTOList;
        private String doctorName;
        /**
         * Amounts mix types. fee, insurancePayAmt and personalPayAmt are primitive doubles that
         * default to 0.0 when never set, while hosBalancePayAmt is a String that defaults to null,
         * so an absent value looks different in each.
         */
        private double fee;
        private String hosBalancePayAmt;
        private double insurancePayAmt;
        /**
         * A primitive long defaults to 0, so an unset identifier cannot be told apart from a real
         * 0.
         */
        private long medicalId;
        private String merchId;
        private String patientType;
        private double personalPayAmt;
        private String recipeTime;
        private String userName;
        private String voucherNo;

        public String getAccountType() {
            return accountType;
        }

        public String getCardNo() {
            return cardNo;
        }

        public String getCardType() {
            return cardType;
        }

        public String getDepaName() {
            return depaName;
        }

        /**
         * Returns the stored list itself; it is null when no detail lines were set.
         */
        public List<DetailDto> getDetailDTOList() {
            return detailDTOList;
        }

        public String getDoctorName() {
            return doctorName;
        }

        public double getFee() {
            return fee;
        }

        public String getHosBalancePayAmt() {
            return hosBalancePayAmt;
        }

        public double getInsurancePayAmt() {
            return insurancePayAmt;
        }

        public long getMedicalId() {
            return medicalId;
        }

        public String getMerchId() {
            return merchId;
        }

        public String getPatientType() {
            return patientType;
        }

        public double getPersonalPayAmt() {
            return personalPayAmt;
        }

        public String getRecipeTime() {
            return recipeTime;
        }

        public String getUserName() {
            return userName;
        }

        public String getVoucherNo() {
            return voucherNo;
        }

        public void setAccountType(String accountType) {
            this.accountType = accountType;
        }

        public void setCardNo(String cardNo) {
            this.cardNo = cardNo;
        }

        public void setCardType(String cardType) {
            this.cardType = cardType;
        }

        public void setDepaName(String depaName) {
            this.depaName = depaName;
        }

        public void setDetailDTOList(List<DetailDto> detailDTOList) {
            this.detailDTOList = detailDTOList;
        }

        public void setDoctorName(String doctorName) {
            this.doctorName = doctorName;
        }

        public void setFee(double fee) {
            this.fee = fee;
        }

        public void setHosBalancePayAmt(String hosBalancePayAmt) {
            this.hosBalancePayAmt = hosBalancePayAmt;
        }

        public void setInsurancePayAmt(double insurancePayAmt) {
            this.insurancePayAmt = insurancePayAmt;
        }

        public void setMedicalId(long medicalId) {
            this.medicalId = medicalId;
        }

        public void setMerchId(String merchId) {
            this.merchId = merchId;
        }

        public void setPatientType(String patientType) {
            this.patientType = patientType;
        }

        public void setPersonalPayAmt(double personalPayAmt) {
            this.personalPayAmt = personalPayAmt;
        }

        public void setRecipeTime(String recipeTime) {
            this.recipeTime = recipeTime;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public void setVoucherNo(String voucherNo) {
            this.voucherNo = voucherNo;
        }
    }

    /**
     * One line item under a Mis record. It has its own voucherNo alongside the parent's, and
     * nothing here checks that the two match. num is a String while price and fee are doubles, so
     * a quantity-times-price total needs num parsed first; for example, "2" at price 3.5 gives
     * 7.0. Nothing here compares such a result with fee.
     */
    public class DetailDto implements Serializable{
        private double fee;
        private String itemCode;
        private String itemName;
        private String num;
        private double price;
        private String voucherNo;

        public double getFee() {
            return fee;
        }

        public String getItemCode() {
            return itemCode;
        }

        public String getItemName() {
            return itemName;
        }

        public String getNum() {
            return num;
        }

        public double getPrice() {
            return price;
        }

        public String getVoucherNo() {
            return voucherNo;
        }

        public void setFee(double fee) {
            this.fee = fee;
        }

        public void setItemCode(String itemCode) {
            this.itemCode = itemCode;
        }

        public void setItemName(String itemName) {
            this.itemName = itemName;
        }

        public void setNum(String num) {
            this.num = num;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public void setVoucherNo(String voucherNo) {
            this.voucherNo = voucherNo;
        }
    }
}
