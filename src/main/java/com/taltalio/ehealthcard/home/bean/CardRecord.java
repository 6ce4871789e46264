/*
 * Groups card use records under a year-month string. CardRecord holds the month and a list of
 * Record entries, each describing one use with app ID, merchant, time, operating location,
 * terminal, use type and its own year-month. Only the merchant name getter changes what was
 * stored; every other accessor returns the field as set.
 */
package com.taltalio.ehealthcard.home.bean;

import com.lorvivan.ehui.utils.StringUtils2;
import com.taltalio.ehealthcard.base.BaseBean;

import java.util.List;

public class CardRecord extends BaseBean {
    private String yearMonth;
    /**
     * This list is null until setCardRecords is called, and the getter returns the list itself.
     */
    private List<Record> cardRecords;

    public List<Record> getCardRecords() {
        return cardRecords;
    }

    public String getYearMonth() {
        return yearMonth;
    }

    public void setCardRecords(List<Record> cardRecords) {
        this.cardRecords = cardRecords;
    }

    public void setYearMonth(String yearMonth) {
        this.yearMonth = yearMonth;
    }

    /**
     * Record is a non-static inner class, so constructing one in Java needs an enclosing
     * CardRecord, as in cardRecord.new Record(). Its yearMonth is separate from the outer one, and
     * nothing keeps the two equal.
     */
    public class Record {
        private String appId;

        /**
         * Returns "" whenever StringUtils2.isEmptyOrNull reports true for merchName. This differs
         * from the other getters here, which return null unchanged when their field is unset.
         */
        public String getMerchName() {
            if (StringUtils2.isEmptyOrNull(merchName)) {
                return "";
            }
            return merchName;
        }

        private String merchName;
        private String createTime;
        private String operCardLocaltion;
        private String termId;
        private String termLocation;
        private String useType;
        private String yearMonth;

        public String getAppId() {
            return appId;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getOperCardLocaltion() {
            return operCardLocaltion;
        }

        public String getTermId() {
            return termId;
        }

        public String getTermLocation() {
            return termLocation;
        }

        public String getUseType() {
            return useType;
        }

        public String getYearMonth() {
            return yearMonth;
        }

        public void setAppId(String appId) {
            this.appId = appId;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setMerchName(String merchName) {
            this.merchName = merchName;
        }

        public void setOperCardLocaltion(String operCardLocaltion) {
            this.operCardLocaltion = operCardLocaltion;
        }

        public void setTermId(String termId) {
            this.termId = termId;
        }

        public void setTermLocation(String termLocation) {
            this.termLocation = termLocation;
        }

        public void setUseType(String useType) {
            this.useType = useType;
        }

        public void setYearMonth(String yearMonth) {
            this.yearMonth = yearMonth;
        }
    }

}
