/*
 * Mutable record of a transfer between two cards, extending BaseDTO. It holds the source and
 * destination card ids, names and numbers, an amount, order details, a channel, a transaction
 * number, and the owning user, family and phone. Every value except the self flag is a String, so
 * the amount and order time are stored as given, with no parsing, formatting or validation here.
 * Each getter returns the value last passed to its setter, or null (false for the flag) when never
 * set.
 */
package com.taltalio.ehealthcard.family.bean;

import com.taltalio.ehealthcard.base.bean.BaseDTO;

public class FamilyTransDTO extends BaseDTO {
    private String familyId;
    private String fromCardId;
    private String fromCardName;
    private String fromCardNo;
    /**
     * The primitive defaults to false. Its accessors are isSelf() and setSelf(), the JavaBeans
     * names for a boolean property called self, so tools that map by accessor name see the
     * property as self rather than isSelf.
     */
    private boolean isSelf;
    /**
     * Kept as text, so any arithmetic or comparison needs the caller to parse it first; a null or
     * non-numeric value is stored unchanged.
     */
    private String money;
    private String orderNo;//本次转账订单号
    private String orderResc;
    private String orderStatus;
    private String orderTime;
    private String orderType;
    private String phone;
    private String remark;
    private String toCardId;//入账卡Id
    private String toCardName;//入账卡
    private String toCardNo;//入账卡号
    private String tradeChannel;
    /**
     * Stored separately from orderNo; nothing here links or cross-checks the two numbers.
     */
    private String transNo;
    private String userId;

    public String getFamilyId() {
        return familyId;
    }

    public String getFromCardId() {
        return fromCardId;
    }

    public String getFromCardName() {
        return fromCardName;
    }

    public String getFromCardNo() {
        return fromCardNo;
    }

    public String getMoney() {
        return money;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getOrderResc() {
        return orderResc;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public String getOrderType() {
        return orderType;
    }

    public String getPhone() {
        return phone;
    }

    public String getRemark() {
        return remark;
    }

    public String getToCardId() {
        return toCardId;
    }

    public String getToCardName() {
        return toCardName;
    }

    public String getToCardNo() {
        return toCardNo;
    }

    public String getTradeChannel() {
        return tradeChannel;
    }

    public String getTransNo() {
        return transNo;
    }

    public String getUserId() {
        return userId;
    }

    public boolean isSelf() {
        return isSelf;
    }

    public void setFamilyId(String familyId) {
        this.familyId = familyId;
    }

    public void setFromCardId(String fromCardId) {
        this.fromCardId = fromCardId;
    }

    public void setFromCardName(String fromCardName) {
        this.fromCardName = fromCardName;
    }

    public void setFromCardNo(String fromCardNo) {
        this.fromCardNo = fromCardNo;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setOrderResc(String orderResc) {
        this.orderResc = orderResc;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public void setOrderTime(String orderTime) {
        this.orderTime = orderTime;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setSelf(boolean self) {
        // The parameter is named self and the field isSelf, so the assignment needs no this
        // prefix.
        isSelf = self;
    }

    public void setToCardId(String toCardId) {
        this.toCardId = toCardId;
    }

    public void setToCardName(String toCardName) {
        this.toCardName = toCardName;
    }

    public void setToCardNo(String toCardNo) {
        this.toCardNo = toCardNo;
    }

    public void setTradeChannel(String tradeChannel) {
        this.tradeChannel = tradeChannel;
    }

    public void setTransNo(String transNo) {
        this.transNo = transNo;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
