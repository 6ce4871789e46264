/*
 * Describes a report response whose payload, one Param, carries the cgiUrl and pdfUrl links, a
 * remark and a typed list of result rows. In ReportResList, the checkResult and unit getters
 * replace any value that StringUtils2.isEmptyOrNull flags with "", while the other getters return
 * the raw field.
 */
package com.taltalio.ehealthcard.guide.bean;

import com.lorvivan.ehui.http.base.BaseEntity;
import com.lorvivan.ehui.utils.StringUtils2;

import java.util.List;

public class ReportResponseEntity extends BaseEntity<ReportResponseEntity.Param> {

    /**
     * This is the payload type given to BaseEntity. Its reportResList holds typed ReportResList
     * rows, whereas ReportRes keeps a field of the same name as a list of maps.
     */
    public static class Param {
        private String cgiUrl;
        private String pdfUrl;
        private String remark;
        private List<ReportResList> reportResList;

        public String getCgiUrl() {
            return cgiUrl;
        }

        public String getPdfUrl() {
            return pdfUrl;
        }

        public String getRemark() {
            return remark;
        }

        public List<ReportResList> getReportResList() {
            return reportResList;
        }

        public void setCgiUrl(String cgiUrl) {
            this.cgiUrl = cgiUrl;
        }

        public void setPdfUrl(String pdfUrl) {
            this.pdfUrl = pdfUrl;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public void setReportResList(List<ReportResList> reportResList) {
            this.reportResList = reportResList;
        }
    }


    public static class ReportResList {
        private String isNormal;
        private String referValue;
        private String checkResult;
        private String unit;
        private String itemName;

        /**
         * Returns "" in place of any value StringUtils2.isEmptyOrNull flags, so callers building
         * display text get a plain string. getIsNormal, getItemName and getReferValue have no such
         * guard and return null when unset.
         */
        public String getCheckResult() {
            if (StringUtils2.isEmptyOrNull(checkResult)) {
                return "";
            }
            return checkResult;
        }

        public String getUnit() {
            if (StringUtils2.isEmptyOrNull(unit)) {
                return "";
            }
            return unit;
        }

        public String getIsNormal() {
            return isNormal;
        }

        public String getItemName() {
            return itemName;
        }

        public String getReferValue() {
            return referValue;
        }

        public void setCheckResult(String checkResult) {
            this.checkResult = checkResult;
        }

        public void setIsNormal(String isNormal) {
            this.isNormal = isNormal;
        }

        public void setItemName(String itemName) {
            this.itemName = itemName;
        }

        public void setReferValue(String referValue) {
            this.referValue = referValue;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }
    }


}
