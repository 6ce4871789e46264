/*
 * Flat record of one charge or order, with card, channel, order, payment and operator identifiers,
 * an amount as a double and several status fields kept as free strings. Each setter stores its
 * argument unchanged and each getter returns it, so no field is checked, trimmed or derived from
 * another. CheckPro groups instances of it under a date, and CheckResponseEntity carries a list of
 * them.
 */
package com.taltalio.ehealthcard.home.bean;

import com.taltalio.ehealthcard.base.BaseBean;

/**
 * @Description 生活缴费的记录
 */
public class Check extends BaseBean {

    /**
     * Primitive long, so an instance whose cardId was never set reports 0 rather than null, and
     * callers cannot tell an unset id from a real 0.
     */
    private long cardId;
    private String cardNo;
    private String cardType;
    /**
     * channel and channelName are set separately, and so is tradeChannel; a name is never looked
     * up from an id here.
     */
    private String channel;
    private String channelName;
    private String chargeNo;
    /**
     * chargeStatus, orderStatus and payStatus are three separate strings; nothing here keeps them
     * consistent with each other or limits them to known values.
     */
    private String chargeStatus;
    private String chargeType;
    private String merchId;
    /**
     * Amount held as a primitive double that reads 0.0 when unset; no currency or scale is stored
     * alongside it.
     */
    private double money;
    private String openId;
    private String operId;
    private String operName;
    private String orderName;
    private String orderNo;
    private String orderStatus;
    /**
     * Kept as an unparsed string, so any format the sender uses passes through, and comparing two
     * values as strings compares characters, not times.
     */
    private String orderTime;
    private String payNo;
    private String payStatus;
    private String tradeChannel;
    private String tradeType;
    /**
     * Primitive long like cardId, so it reads as 0 when never set.
     */
    private long userId;

    public long getCardId() {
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

    public String getChannelName() {
        return channelName;
    }

    public String getChargeNo() {
        return chargeNo;
    }

    public String getChargeStatus() {
        return chargeStatus;
    }

    public String getChargeType() {
        return chargeType;
    }

    public String getMerchId() {
        return merchId;
    }

    public double getMoney() {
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

    public String getTradeChannel() {
        return tradeChannel;
    }

    public String getTradeType() {
        return tradeType;
    }

    public long getUserId() {
        return userId;
    }

    public void setCardId(long cardId) {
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

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public void setChargeNo(String chargeNo) {
        this.chargeNo = chargeNo;
    }

    public void setChargeStatus(String chargeStatus) {
        this.chargeStatus = chargeStatus;
    }

    public void setChargeType(String chargeType) {
        this.chargeType = chargeType;
    }

    public void setMerchId(String merchId) {
        this.merchId = merchId;
    }

    /**
     * Stores the amount exactly as passed; negative values and NaN are accepted without a check.
     */
    public void setMoney(double money) {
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

    public void setTradeChannel(String tradeChannel) {
        this.tradeChannel = tradeChannel;
    }

    public void setTradeType(String tradeType) {
        this.tradeType = tradeType;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }
}
