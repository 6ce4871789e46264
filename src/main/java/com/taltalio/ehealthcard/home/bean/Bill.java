/*
 * Holds one bill entry as strings: amounts, card number, creation date and time, link and trace
 * numbers, merchant, mode, state and trade kind. It extends BaseBean and adds only plain getters
 * and setters with no parsing or checks, so each value reads back exactly as stored and unset
 * fields read as null.
 */
package com.taltalio.ehealthcard.home.bean;

import com.taltalio.ehealthcard.base.BaseBean;

public class Bill extends BaseBean {
    /**
     * aftAmount and amount are strings, not numbers; a caller that adds or compares them must
     * parse them first and deal with null or non-numeric text itself.
     */
    private String aftAmount;
    private String amount;
    private String cardNo;
    /**
     * createDate and createTime are separate fields, and nothing here combines them or checks one
     * against the other.
     */
    private String createDate;
    private String createTime;
    private String linkSn;
    private String merchId;
    private String merchName;
    private String mode;
    private String origHisTraceNo;
    /**
     * state, mode, tradeMode and tradeType are free strings; no set of allowed values is enforced
     * here.
     */
    private String state;
    private String traceNo;
    private String tradeMode;
    private String tradeType;

    public String getAftAmount() {
        return aftAmount;
    }

    public String getAmount() {
        return amount;
    }

    public String getCardNo() {
        return cardNo;
    }

    public String getCreateDate() {
        return createDate;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getLinkSn() {
        return linkSn;
    }

    public String getMerchId() {
        return merchId;
    }

    public String getMerchName() {
        return merchName;
    }

    public String getMode() {
        return mode;
    }

    public String getOrigHisTraceNo() {
        return origHisTraceNo;
    }

    public String getState() {
        return state;
    }

    public String getTraceNo() {
        return traceNo;
    }

    public String getTradeMode() {
        return tradeMode;
    }

    public String getTradeType() {
        return tradeType;
    }

    public void setAftAmount(String aftAmount) {
        this.aftAmount = aftAmount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setLinkSn(String linkSn) {
        this.linkSn = linkSn;
    }

    public void setMerchId(String merchId) {
        this.merchId = merchId;
    }

    public void setMerchName(String merchName) {
        this.merchName = merchName;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public void setOrigHisTraceNo(String origHisTraceNo) {
        this.origHisTraceNo = origHisTraceNo;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setTraceNo(String traceNo) {
        this.traceNo = traceNo;
    }

    public void setTradeMode(String tradeMode) {
        this.tradeMode = tradeMode;
    }

    public void setTradeType(String tradeType) {
        this.tradeType = tradeType;
    }

}
