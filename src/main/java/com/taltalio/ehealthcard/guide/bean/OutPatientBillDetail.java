/*
 * Holds one outpatient bill line as a plain BaseBean, together with a PDF link and an untyped list
 * of extra rows. The line fields cover code, name, spec, unit, quantity, price, total, fee type,
 * self-pay share and derate amount. All scalar values are Strings, so a computed total must be
 * parsed and worked out by the caller; for example, "2" times "3.50" gives 7.00. Nothing checks
 * that result against totalPrice.
 */
package com.taltalio.ehealthcard.guide.bean;

import com.taltalio.ehealthcard.base.BaseBean;

import java.util.List;
import java.util.Map;

public class OutPatientBillDetail extends BaseBean {
    private String derateAmount;
    private String feeType;
    private String invoiceName;
    private String itemCode;
    private String itemName;
    private String itemNum;
    private String itemPrice;
    private String itemSpec;
    private String itemUnit;
    /**
     * Each row is a map from String to Object, so values carry no declared type and callers must
     * cast them. The getter returns this list itself, not a copy.
     */
    private List<Map<String, Object>> list;
    private String operTime;
    /**
     * Held as plain text; it is not checked to be a valid link.
     */
    private String pdfUrl;
    private String selfAmount;
    /**
     * Stored as given. Nothing here says whether it is a fraction or a percentage, or applies it
     * to totalPrice.
     */
    private String selfPayRate;
    private String totalPrice;
    public String getDerateAmount() {
        return derateAmount;
    }

    public String getFeeType() {
        return feeType;
    }

    public String getInvoiceName() {
        return invoiceName;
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

    public String getItemUnit() {
        return itemUnit;
    }

    public List<Map<String, Object>> getList() {
        return list;
    }

    public String getOperTime() {
        return operTime;
    }

    public String getPdfUrl() {
        return pdfUrl;
    }

    public String getSelfAmount() {
        return selfAmount;
    }

    public String getSelfPayRate() {
        return selfPayRate;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public void setDerateAmount(String derateAmount) {
        this.derateAmount = derateAmount;
    }

    public void setFeeType(String feeType) {
        this.feeType = feeType;
    }

    public void setInvoiceName(String invoiceName) {
        this.invoiceName = invoiceName;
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

    public void setItemUnit(String itemUnit) {
        this.itemUnit = itemUnit;
    }

    public void setList(List<Map<String, Object>> list) {
        this.list = list;
    }

    public void setOperTime(String operTime) {
        this.operTime = operTime;
    }

    public void setPdfUrl(String pdfUrl) {
        this.pdfUrl = pdfUrl;
    }

    public void setSelfAmount(String selfAmount) {
        this.selfAmount = selfAmount;
    }

    public void setSelfPayRate(String selfPayRate) {
        this.selfPayRate = selfPayRate;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }
}
