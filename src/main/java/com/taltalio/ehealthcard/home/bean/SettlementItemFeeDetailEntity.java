/*
 * Models the fee-detail item of a settlement: getItemType always returns TYPE_FEE_DETAIL (4), and
 * the entity holds a list of Detail rows, one per drug. Each Detail keeps the drug's display
 * fields as strings with the same names as fields in SettlementDetailEntity.SettleResultDetailVO,
 * though nothing here copies values between them. Only getNote alters what it returns.
 */
package com.taltalio.ehealthcard.home.bean;

import com.lorvivan.ehui.utils.StringUtils2;

import java.util.List;

public class SettlementItemFeeDetailEntity extends SettlementItemBaseEntity {

    /**
     * Null until setDetails is called; the setter keeps the caller's list reference rather than a
     * copy.
     */
    private List<Detail> details;

    public List<Detail> getDetails() {
        return details;
    }

    @Override
    public int getItemType() {
        return SettlementItemBaseEntity.TYPE_FEE_DETAIL;
    }

    public void setDetails(List<Detail> details) {
        this.details = details;
    }

    /**
     * 药品明细
     */
    public static class Detail {

        /**
         * 药品名称
         */
        private String itemName;
        /**
         * 金额
         */
        private String fee;
        /**
         * 用法
         */
        private String itemUsage;
        /**
         * 剂量
         */
        private String itemDose;
        /**
         * 频率
         */
        private String itemForm;
        /**
         * 规格
         */
        private String itemSpec;
        /**
         * 数量
         */
        private String num;
        /**
         * 单位
         */
        private String itemUnit;
        private String note;

        /**
         * Swaps in the fixed text "无" when StringUtils2.isEmptyOrNull reports the note, so a null
         * note reads as "无" while "after meals" is returned unchanged; setNote still stores the
         * raw value.
         */
        public String getNote() {
            return StringUtils2.isEmptyOrNull(note) ? "无" : note;
        }

        public String getFee() {
            return fee;
        }

        public String getItemDose() {
            return itemDose;
        }

        public String getItemForm() {
            return itemForm;
        }

        public String getItemName() {
            return itemName;
        }

        public String getItemSpec() {
            return itemSpec;
        }

        public String getItemUnit() {
            return itemUnit;
        }

        public String getItemUsage() {
            return itemUsage;
        }

        public String getNum() {
            return num;
        }

        public void setFee(String fee) {
            this.fee = fee;
        }

        public void setItemDose(String itemDose) {
            this.itemDose = itemDose;
        }

        public void setItemForm(String itemForm) {
            this.itemForm = itemForm;
        }

        public void setItemName(String itemName) {
            this.itemName = itemName;
        }

        public void setItemSpec(String itemSpec) {
            this.itemSpec = itemSpec;
        }

        public void setItemUnit(String itemUnit) {
            this.itemUnit = itemUnit;
        }

        public void setItemUsage(String itemUsage) {
            this.itemUsage = itemUsage;
        }

        /**
         * Stores the raw note, including null; substitution happens only on read in getNote.
         */
        public void setNote(String note) {
            this.note = note;
        }

        public void setNum(String num) {
            this.num = num;
        }
    }
}
