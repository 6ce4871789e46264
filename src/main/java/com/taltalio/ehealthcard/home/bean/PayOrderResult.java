/*
 * Holds the result of creating a payment order as twenty string fields, each with a plain getter
 * and setter and no validation or logic. Amounts, statuses and times are all kept as text, so
 * money is not a number here and any arithmetic or comparison needs parsing by the caller. It
 * extends BaseBean and is the payload type that PayOrderResponseEntity binds to BaseEntity.
 */
package com.taltalio.ehealthcard.home.bean;

import com.taltalio.ehealthcard.base.BaseBean;

/**
 * 创建订单返回实体
 */
public class PayOrderResult extends BaseBean {
    private String cardId;//就诊卡id
    private String cardNo;//就诊卡号
    private String cardType;
    private String channel;
    private String chargeExternNo;
    private String chargeNo;//收费号
    /**
     * Separate from payStatus and orderStatus; nothing here keeps the three status strings in
     * step, so each must be read on its own.
     */
    private String chargeStatus;
    /**
     * Kept as a string exactly as received, so a value like "12.50" must be parsed before summing,
     * and a null or non-numeric value will only fail at that parse.
     */
    private String money;
    private String openId;
    private String operId;
    private String operName;
    private String orderName;
    /**
     * One of several identifiers (orderNo, chargeNo, chargeExternNo, payNo); the class does not
     * relate them, so code should pick the one its next call expects.
     */
    private String orderNo;
    private String orderStatus;
    private String orderTime;
    private String payNo;//缴费流水号
    private String payStatus;//缴费状态
    private String prompt;//提示
    private String tradeChannel;
    private String userId;

    public String getCardId() {
        return cardId;
    }

    public String getCardNo() {
        return cardNo;
    }

    public String getCardType() {
        return cardType;
    }

    public String getChannel() {
        return channel;
    }

    public String getChargeExternNo() {
        return chargeExternNo;
    }

    public String getChargeNo() {
        return chargeNo;
    }

    public String getChargeStatus() {
        return chargeStatus;
    }

    /**
     * Returns the raw string; null when the field was never set.
     */
    public String getMoney() {
        return money;
    }

    public String getOpenId() {
        return openId;
    }

    public String getOperId() {
        return operId;
    }

    public String getOperName() {
        return operName;
    }

    public String getOrderName() {
        return orderName;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public String getPayNo() {
        return payNo;
    }

    public String getPayStatus() {
        return payStatus;
    }

    public String getPrompt() {
        return prompt;
    }

    public String getTradeChannel() {
        return tradeChannel;
    }

    public String getUserId() {
        return userId;
    }

    /**
     * Setters store the argument as given, with no trimming or null check, so the getters return
     * exactly what was last set.
     */
    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setChargeExternNo(String chargeExternNo) {
        this.chargeExternNo = chargeExternNo;
    }

    public void setChargeNo(String chargeNo) {
        this.chargeNo = chargeNo;
    }

    public void setChargeStatus(String chargeStatus) {
        this.chargeStatus = chargeStatus;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public void setOperId(String operId) {
        this.operId = operId;
    }

    public void setOperName(String operName) {
        this.operName = operName;
    }

    public void setOrderName(String orderName) {
        this.orderName = orderName;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public void setOrderTime(String orderTime) {
        this.orderTime = orderTime;
    }

    public void setPayNo(String payNo) {
        this.payNo = payNo;
    }

    public void setPayStatus(String payStatus) {
        this.payStatus = payStatus;
    }

    public void setPrompt(String prompt) {
        this.prompt = prompt;
    }

    public void setTradeChannel(String tradeChannel) {
        this.tradeChannel = tradeChannel;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
