/*
 * Holds a response whose payload is a list of schedule entries. Each Param is a Serializable bag
 * of schedule fields; fees and source counts are kept as strings, so callers must parse them.
 * SourceNumEntity holds one of these entries as its scheduleParams.
 */
package com.module.appointment.entity;

import com.lorvivan.ehui.http.base.BaseEntity;

import java.io.Serializable;
import java.util.List;

public class SchedulesEntity extends BaseEntity<List<SchedulesEntity.Param>> {
    /**
     * One schedule entry. It is Serializable, so it can be put whole into a Bundle or Intent extra
     * along with the other values it references.
     */
    public static class Param implements Serializable {

        /**
         * The available, total and used counts arrive as strings. Nothing here checks that
         * available plus used equals total.
         */
        private String avaiSrcNums;
        /**
         * Fee values are strings with no numeric validation, so parsing and rounding are the
         * caller's job.
         */
        private String medicalFee;
        private String pbmc;
        private String regFee;
        private String schedId;
        private String schedPeriod;
        private String schedPeriodName;
        private String sourceType;
        private String totalFee;
        private String totalSrcNums;
        private String treatTime;
        private String usedSrcNums;
        private String zzlxId;
        private String zzlxmc;
        /**
         * A plain boolean defaulting to false. Nothing in this class derives it from the source
         * counts; it changes only through its setter.
         */
        private boolean includeSource;

        public boolean isIncludeSource() {
            return includeSource;
        }

        public void setIncludeSource(boolean includeSource) {
            this.includeSource = includeSource;
        }

        public void setAvaiSrcNums(String avaiSrcNums) {
            this.avaiSrcNums = avaiSrcNums;
        }

        public void setMedicalFee(String medicalFee) {
            this.medicalFee = medicalFee;
        }

        public void setPbmc(String pbmc) {
            this.pbmc = pbmc;
        }

        public void setRegFee(String regFee) {
            this.regFee = regFee;
        }

        public void setSchedId(String schedId) {
            this.schedId = schedId;
        }

        public void setSchedPeriod(String schedPeriod) {
            this.schedPeriod = schedPeriod;
        }

        public void setSchedPeriodName(String schedPeriodName) {
            this.schedPeriodName = schedPeriodName;
        }

        public void setSourceType(String sourceType) {
            this.sourceType = sourceType;
        }

        public void setTotalFee(String totalFee) {
            this.totalFee = totalFee;
        }

        public void setTotalSrcNums(String totalSrcNums) {
            this.totalSrcNums = totalSrcNums;
        }

        public void setTreatTime(String treatTime) {
            this.treatTime = treatTime;
        }

        public void setUsedSrcNums(String usedSrcNums) {
            this.usedSrcNums = usedSrcNums;
        }

        public void setZzlxId(String zzlxId) {
            this.zzlxId = zzlxId;
        }

        public void setZzlxmc(String zzlxmc) {
            this.zzlxmc = zzlxmc;
        }


        public String getAvaiSrcNums() {
            return avaiSrcNums;
        }

        public String getMedicalFee() {
            return medicalFee;
        }

        public String getPbmc() {
            return pbmc;
        }

        public String getRegFee() {
            return regFee;
        }

        public String getSchedId() {
            return schedId;
        }

        public String getSchedPeriod() {
            return schedPeriod;
        }

        public String getSchedPeriodName() {
            return schedPeriodName;
        }

        public String getSourceType() {
            return sourceType;
        }

        public String getTotalFee() {
            return totalFee;
        }

        public String getTotalSrcNums() {
            return totalSrcNums;
        }

        public String getTreatTime() {
            return treatTime;
        }

        public String getUsedSrcNums() {
            return usedSrcNums;
        }

        public String getZzlxId() {
            return zzlxId;
        }

        public String getZzlxmc() {
            return zzlxmc;
        }

    }
}
