/*
 * Response wrapper holding a single DiseaseDetail, a flat record of one disease's text: name,
 * at-risk people, department, symptoms, causes, complications, tests, treatment, nursing, care and
 * prevention. Every field is a String with a plain getter and setter, so a field that was never
 * set reads as null. Three short fields have a Clob-suffixed partner: typicalSymptom, treatMethod
 * and concurrSymptom. Each pair is stored separately, and setting one does not touch the other.
 */
package com.taltalio.smartguidance.entity;

import com.lorvivan.ehui.http.base.BaseEntity;

/**
 * The type argument is one DiseaseDetail object, not a list, unlike the other list wrappers in
 * this package.
 */
public class DiseaseDetailEntity extends BaseEntity<DiseaseDetailEntity.DiseaseDetail> {
    /**
     * A non-static inner class, so each instance is tied to an enclosing DiseaseDetailEntity
     * instance.
     */
    public class DiseaseDetail {
        // 疾病id
        private String id;
        // 疾病名称
        private String diseaseName;
        // 高发人群
        private String happenPeople;
        // 预约科室
        private String appointDept;
        // 疾病字描述
        private String diseaseDescClob;
        // 典型症状
        private String typicalSymptom;
        // 诱因（病因）
        private String happenReasonClob;
        // 并发症描述
        private String concurrSymptomClob;
        // 典型症状描述
        private String typicalSymptomClob;
        // 鉴别
        private String identifyClob;
        // 辅助检查
        private String clinicalExamClob;
        // 高发部位
        private String happenPart;
        // 是否传染
        private String infectivity;
        // 治疗方式
        private String treatMethod;
        // 治愈率
        private String cureRate;
        // 并发症
        private String concurrSymptom;
        // 治疗方式描述
        private String treatMethodClob;
        // 病护理
        private String nursingClob;
        // 健康护理
        private String healthCareClob;
        // 预防
        private String preventionClob;

        /**
         * Getters and setters are ordered alphabetically, not in field order. Each one reads or
         * writes only its own field, with no conversion or defaulting.
         */
        public String getAppointDept() {
            return appointDept;
        }

        public String getClinicalExamClob() {
            return clinicalExamClob;
        }

        public String getConcurrSymptom() {
            return concurrSymptom;
        }

        public String getConcurrSymptomClob() {
            return concurrSymptomClob;
        }

        /**
         * Returned as text; a caller that needs a number must parse it and handle values that do
         * not parse.
         */
        public String getCureRate() {
            return cureRate;
        }

        public String getDiseaseDescClob() {
            return diseaseDescClob;
        }

        public String getDiseaseName() {
            return diseaseName;
        }

        public String getHappenPart() {
            return happenPart;
        }

        public String getHappenPeople() {
            return happenPeople;
        }

        public String getHappenReasonClob() {
            return happenReasonClob;
        }

        public String getHealthCareClob() {
            return healthCareClob;
        }

        /**
         * The same id field as the disease list items; both are Strings.
         */
        public String getId() {
            return id;
        }

        public String getIdentifyClob() {
            return identifyClob;
        }

        /**
         * Held as a String rather than a boolean, so a caller compares it to whatever values the
         * payload uses.
         */
        public String getInfectivity() {
            return infectivity;
        }

        public String getNursingClob() {
            return nursingClob;
        }

        public String getPreventionClob() {
            return preventionClob;
        }

        public String getTreatMethod() {
            return treatMethod;
        }

        public String getTreatMethodClob() {
            return treatMethodClob;
        }

        /**
         * typicalSymptom and typicalSymptomClob are read through separate getters, so a screen
         * showing both reads each one.
         */
        public String getTypicalSymptom() {
            return typicalSymptom;
        }

        public String getTypicalSymptomClob() {
            return typicalSymptomClob;
        }

        /**
         * Setters do not validate or trim, so an empty string is stored as given and differs from
         * null.
         */
        public void setAppointDept(String appointDept) {
            this.appointDept = appointDept;
        }

        public void setClinicalExamClob(String clinicalExamClob) {
            this.clinicalExamClob = clinicalExamClob;
        }

        public void setConcurrSymptom(String concurrSymptom) {
            this.concurrSymptom = concurrSymptom;
        }

        public void setConcurrSymptomClob(String concurrSymptomClob) {
            this.concurrSymptomClob = concurrSymptomClob;
        }

        public void setCureRate(String cureRate) {
            this.cureRate = cureRate;
        }

        public void setDiseaseDescClob(String diseaseDescClob) {
            this.diseaseDescClob = diseaseDescClob;
        }

        public void setDiseaseName(String diseaseName) {
            this.diseaseName = diseaseName;
        }

        public void setHappenPart(String happenPart) {
            this.happenPart = happenPart;
        }

        public void setHappenPeople(String happenPeople) {
            this.happenPeople = happenPeople;
        }

        public void setHappenReasonClob(String happenReasonClob) {
            this.happenReasonClob = happenReasonClob;
        }

        public void setHealthCareClob(String healthCareClob) {
            this.healthCareClob = healthCareClob;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setIdentifyClob(String identifyClob) {
            this.identifyClob = identifyClob;
        }

        public void setInfectivity(String infectivity) {
            this.infectivity = infectivity;
        }

        public void setNursingClob(String nursingClob) {
            this.nursingClob = nursingClob;
        }

        public void setPreventionClob(String preventionClob) {
            this.preventionClob = preventionClob;
        }

        public void setTreatMethod(String treatMethod) {
            this.treatMethod = treatMethod;
        }

        public void setTreatMethodClob(String treatMethodClob) {
            this.treatMethodClob = treatMethodClob;
        }

        public void setTypicalSymptom(String typicalSymptom) {
            this.typicalSymptom = typicalSymptom;
        }

        public void setTypicalSymptomClob(String typicalSymptomClob) {
            this.typicalSymptomClob = typicalSymptomClob;
        }
    }
}
