/*
 * Describes a treatment summary response whose payload is a list of Param rows, each recording one
 * treatment with its card, patient, hospital, department, doctor and billing fields. Each field
 * has one getter and one setter that pass the string through untouched. The rows therefore carry
 * no derived values and no checks.
 */
package com.taltalio.ehealthcard.guide.bean;

import com.lorvivan.ehui.http.base.BaseEntity;

import java.io.Serializable;
import java.util.List;

public class TreatSummaryResponseEntity extends BaseEntity<List<TreatSummaryResponseEntity.Param>>{

    /**
     * Serializable with no declared serialVersionUID, like ReportSummaryResponseEntity.Param. Java
     * derives the identifier from the class shape, so adding or removing a field changes it.
     */
    public static class Param implements Serializable{

        private String cardNo;
        /**
         * cardNo, cardType and medicalCardId are independent strings; nothing checks that the
         * number matches the type or the medicalCardId.
         */
        private String cardType;
        private String departName;
        private String doctorName;
        private String hospName;
        private String inTreatNo;
        private String medicalCardId;
        private String merchId;
        private String patientName;
        private String patientType;
        private String regNo;
        private String sex;
        /**
         * The amount is a string, so callers summing rows must parse each one and decide how to
         * treat null or non-numeric values. For example, "12.50" and "7.5" must be converted
         * before adding up to 20.00, since concatenating them as text gives "12.507.5".
         */
        private String totalAmount;
        /**
         * Kept as text in whatever format it arrives in; nothing here parses it, so a malformed
         * value only surfaces where a caller converts it.
         */
        private String treatTime;
        private String voucherNo;

        public String getCardNo() {
            return cardNo;
        }

        public String getCardType() {
            return cardType;
        }

        public String getDepartName() {
            return departName;
        }

        public String getDoctorName() {
            return doctorName;
        }

        public String getHospName() {
            return hospName;
        }

        public String getInTreatNo() {
            return inTreatNo;
        }

        public String getMedicalCardId() {
            return medicalCardId;
        }

        public String getMerchId() {
            return merchId;
        }

        public String getPatientName() {
            return patientName;
        }

        public String getPatientType() {
            return patientType;
        }

        public String getRegNo() {
            return regNo;
        }

        public String getSex() {
            return sex;
        }

        public String getTotalAmount() {
            return totalAmount;
        }

        public String getTreatTime() {
            return treatTime;
        }

        public String getVoucherNo() {
            return voucherNo;
        }

        public void setCardNo(String cardNo) {
            this.cardNo = cardNo;
        }

        public void setCardType(String cardType) {
            this.cardType = cardType;
        }

        public void setDepartName(String departName) {
            this.departName = departName;
        }

        public void setDoctorName(String doctorName) {
            this.doctorName = doctorName;
        }

        public void setHospName(String hospName) {
            this.hospName = hospName;
        }

        public void setInTreatNo(String inTreatNo) {
            this.inTreatNo = inTreatNo;
        }

        public void setMedicalCardId(String medicalCardId) {
            this.medicalCardId = medicalCardId;
        }

        public void setMerchId(String merchId) {
            this.merchId = merchId;
        }

        public void setPatientName(String patientName) {
            this.patientName = patientName;
        }

        public void setPatientType(String patientType) {
            this.patientType = patientType;
        }

        public void setRegNo(String regNo) {
            this.regNo = regNo;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public void setTotalAmount(String totalAmount) {
            this.totalAmount = totalAmount;
        }

        public void setTreatTime(String treatTime) {
            this.treatTime = treatTime;
        }

        public void setVoucherNo(String voucherNo) {
            this.voucherNo = voucherNo;
        }
    }



}
