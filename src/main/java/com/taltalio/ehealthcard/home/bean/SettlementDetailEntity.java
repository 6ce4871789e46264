/*
 * Describes a medical-insurance settlement detail: BaseEntity is parameterised with the nested
 * Param, which carries the settlement's header values and a list of SettleResultDetailVO line
 * items. Both nested classes are static, so they can be created without an enclosing instance, and
 * both hold only strings (plus the one list) behind plain getters and setters with no parsing,
 * totals or checks.
 */
package com.taltalio.ehealthcard.home.bean;

import com.lorvivan.ehui.http.base.BaseEntity;

import java.util.List;

// 医保缴费详情

public class SettlementDetailEntity extends BaseEntity<SettlementDetailEntity.Param> {

    /**
     * Holds twenty-nine fields: twenty-eight strings and the waitPayDetailVOs list. Amounts,
     * states and times are all text, so a zero amount and a missing one differ only as a numeric
     * string versus null, and any sum must parse each value first.
     */
    public static class Param {
        /**
         * Short lowercase field names are kept exactly as they stand; renaming any of them changes
         * the accessor names that other code calls.
         */
        private String bcbxze;
        private String bjjjzf;
        private String cardNo;
        private String cfdxje;
        /**
         * Date and time are two separate strings; nothing here joins them or checks a format, so
         * combining them is left to the reader.
         */
        private String crtDate;
        private String crtTime;
        private String deptName;
        /**
         * drugState, extState and receiptState are independent status strings; the class defines
         * no allowed values and does not keep them consistent with each other.
         */
        private String drugState;
        private String extState;
        private String fybfy0;
        private String gjzhzf;
        private String grzfe0;
        private String gwybz0;
        private String jjzfe0;
        private String jkzhye;
        private String jkzhzf;
        private String mzbzje;
        private String patientType;
        private String receiptState;
        /**
         * settleChannel is free text, null until set; no channel values are defined here.
         */
        private String settleChannel;
        /**
         * 实际保险支付
         */
        private String sybxzf;
        private String transTime;
        private String userName;
        private String voucherNo;
        /**
         * The line items of this settlement, null until set; setWaitPayDetailVOs keeps the
         * caller's list reference, so later edits to that list show through getWaitPayDetailVOs.
         */
        private List<SettleResultDetailVO> waitPayDetailVOs;
        private String ybzhye;
        private String ylzfje;
        private String zhzfe0;
        /**
         * billSn and voucherNo are stored separately; nothing in the class links them.
         */
        private String billSn;

        /**
         * Getters return stored values directly: null for any field never set, never a default
         * such as "0".
         */
        public String getBcbxze() {
            return bcbxze;
        }

        public String getBillSn() {
            return billSn;
        }

        public String getBjjjzf() {
            return bjjjzf;
        }

        public String getCardNo() {
            return cardNo;
        }

        public String getCfdxje() {
            return cfdxje;
        }

        public String getCrtDate() {
            return crtDate;
        }

        public String getCrtTime() {
            return crtTime;
        }

        public String getDeptName() {
            return deptName;
        }

        public String getDrugState() {
            return drugState;
        }

        public String getExtState() {
            return extState;
        }

        public String getFybfy0() {
            return fybfy0;
        }

        public String getGjzhzf() {
            return gjzhzf;
        }

        public String getGrzfe0() {
            return grzfe0;
        }

        public String getGwybz0() {
            return gwybz0;
        }

        public String getJjzfe0() {
            return jjzfe0;
        }

        public String getJkzhye() {
            return jkzhye;
        }

        public String getJkzhzf() {
            return jkzhzf;
        }

        public String getMzbzje() {
            return mzbzje;
        }

        public String getPatientType() {
            return patientType;
        }

        public String getReceiptState() {
            return receiptState;
        }

        public String getSettleChannel() {
            return settleChannel;
        }

        /**
         * Returns sybxzf as stored text; it is not derived from the other amount fields or from
         * the line items.
         */
        public String getSybxzf() {
            return sybxzf;
        }

        public String getTransTime() {
            return transTime;
        }

        public String getUserName() {
            return userName;
        }

        public String getVoucherNo() {
            return voucherNo;
        }

        /**
         * Returns the same list object that was set, not a copy, and null if never set.
         */
        public List<SettleResultDetailVO> getWaitPayDetailVOs() {
            return waitPayDetailVOs;
        }

        public String getYbzhye() {
            return ybzhye;
        }

        public String getYlzfje() {
            return ylzfje;
        }

        public String getZhzfe0() {
            return zhzfe0;
        }

        /**
         * Setters assign with no trimming, parsing or null checks, so an empty or malformed amount
         * string is kept as is.
         */
        public void setBcbxze(String bcbxze) {
            this.bcbxze = bcbxze;
        }

        public void setBillSn(String billSn) {
            this.billSn = billSn;
        }

        public void setBjjjzf(String bjjjzf) {
            this.bjjjzf = bjjjzf;
        }

        public void setCardNo(String cardNo) {
            this.cardNo = cardNo;
        }

        public void setCfdxje(String cfdxje) {
            this.cfdxje = cfdxje;
        }

        public void setCrtDate(String crtDate) {
            this.crtDate = crtDate;
        }

        public void setCrtTime(String crtTime) {
            this.crtTime = crtTime;
        }

        public void setDeptName(String deptName) {
            this.deptName = deptName;
        }

        public void setDrugState(String drugState) {
            this.drugState = drugState;
        }

        public void setExtState(String extState) {
            this.extState = extState;
        }

        public void setFybfy0(String fybfy0) {
            this.fybfy0 = fybfy0;
        }

        public void setGjzhzf(String gjzhzf) {
            this.gjzhzf = gjzhzf;
        }

        public void setGrzfe0(String grzfe0) {
            this.grzfe0 = grzfe0;
        }

        public void setGwybz0(String gwybz0) {
            this.gwybz0 = gwybz0;
        }

        public void setJjzfe0(String jjzfe0) {
            this.jjzfe0 = jjzfe0;
        }

        public void setJkzhye(String jkzhye) {
            this.jkzhye = jkzhye;
        }

        public void setJkzhzf(String jkzhzf) {
            this.jkzhzf = jkzhzf;
        }

        public void setMzbzje(String mzbzje) {
            this.mzbzje = mzbzje;
        }

        public void setPatientType(String patientType) {
            this.patientType = patientType;
        }

        public void setReceiptState(String receiptState) {
            this.receiptState = receiptState;
        }

        public void setSettleChannel(String settleChannel) {
            this.settleChannel = settleChannel;
        }

        public void setSybxzf(String sybxzf) {
            this.sybxzf = sybxzf;
        }

        public void setTransTime(String transTime) {
            this.transTime = transTime;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public void setVoucherNo(String voucherNo) {
            this.voucherNo = voucherNo;
        }

        /**
         * Takes the list by reference; passing null clears the line items and getWaitPayDetailVOs
         * then returns null.
         */
        public void setWaitPayDetailVOs(List<SettleResultDetailVO> waitPayDetailVOs) {
            this.waitPayDetailVOs = waitPayDetailVOs;
        }

        public void setYbzhye(String ybzhye) {
            this.ybzhye = ybzhye;
        }

        public void setYlzfje(String ylzfje) {
            this.ylzfje = ylzfje;
        }

        public void setZhzfe0(String zhzfe0) {
            this.zhzfe0 = zhzfe0;
        }
    }

    /**
     * One line item of a settlement, such as a drug on a prescription, with twenty-four string
     * fields. Quantities, prices and amounts are text, so the class never checks that price times
     * num equals fee; for example 2 at 3.50 and a fee of 7.00 are three unrelated strings here.
     */
    public static class SettleResultDetailVO {

        /**
         * 剂量单位 用量
         */
        private String dosageUnit;
        /**
         * 金额
         */
        private String fee;
        /**
         * 频率
         */
        private String frequency;
        /**
         * HIS自定义用户ID
         */
        private String hisCustId;
        /**
         * 药品编码
         */
        private String itemCode;
        /**
         * 每次服药剂量
         */
        private String itemDose;
        /**
         * 频率 用法 天数
         */
        private String itemForm;
        /**
         * 药品名称
         */
        private String itemName;
        /**
         * 规格
         */
        private String itemSpec;
        /**
         * 单位
         */
        private String itemUnit;
        /**
         * 药品用法
         */
        private String itemUsage;
        /**
         * 药品备注
         */
        private String note;
        /**
         * 处方号
         */
        private String recipeNo;
        /**
         * 单价
         */
        private String price;
        /**
         * 开药医生
         */
        private String recipeDoctorName;
        /**
         * 开方时间
         */
        private String recipeTime;
        /**
         * 数量
         */
        private String num;
        /**
         * 用药天数
         */
        private String pillDay;

        /**
         * voucherItemNo and voucherNo are stored as given; voucherNo has the same name as
         * Param.voucherNo, but nothing in this class ties a line item back to its Param.
         */
        private String voucherItemNo;
        private String voucherNo;
        /**
         * recipeType and ylts00 are free strings with no defined values here.
         */
        private String recipeType;
        private String ylts00;
        /**
         * A time kept as text, separate from recipeTime; neither is parsed or compared in this
         * class.
         */
        private String mediSettleTime;
        /**
         * unit is a separate field from itemUnit and dosageUnit; the class neither fills one from
         * another nor checks that they agree.
         */
        private String unit;

        /**
         * Each getter returns the stored string directly, null when unset.
         */
        public String getDosageUnit() {
            return dosageUnit;
        }

        /**
         * Amount as text exactly as set; parse it before any arithmetic.
         */
        public String getFee() {
            return fee;
        }

        public String getFrequency() {
            return frequency;
        }

        public String getHisCustId() {
            return hisCustId;
        }

        public String getItemCode() {
            return itemCode;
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

        public String getMediSettleTime() {
            return mediSettleTime;
        }

        public String getNote() {
            return note;
        }

        /**
         * Quantity kept as text, so a value such as "2" must be parsed before multiplying by
         * getPrice.
         */
        public String getNum() {
            return num;
        }

        public String getPillDay() {
            return pillDay;
        }

        /**
         * Unit price as text; null if unset, which would fail any direct parse.
         */
        public String getPrice() {
            return price;
        }

        public String getRecipeDoctorName() {
            return recipeDoctorName;
        }

        public String getRecipeNo() {
            return recipeNo;
        }

        /**
         * Returns the prescription time as unparsed text; sorting line items by it needs parsing
         * first, since string order only matches time order for fixed-width formats.
         */
        public String getRecipeTime() {
            return recipeTime;
        }

        public String getRecipeType() {
            return recipeType;
        }

        public String getUnit() {
            return unit;
        }

        public String getVoucherItemNo() {
            return voucherItemNo;
        }

        public String getVoucherNo() {
            return voucherNo;
        }

        public String getYlts00() {
            return ylts00;
        }

        /**
         * Setters store the argument unchanged, with no validation, so null, empty or malformed
         * text passes straight through.
         */
        public void setDosageUnit(String dosageUnit) {
            this.dosageUnit = dosageUnit;
        }

        public void setFee(String fee) {
            this.fee = fee;
        }

        public void setFrequency(String frequency) {
            this.frequency = frequency;
        }

        public void setHisCustId(String hisCustId) {
            this.hisCustId = hisCustId;
        }

        public void setItemCode(String itemCode) {
            this.itemCode = itemCode;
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

        public void setMediSettleTime(String mediSettleTime) {
            this.mediSettleTime = mediSettleTime;
        }

        public void setNote(String note) {
            this.note = note;
        }

        public void setNum(String num) {
            this.num = num;
        }

        public void setPillDay(String pillDay) {
            this.pillDay = pillDay;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public void setRecipeDoctorName(String recipeDoctorName) {
            this.recipeDoctorName = recipeDoctorName;
        }

        public void setRecipeNo(String recipeNo) {
            this.recipeNo = recipeNo;
        }

        public void setRecipeTime(String recipeTime) {
            this.recipeTime = recipeTime;
        }

        public void setRecipeType(String recipeType) {
            this.recipeType = recipeType;
        }

        /**
         * Sets unit only; itemUnit and dosageUnit keep their own values.
         */
        public void setUnit(String unit) {
            this.unit = unit;
        }

        public void setVoucherItemNo(String voucherItemNo) {
            this.voucherItemNo = voucherItemNo;
        }

        public void setVoucherNo(String voucherNo) {
            this.voucherNo = voucherNo;
        }

        public void setYlts00(String ylts00) {
            this.ylts00 = ylts00;
        }
    }
}
