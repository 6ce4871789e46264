/*
 * Carries a list of FlowExamine records as the BaseEntity payload. Each record holds a person's
 * name, sex, phone and ID type and number, a group of is-prefixed answer fields, and goal,
 * merchant, record, status and submit-time fields. Every value except exceptionNumber is a String,
 * and no accessor converts or defaults anything, so an absent field stays null and exceptionNumber
 * stays 0. FlowExamine is an inner, non-static class, so it can only be created through an
 * enclosing FlowExamineEntity instance.
 */
package com.module.appointment.entity;

import com.lorvivan.ehui.http.base.BaseEntity;

import java.io.Serializable;
import java.util.List;

/**
 * The payload type is List<FlowExamine>, so one response holds any number of records.
 */
public class FlowExamineEntity extends BaseEntity<List<FlowExamineEntity.FlowExamine>> {

    /**
     * As an inner class, each instance keeps a reference to its enclosing FlowExamineEntity. Java
     * serialization of a FlowExamine therefore also writes that outer instance, and the outer
     * instance must itself be serializable for this to succeed.
     */
    public class FlowExamine implements Serializable {

        /**
         * This is the only primitive field, so when it is never set it reads as 0 rather than
         * null.
         */
        private int exceptionNumber;

        private String flowExamineIdNo;

        private String flowExamineIdType;

        private String flowExamineName;

        private String flowExaminePhone;

        private String flowExamineSex;

        private String goal;

        private String id;

        /**
         * The is-prefixed fields are Strings, not booleans, so their getters are named getIs...
         * and callers must compare the text themselves; nothing here turns them into true or
         * false.
         */
        private String isCollect;

        private String isContactCovid;

        private String isCough;

        private String isDiarrhea;

        private String isFever;

        private String isHomeQuarantine;

        private String isTour;

        private String isVisit;

        private String isVisitAbroad;

        private String isWeakness;

        private String merchId;

        private String merchName;

        private String recordId;

        private String status;

        /**
         * The submit time is kept as text, with no parsing, format check or time zone handling
         * here.
         */
        private String submitTime;

        /**
         * Returns 0 when the count was never set, and callers cannot tell that apart from a real
         * zero.
         */
        public int getExceptionNumber() {
            return exceptionNumber;
        }

        public String getFlowExamineIdNo() {
            return flowExamineIdNo;
        }

        public String getFlowExamineIdType() {
            return flowExamineIdType;
        }

        public String getFlowExamineName() {
            return flowExamineName;
        }

        public String getFlowExaminePhone() {
            return flowExaminePhone;
        }

        public String getFlowExamineSex() {
            return flowExamineSex;
        }

        public String getGoal() {
            return goal;
        }

        public String getId() {
            return id;
        }

        public String getIsCollect() {
            return isCollect;
        }

        public String getIsContactCovid() {
            return isContactCovid;
        }

        public String getIsCough() {
            return isCough;
        }

        public String getIsDiarrhea() {
            return isDiarrhea;
        }

        public String getIsFever() {
            return isFever;
        }

        public String getIsHomeQuarantine() {
            return isHomeQuarantine;
        }

        public String getIsTour() {
            return isTour;
        }

        public String getIsVisit() {
            return isVisit;
        }

        public String getIsVisitAbroad() {
            return isVisitAbroad;
        }

        public String getIsWeakness() {
            return isWeakness;
        }

        public String getMerchId() {
            return merchId;
        }

        public String getMerchName() {
            return merchName;
        }

        public String getRecordId() {
            return recordId;
        }

        public String getStatus() {
            return status;
        }

        public String getSubmitTime() {
            return submitTime;
        }

        /**
         * Takes an int, so a count from a text or long source must be converted and range-checked
         * before it is passed here.
         */
        public void setExceptionNumber(int exceptionNumber) {
            this.exceptionNumber = exceptionNumber;
        }

        public void setFlowExamineIdNo(String flowExamineIdNo) {
            this.flowExamineIdNo = flowExamineIdNo;
        }

        public void setFlowExamineIdType(String flowExamineIdType) {
            this.flowExamineIdType = flowExamineIdType;
        }

        public void setFlowExamineName(String flowExamineName) {
            this.flowExamineName = flowExamineName;
        }

        public void setFlowExaminePhone(String flowExaminePhone) {
            this.flowExaminePhone = flowExaminePhone;
        }

        public void setFlowExamineSex(String flowExamineSex) {
            this.flowExamineSex = flowExamineSex;
        }

        public void setGoal(String goal) {
            this.goal = goal;
        }

        public void setId(String id) {
            this.id = id;
        }

        /**
         * Stores the caller's string unchanged, and getIsCollect returns it as given.
         */
        public void setIsCollect(String isCollect) {
            this.isCollect = isCollect;
        }

        public void setIsContactCovid(String isContactCovid) {
            this.isContactCovid = isContactCovid;
        }

        public void setIsCough(String isCough) {
            this.isCough = isCough;
        }

        public void setIsDiarrhea(String isDiarrhea) {
            this.isDiarrhea = isDiarrhea;
        }

        public void setIsFever(String isFever) {
            this.isFever = isFever;
        }

        public void setIsHomeQuarantine(String isHomeQuarantine) {
            this.isHomeQuarantine = isHomeQuarantine;
        }

        public void setIsTour(String isTour) {
            this.isTour = isTour;
        }

        public void setIsVisit(String isVisit) {
            this.isVisit = isVisit;
        }

        public void setIsVisitAbroad(String isVisitAbroad) {
            this.isVisitAbroad = isVisitAbroad;
        }

        public void setIsWeakness(String isWeakness) {
            this.isWeakness = isWeakness;
        }

        public void setMerchId(String merchId) {
            this.merchId = merchId;
        }

        public void setMerchName(String merchName) {
            this.merchName = merchName;
        }

        public void setRecordId(String recordId) {
            this.recordId = recordId;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setSubmitTime(String submitTime) {
            this.submitTime = submitTime;
        }
    }
}
