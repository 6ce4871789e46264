/*
 * Holds one transaction-record entry: a person's name and sex, the order time, the trade channel,
 * and a card number and id. All are Strings, set and read without conversion.
 */
package com.taltalio.ehealthcard.home.bean;

import com.taltalio.ehealthcard.base.BaseBean;

/**
 * 交易记录
 */

public class TransferRecord extends BaseBean {
    private String name;
    /**
     * A String here, unlike UserDTO's Integer sex, so values from the two classes cannot be
     * compared directly.
     */
    private String sex;
    /**
     * Not parsed, so sorting records by this value compares text rather than time.
     */
    private String orderTime;
    private String tradeChannel;
    private String cardNo;
    private String cardId;

    public String getCardId() {
        return cardId;
    }

    public String getCardNo() {
        return cardNo;
    }

    public String getName() {
        return name;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public String getSex() {
        return sex;
    }

    public String getTradeChannel() {
        return tradeChannel;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOrderTime(String orderTime) {
        this.orderTime = orderTime;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setTradeChannel(String tradeChannel) {
        this.tradeChannel = tradeChannel;
    }
}
