/*
 * Describes a treatment bill detail response whose payload is a TreatmentBillDetailEntity wrapper;
 * its list field holds Param rows, one per bill item. Each Param is a BaseBillDetailEntity
 * reporting view type 2, while TreatmentBillDetailHeadEntity reports 3. Both can therefore sit in
 * one list typed by the base class and be told apart through getViewType. All item data stays as
 * strings, and nothing is computed or checked.
 */
package com.taltalio.ehealthcard.guide.bean;

import com.lorvivan.ehui.http.base.BaseEntity;

import java.util.List;

public class TreatmentBillDetailResponseEntity extends BaseEntity<TreatmentBillDetailResponseEntity.TreatmentBillDetailEntity> {


    /**
     * Sits between BaseEntity and the rows, so this payload is an object with a list field rather
     * than a bare list as in the summary responses. getList returns the stored reference, which is
     * null when no list was set.
     */
    public static class TreatmentBillDetailEntity {

        private List<Param> list;

        public List<Param> getList() {
            return list;
        }

        /**
         * Stores the given list as is, without copying, so later changes to it show through
         * getList.
         */
        public void setList(List<Param> list) {
            this.list = list;
        }
    }


    /**
     * One bill item. It is static, so instances need no enclosing response object and can be
     * created and filled on their own.
     */
    public static class Param extends BaseBillDetailEntity {
        private String address;
        /**
         * bigItemCode and bigItemName are set separately, and nothing keeps the name in step with
         * the code.
         */
        private String bigItemCode;
        private String bigItemName;
        private String billNo;
        /**
         * Kept as text; nothing here parses it or checks its format.
         */
        private String chargeDate;
        private String departId;
        private String departName;
        private String detailId;
        /**
         * drugstore and medWindow are independent strings, and either may be null while the other
         * is set.
         */
        private String drugstore;
        private String frequency;
        /**
         * fylsh, jlzt, lcxmmc, medid, sqdh and sqdyyzt are carried exactly as received; no method
         * in this class reads or interprets them.
         */
        private String fylsh;
        private String hosNo;
        private String itemCode;
        private String itemName;
        private String itemNum;
        /**
         * itemNum, itemPrice and totalPrice are separate strings, and totalPrice is never computed
         * from the other two. For example, itemPrice "2.50" with itemNum "4" keeps whatever
         * totalPrice was set rather than a derived 10.00, so callers needing a checked total must
         * parse and multiply themselves.
         */
        private String itemPrice;
        private String itemSpec;
        private String itemType;
        private String itemUnit;
        private String jlzt;
        private String lcxmmc;
        private String medWindow;
        private String medid;
        private String recipeNo;
        private String recipeType;
        private String sqdh;
        private String sqdyyzt;
        private String totalPrice;

        public String getAddress() {
            return address;
        }

        public String getBigItemCode() {
            return bigItemCode;
        }

        public String getBigItemName() {
            return bigItemName;
        }

        public String getBillNo() {
            return billNo;
        }

        public String getChargeDate() {
            return chargeDate;
        }

        public String getDepartId() {
            return departId;
        }

        public String getDepartName() {
            return departName;
        }

        public String getDetailId() {
            return detailId;
        }

        public String getDrugstore() {
            return drugstore;
        }

        public String getFrequency() {
            return frequency;
        }

        public String getFylsh() {
            return fylsh;
        }

        public String getHosNo() {
            return hosNo;
        }

        public String getItemCode() {
            return itemCode;
        }

        public String getItemName() {
            return itemName;
        }

        public String getItemNum() {
            return itemNum;
        }

        public String getItemPrice() {
            return itemPrice;
        }

        public String getItemSpec() {
            return itemSpec;
        }

        public String getItemType() {
            return itemType;
        }

        public String getItemUnit() {
            return itemUnit;
        }

        public String getJlzt() {
            return jlzt;
        }

        public String getLcxmmc() {
            return lcxmmc;
        }

        public String getMedWindow() {
            return medWindow;
        }

        public String getMedid() {
            return medid;
        }

        public String getRecipeNo() {
            return recipeNo;
        }

        public String getRecipeType() {
            return recipeType;
        }

        public String getSqdh() {
            return sqdh;
        }

        public String getSqdyyzt() {
            return sqdyyzt;
        }

        public String getTotalPrice() {
            return totalPrice;
        }

        /**
         * Returns 2 for every detail row, distinct from the 3 of TreatmentBillDetailHeadEntity.
         * Changing either value to match the other would make callers that branch on getViewType
         * treat head and detail rows alike.
         */
        @Override
        public int getViewType() {
            return 2;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public void setBigItemCode(String bigItemCode) {
            this.bigItemCode = bigItemCode;
        }

        public void setBigItemName(String bigItemName) {
            this.bigItemName = bigItemName;
        }

        public void setBillNo(String billNo) {
            this.billNo = billNo;
        }

        public void setChargeDate(String chargeDate) {
            this.chargeDate = chargeDate;
        }

        public void setDepartId(String departId) {
            this.departId = departId;
        }

        public void setDepartName(String departName) {
            this.departName = departName;
        }

        public void setDetailId(String detailId) {
            this.detailId = detailId;
        }

        public void setDrugstore(String drugstore) {
            this.drugstore = drugstore;
        }

        public void setFrequency(String frequency) {
            this.frequency = frequency;
        }

        public void setFylsh(String fylsh) {
            this.fylsh = fylsh;
        }

        public void setHosNo(String hosNo) {
            this.hosNo = hosNo;
        }

        public void setItemCode(String itemCode) {
            this.itemCode = itemCode;
        }

        public void setItemName(String itemName) {
            this.itemName = itemName;
        }

        public void setItemNum(String itemNum) {
            this.itemNum = itemNum;
        }

        public void setItemPrice(String itemPrice) {
            this.itemPrice = itemPrice;
        }

        public void setItemSpec(String itemSpec) {
            this.itemSpec = itemSpec;
        }

        public void setItemType(String itemType) {
            this.itemType = itemType;
        }

        public void setItemUnit(String itemUnit) {
            this.itemUnit = itemUnit;
        }

        public void setJlzt(String jlzt) {
            this.jlzt = jlzt;
        }

        public void setLcxmmc(String lcxmmc) {
            this.lcxmmc = lcxmmc;
        }

        public void setMedWindow(String medWindow) {
            this.medWindow = medWindow;
        }

        public void setMedid(String medid) {
            this.medid = medid;
        }

        public void setRecipeNo(String recipeNo) {
            this.recipeNo = recipeNo;
        }

        public void setRecipeType(String recipeType) {
            this.recipeType = recipeType;
        }

        public void setSqdh(String sqdh) {
            this.sqdh = sqdh;
        }

        public void setSqdyyzt(String sqdyyzt) {
            this.sqdyyzt = sqdyyzt;
        }

        public void setTotalPrice(String totalPrice) {
            this.totalPrice = totalPrice;
        }
    }




}
