/*
 * Models a settlement-record response whose payload, fixed by BaseEntity's type argument, is a
 * list of Param groups. Each Param carries a month, a totalAmount and its own list of Settlement
 * entries. A reader walks the Param list first and then each group's list to reach the individual
 * rows, which hold bill number, voucher id, hospital, department, fee and time.
 */
package com.taltalio.ehealthcard.home.bean;

import com.lorvivan.ehui.http.base.BaseEntity;

import java.util.List;

public class SettlementRecordEntity extends BaseEntity<List<SettlementRecordEntity.Param>> {
    /**
     * Static nested, so a Param can be created without an enclosing SettlementRecordEntity
     * instance.
     */
    public static class Param {
        /**
         * Set independently of list: nothing here sums the Settlement fees, so getTotalAmount
         * returns exactly what was set, even if it disagrees with the entries.
         */
        private String totalAmount;
        private String month;
        private List<Settlement> list;

        public List<Settlement> getList() {
            return list;
        }

        public String getMonth() {
            return month;
        }

        public String getTotalAmount() {
            return totalAmount;
        }

        /**
         * Stores the caller's list reference itself, so later changes to that list show through
         * getList.
         */
        public void setList(List<Settlement> list) {
            this.list = list;
        }

        public void setMonth(String month) {
            this.month = month;
        }

        public void setTotalAmount(String totalAmount) {
            this.totalAmount = totalAmount;
        }
    }

    public static class Settlement {
        /**
         * Static nested like Param; every field is a String kept exactly as set.
         */
        private String billSn;
        private String deptName;
        private String hopVoucherId;
        private String hospitalName;
        private String totalFee;
        private String transTime;

        public String getBillSn() {
            return billSn;
        }

        public String getDeptName() {
            return deptName;
        }

        public String getHopVoucherId() {
            return hopVoucherId;
        }

        public String getHospitalName() {
            return hospitalName;
        }

        public String getTotalFee() {
            return totalFee;
        }

        public String getTransTime() {
            return transTime;
        }

        public void setBillSn(String billSn) {
            this.billSn = billSn;
        }

        public void setDeptName(String deptName) {
            this.deptName = deptName;
        }

        public void setHopVoucherId(String hopVoucherId) {
            this.hopVoucherId = hopVoucherId;
        }

        public void setHospitalName(String hospitalName) {
            this.hospitalName = hospitalName;
        }

        public void setTotalFee(String totalFee) {
            this.totalFee = totalFee;
        }

        public void setTransTime(String transTime) {
            this.transTime = transTime;
        }
    }
}
