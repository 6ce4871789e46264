/*
 * Describes a report summary response whose payload is a list of Param rows, one per report. Each
 * row holds report number, title, department, doctor, merchId and merchName fields plus its time
 * and type codes. Every field is a plain string with a getter and a setter, and nothing here
 * sorts, filters or validates the rows.
 */
package com.taltalio.ehealthcard.guide.bean;

import com.lorvivan.ehui.http.base.BaseEntity;

import java.io.Serializable;
import java.util.List;

public class ReportSummaryResponseEntity extends BaseEntity<List<ReportSummaryResponseEntity.Param>> {

    /**
     * Serializable, so rows can pass through Java serialization. No serialVersionUID is declared,
     * so Java derives the identifier from the class shape, and adding or removing a field makes
     * earlier serialized rows unreadable.
     */
    public static class Param implements Serializable {
        private String categoryCode;
        private String departName;
        private String doctorName;
        private String merchId;
        private String merchName;
        private String reportNo;
        /**
         * 报告时间
         */
        private String reportTime;
        private String techno;
        private String title;
        /**
         * 类型码
         */
        private String type;

        public String getCategoryCode() {
            return categoryCode;
        }

        public String getDepartName() {
            return departName;
        }

        public String getDoctorName() {
            return doctorName;
        }

        public String getMerchId() {
            return merchId;
        }

        public String getMerchName() {
            return merchName;
        }

        public String getReportNo() {
            return reportNo;
        }

        /**
         * Returns the time exactly as set. Because it is a string, ordering rows by it compares
         * text, which matches time order only if every value uses the same fixed-width format.
         */
        public String getReportTime() {
            return reportTime;
        }

        public String getTechno() {
            return techno;
        }

        public String getTitle() {
            return title;
        }

        public String getType() {
            return type;
        }

        public void setCategoryCode(String categoryCode) {
            this.categoryCode = categoryCode;
        }

        public void setDepartName(String departName) {
            this.departName = departName;
        }

        public void setDoctorName(String doctorName) {
            this.doctorName = doctorName;
        }

        public void setMerchId(String merchId) {
            this.merchId = merchId;
        }

        public void setMerchName(String merchName) {
            this.merchName = merchName;
        }

        public void setReportNo(String reportNo) {
            this.reportNo = reportNo;
        }

        public void setReportTime(String reportTime) {
            this.reportTime = reportTime;
        }

        public void setTechno(String techno) {
            this.techno = techno;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setType(String type) {
            this.type = type;
        }
    }


}
