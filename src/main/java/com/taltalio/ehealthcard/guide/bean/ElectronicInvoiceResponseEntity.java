/*
 * Models the outpatient electronic invoice response. BaseEntity is parameterized with Param, which
 * carries paging values and a list of BillListEntity records. Every field is a String, including
 * the page number, the total and the amount. Nothing here parses, converts or checks a value, so
 * callers do any numeric work themselves.
 */
package com.taltalio.ehealthcard.guide.bean;

import com.lorvivan.ehui.http.base.BaseEntity;

import java.io.Serializable;
import java.util.List;

/**
 * 门诊电子发票
 */
public class ElectronicInvoiceResponseEntity
        extends BaseEntity<ElectronicInvoiceResponseEntity.Param> {


    /**
     * Param is the payload type the enclosing response is generic over. Its fields stay null until
     * set, so billList can be null rather than empty when absent.
     */
    public static class Param implements Serializable{

        /**
         * The page number is kept as text, not an int, so any paging arithmetic needs a parse
         * outside this class.
         */
        private String pageNo;
        /**
         * The total is a separate String, and nothing here ties it to the size of billList.
         */
        private String total;
        private List<BillListEntity> billList;

        public List<BillListEntity> getBillList() {
            return billList;
        }

        public String getPageNo() {
            return pageNo;
        }

        public String getTotal() {
            return total;
        }

        /**
         * Stores the list reference as given, and the getter returns that same object, so changes
         * made through either side are shared.
         */
        public void setBillList(List<BillListEntity> billList) {
            this.billList = billList;
        }

        public void setPageNo(String pageNo) {
            this.pageNo = pageNo;
        }

        public void setTotal(String total) {
            this.total = total;
        }

        /**
         * This is one invoice record. It implements Serializable, like the enclosing
         * Param, so a Param with a non-empty billList can be serialized.
         */
        public static class BillListEntity implements Serializable {

            /**
             * Like the paging fields, every invoice field, including the amount and the date-time
             * values, is an unvalidated String.
             */
            private String billBatchCode;
            private String busDate;
            private String busNo;
            private String billName;
            private String remark;
            private String sex;
            private String isScarlet;
            /**
             * ivcDateTime and busDate are separate strings, and no format is enforced on either.
             */
            private String ivcDateTime;
            private String random;
            /**
             * The amount stays a String, so formatting and arithmetic on it are up to the caller.
             */
            private String totalAmt;
            private String payer;
            private String idCardNo;
            private String billNo;
            private String pictureNetUrl;

            public String getBillBatchCode() {
                return billBatchCode;
            }

            public String getBillName() {
                return billName;
            }

            public String getBillNo() {
                return billNo;
            }

            public String getBusDate() {
                return busDate;
            }

            public String getBusNo() {
                return busNo;
            }

            public String getIdCardNo() {
                return idCardNo;
            }

            public String getIsScarlet() {
                return isScarlet;
            }

            public String getIvcDateTime() {
                return ivcDateTime;
            }

            public String getPayer() {
                return payer;
            }

            /**
             * Returned exactly as set; no URL check happens in this class.
             */
            public String getPictureNetUrl() {
                return pictureNetUrl;
            }

            public String getRandom() {
                return random;
            }

            public String getRemark() {
                return remark;
            }

            public String getSex() {
                return sex;
            }

            public String getTotalAmt() {
                return totalAmt;
            }

            public void setBillBatchCode(String billBatchCode) {
                this.billBatchCode = billBatchCode;
            }

            public void setBillName(String billName) {
                this.billName = billName;
            }

            public void setBillNo(String billNo) {
                this.billNo = billNo;
            }

            public void setBusDate(String busDate) {
                this.busDate = busDate;
            }

            public void setBusNo(String busNo) {
                this.busNo = busNo;
            }

            public void setIdCardNo(String idCardNo) {
                this.idCardNo = idCardNo;
            }

            public void setIsScarlet(String isScarlet) {
                this.isScarlet = isScarlet;
            }

            public void setIvcDateTime(String ivcDateTime) {
                this.ivcDateTime = ivcDateTime;
            }

            public void setPayer(String payer) {
                this.payer = payer;
            }

            public void setPictureNetUrl(String pictureNetUrl) {
                this.pictureNetUrl = pictureNetUrl;
            }

            public void setRandom(String random) {
                this.random = random;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }

            public void setSex(String sex) {
                this.sex = sex;
            }

            public void setTotalAmt(String totalAmt) {
                this.totalAmt = totalAmt;
            }
        }
    }
}
