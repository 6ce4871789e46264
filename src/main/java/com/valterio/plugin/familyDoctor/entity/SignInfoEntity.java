/*
 * Models the payload of a signing-record response: BaseEntity's type parameter is Param, whose res
 * list holds one ResParam per record. Every record field is a String, dates and age included, so
 * any parsing, ordering or validation is left to whoever reads the values. Getters and setters
 * only read and store; none of them copies, trims or checks its value. Both nested classes are
 * Serializable, so records can be handed on whole.
 */
package com.valterio.plugin.familyDoctor.entity;

import com.lorvivan.ehui.http.base.BaseEntity;

import java.io.Serializable;
import java.util.List;

public class SignInfoEntity extends BaseEntity<SignInfoEntity.Param>{

    /**
     * Param is the typed value built for BaseEntity's parameter; holding only the res list, it is
     * a thin wrapper around the records.
     */
    public static class Param implements Serializable{
        /**
         * Nothing initialises res, so getRes returns null rather than an empty list when the
         * payload omits it; callers should test for null before iterating.
         */
        private List<ResParam> res;

        public List<ResParam> getRes() {
            return res;
        }

        /**
         * Stores the caller's list itself, not a copy, so later changes to that list show through
         * getRes.
         */
        public void setRes(List<ResParam> res) {
            this.res = res;
        }
    }

    /**
     * One signing record. Serializing it works end to end only if the serveList implementation and
     * its ServiceParam elements are serializable too, because Java serialization writes the list's
     * contents.
     */
    public static class ResParam implements Serializable{
        private String signFormId;//签约单ID
        private String batchId;//健康包ID
        private String signWay;//签约方式
        /**
         * Kept as raw text with no enforced format, so comparing two records by date needs parsing
         * first.
         */
        private String signDate;//签约日期
        private String fwImageName;
        private String fwb;//服务包
        private String signState;//签约状态
        private String renewState;//续约状态
        private String patientId;//签约人ID
        private String patientName;//姓名
        private String patientGender;//性别
        private String patientTel;//联系电话
        private String patientIdno;//身份证号
        /**
         * Age arrives as text like the other fields, so arithmetic on it needs an explicit parse
         * that can fail on non-numeric input.
         */
        private String patientAge;//年龄
        private String patientCard;//就诊卡号
        private String teamId;//团队ID
        private String teamName;//团队名称
        private String teamHospName;//所在机构名称
        private String drName;//签约医生名称
        private String payState;//支付状态
        /**
         * A state flag stored as text; the class attaches no meaning to its values.
         */
        private String signGoToSignState ;//是否去签约

        /**
         * The two period bounds are independent strings; nothing here checks that the start
         * precedes the end or that either is present.
         */
        private String signToDate;//签约结束时间
        private String signFromDate;//签约开始时间

        /**
         * The element type is shared with the doctor-information entity, so a change to
         * ServiceParam alters both payloads.
         */
        private List<DoctorInfoEntity.ServiceParam> serveList;//服务包服务列表


        public String getSignToDate() {
            return signToDate;
        }

        public void setSignToDate(String signToDate) {
            this.signToDate = signToDate;
        }

        public String getSignFromDate() {
            return signFromDate;
        }

        public void setSignFromDate(String signFromDate) {
            this.signFromDate = signFromDate;
        }

        public String getSignGoToSignState() {
            return signGoToSignState;
        }

        public void setSignGoToSignState(String signGoToSignState) {
            this.signGoToSignState = signGoToSignState;
        }

        public void setTeamId(String teamId) {
            this.teamId = teamId;
        }

        public String getTeamId() {
            return teamId;
        }

        public String getPayState() {
            return payState;
        }

        public void setPayState(String payState) {
            this.payState = payState;
        }

        public String getFwImageName() {
            return fwImageName;
        }

        public void setFwImageName(String fwImageName) {
            this.fwImageName = fwImageName;
        }

        public List<DoctorInfoEntity.ServiceParam> getServeList() {
            return serveList;
        }

        /**
         * Keeps the given list reference; passing null makes getServeList return null afterwards.
         */
        public void setServeList(List<DoctorInfoEntity.ServiceParam> serveList) {
            this.serveList = serveList;
        }

        public String getSignFormId() {
            return signFormId;
        }

        public void setSignFormId(String signFormId) {
            this.signFormId = signFormId;
        }

        public String getBatchId() {
            return batchId;
        }

        public void setBatchId(String batchId) {
            this.batchId = batchId;
        }

        public String getSignWay() {
            return signWay;
        }

        public void setSignWay(String signWay) {
            this.signWay = signWay;
        }

        public String getSignDate() {
            return signDate;
        }

        public void setSignDate(String signDate) {
            this.signDate = signDate;
        }

        public String getFwb() {
            return fwb;
        }

        public void setFwb(String fwb) {
            this.fwb = fwb;
        }

        public String getSignState() {
            return signState;
        }

        public void setSignState(String signState) {
            this.signState = signState;
        }

        public String getRenewState() {
            return renewState;
        }

        public void setRenewState(String renewState) {
            this.renewState = renewState;
        }

        public String getPatientId() {
            return patientId;
        }

        public void setPatientId(String patientId) {
            this.patientId = patientId;
        }

        public String getPatientName() {
            return patientName;
        }

        public void setPatientName(String patientName) {
            this.patientName = patientName;
        }

        public String getPatientGender() {
            return patientGender;
        }

        public void setPatientGender(String patientGender) {
            this.patientGender = patientGender;
        }

        public String getPatientTel() {
            return patientTel;
        }

        public void setPatientTel(String patientTel) {
            this.patientTel = patientTel;
        }

        public String getPatientIdno() {
            return patientIdno;
        }

        public void setPatientIdno(String patientIdno) {
            this.patientIdno = patientIdno;
        }

        public String getPatientAge() {
            return patientAge;
        }

        public void setPatientAge(String patientAge) {
            this.patientAge = patientAge;
        }

        public String getPatientCard() {
            return patientCard;
        }

        public void setPatientCard(String patientCard) {
            this.patientCard = patientCard;
        }

        public String getTeamName() {
            return teamName;
        }

        public void setTeamName(String teamName) {
            this.teamName = teamName;
        }

        public String getTeamHospName() {
            return teamHospName;
        }

        public void setTeamHospName(String teamHospName) {
            this.teamHospName = teamHospName;
        }

        public String getDrName() {
            return drName;
        }

        public void setDrName(String drName) {
            this.drName = drName;
        }
    }
}
