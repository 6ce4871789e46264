/*
 * Response wrapper whose BaseEntity type argument is a list of AgeRange rows. Each row pairs an
 * ageRange value with its ageRangeDisplay text and also holds an app id, a description, a sort
 * number and a status, all as Strings.
 */
package com.taltalio.smartguidance.entity;

import com.lorvivan.ehui.http.base.BaseEntity;

import java.util.List;

public class AgeRangeEntity extends BaseEntity<List<AgeRangeEntity.AgeRange>> {
    /**
     * If rows fill two parallel lists, such as the age dialog's value and display lists, a row's
     * ageRange and ageRangeDisplay must go in at the same index.
     */
    public class AgeRange {
        // 年龄段
        private String ageRange;
        // 年龄段展示值
        private String ageRangeDisplay;
        private String appId;
        private String describe;
        /**
         * Held as text, so a plain string comparison puts "10" before "9".
         */
        private String sortNo;
        private String status;

        public String getAgeRange() {
            return ageRange;
        }

        public String getAgeRangeDisplay() {
            return ageRangeDisplay;
        }

        public String getAppId() {
            return appId;
        }

        public String getDescribe() {
            return describe;
        }

        public String getSortNo() {
            return sortNo;
        }

        public String getStatus() {
            return status;
        }

        public void setAgeRange(String ageRange) {
            this.ageRange = ageRange;
        }

        public void setAgeRangeDisplay(String ageRangeDisplay) {
            this.ageRangeDisplay = ageRangeDisplay;
        }

        public void setAppId(String appId) {
            this.appId = appId;
        }

        public void setDescribe(String describe) {
            this.describe = describe;
        }

        public void setSortNo(String sortNo) {
            this.sortNo = sortNo;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }
}
