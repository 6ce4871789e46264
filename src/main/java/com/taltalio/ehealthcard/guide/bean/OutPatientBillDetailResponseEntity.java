/*
 * Models a bill-detail response in which BaseEntity carries an OutPatientBillDetailEntity, pairing
 * a PDF link with a list of BillDetailEntity lines. Each line stores raw strings as set. Two of
 * its getters, getItemType and getRecipeType, translate stored codes into Chinese labels instead
 * of returning what was stored. So those getters do not mirror their setters, and copying a line
 * through its accessors can change those two values. Both nested classes are static and can be
 * created without an enclosing response.
 */
package com.taltalio.ehealthcard.guide.bean;

import com.lorvivan.ehui.http.base.BaseEntity;
import com.lorvivan.ehui.utils.StringUtils2;

import java.util.List;

public class OutPatientBillDetailResponseEntity extends BaseEntity<OutPatientBillDetailResponseEntity.OutPatientBillDetailEntity> {
    public static class OutPatientBillDetailEntity {
        private String pdfUrl;
        /**
         * Null until it is set; the getter returns the stored list itself.
         */
        private List<BillDetailEntity> list;

        public List<BillDetailEntity> getList() {
            return list;
        }

        public String getPdfUrl() {
            return pdfUrl;
        }

        public void setList(List<BillDetailEntity> list) {
            this.list = list;
        }

        public void setPdfUrl(String pdfUrl) {
            this.pdfUrl = pdfUrl;
        }
    }

    /**
     * One prescription or charge line. Its raw itemType and recipeType stay only in their fields
     * and reach callers only through the translating getters.
     */
    public static class BillDetailEntity {
        private String bigItemName;
        private String billNo;
        private String departId;
        private String departName;
        private String drugstore;
        private String frequency;
        private String itemCode;
        private String itemName;
        private String itemNum;
        private String itemPrice;
        private String itemSpec;
        private String itemType;
        private String itemUnit;
        /**
         * jlzt, lcxmmc, sqdh and sqdyyzt pass through their getters unchanged, unlike itemType and
         * recipeType.
         */
        private String jlzt;
        private String lcxmmc;
        private String medWindow;
        private String medid;
        private String recipeNo;
        private String recipeType;
        private String sqdh;
        private String sqdyyzt;
        /**
         * totalPrice, itemPrice and itemNum are text, and nothing here checks that itemNum times
         * itemPrice equals totalPrice.
         */
        private String totalPrice;

        public String getBigItemName() {
            return bigItemName;
        }

        public String getBillNo() {
            return billNo;
        }

        public String getDepartId() {
            return departId;
        }

        public String getDepartName() {
            return departName;
        }

        public String getDrugstore() {
            return drugstore;
        }

        public String getFrequency() {
            return frequency;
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

        /**
         * Returns 未知 (unknown) when StringUtils2.isEmptyOrNull accepts the stored value; "1" gives
         * 药品 (drug) and "2" gives 项目 (item). Any other value, such as "3", comes back unchanged.
         * Since a label is neither "1" nor "2", storing a returned label again, for example
         * setItemType("药品"), reads back as 药品.
         */
        public String getItemType() {
            if (StringUtils2.isEmptyOrNull(itemType)) {
                return "未知";
            }
            if ("1".equals(itemType)) {
                return "药品";
            }
            if ("2".equals(itemType)) {
                return "项目";
            }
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

        /**
         * Maps codes "1" to "7" onto prescription-type labels such as 西药处方 (Western medicine
         * prescription) and 中药处方 (Chinese medicine prescription). Unlike getItemType, any unmapped
         * value falls to the default and yields 未知, including "", "8" or an already translated
         * label. So setRecipeType(getRecipeType()) turns a stored "1" into 未知 on the next read,
         * and the raw code cannot be read through this getter.
         */
        public String getRecipeType() {
            // The null check must come before the switch, because switching on a null String
            // throws NullPointerException.
            if (recipeType == null) {
                return "未知";
            }
            switch (recipeType) {
                case "1":
                    return "西药处方";
                case "2":
                    return "中药处方";
                case "3":
                    return "草药处方";
                case "4":
                    return "治疗处方";
                case "5":
                    return "医技模块增加";
                case "6":
                    return "体检处方";
                case "7":
                    return "自动挂号产生挂号收费信息";
                default:
                    return "未知";
            }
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

        public void setBigItemName(String bigItemName) {
            this.bigItemName = bigItemName;
        }

        public void setBillNo(String billNo) {
            this.billNo = billNo;
        }

        public void setDepartId(String departId) {
            this.departId = departId;
        }

        public void setDepartName(String departName) {
            this.departName = departName;
        }

        public void setDrugstore(String drugstore) {
            this.drugstore = drugstore;
        }

        public void setFrequency(String frequency) {
            this.frequency = frequency;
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
