/*
 * Holds the full detail of one bill as strings and extends BaseBean. It has two groups of fields.
 * The camelCase group covers the account, amounts before and after, card, channel and trace
 * numbers, operator, other party, state, trade kind and user. The second group, named in upper
 * case with underscores, holds link, terminal, change and currency values. Every accessor is a
 * plain read or write, so values come back exactly as set and unset ones are null.
 */
package com.taltalio.ehealthcard.home.bean;

import com.taltalio.ehealthcard.base.BaseBean;

public class BillDetail extends BaseBean {
    private String accountNo;
    private String accountType;
    /**
     * preAmount, amount and aftAmount are all kept as strings, and nothing here keeps them
     * consistent; for example, a preAmount of "10.00" and an amount of "2.00" do not set aftAmount
     * to any value.
     */
    private String aftAmount;
    private String amount;
    private String cardNo;
    private String cardType;
    /**
     * channelTraceNo and traceNo are separate fields; neither is derived from the other.
     */
    private String channelTraceNo;
    private String createDate;
    private String createTime;
    private String merchId;
    /**
     * operId and operName, like userId and userName, are stored independently, with no link kept
     * between an ID and its name.
     */
    private String operId;
    private String operName;
    private String otherUserName;
    private String preAmount;
    private String state;
    private String traceNo;
    private String tradeChannel;
    private String tradeMode;
    private String tradeType;
    private String userId;
    private String userName;

    public String getAccountNo() {
        return accountNo;
    }

    public String getAccountType() {
        return accountType;
    }

    public String getAftAmount() {
        return aftAmount;
    }

    public String getAmount() {
        return amount;
    }

    public String getCardNo() {
        return cardNo;
    }

    public String getCardType() {
        return cardType;
    }

    public String getChannelTraceNo() {
        return channelTraceNo;
    }

    public String getCreateDate() {
        return createDate;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getMerchId() {
        return merchId;
    }

    public String getOperId() {
        return operId;
    }

    public String getOperName() {
        return operName;
    }

    public String getOtherUserName() {
        return otherUserName;
    }

    public String getPreAmount() {
        return preAmount;
    }

    public String getState() {
        return state;
    }

    public String getTraceNo() {
        return traceNo;
    }

    public String getTradeChannel() {
        return tradeChannel;
    }

    public String getTradeMode() {
        return tradeMode;
    }

    public String getTradeType() {
        return tradeType;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setAccountNo(String accountNo) {
        this.accountNo = accountNo;
    }

    public void setAccountType(String accountType) {
        this.accountType = accountType;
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

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public void setChannelTraceNo(String channelTraceNo) {
        this.channelTraceNo = channelTraceNo;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setMerchId(String merchId) {
        this.merchId = merchId;
    }

    public void setOperId(String operId) {
        this.operId = operId;
    }

    public void setOperName(String operName) {
        this.operName = operName;
    }

    public void setOtherUserName(String otherUserName) {
        this.otherUserName = otherUserName;
    }

    public void setPreAmount(String preAmount) {
        this.preAmount = preAmount;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setTraceNo(String traceNo) {
        this.traceNo = traceNo;
    }

    public void setTradeChannel(String tradeChannel) {
        this.tradeChannel = tradeChannel;
    }

    public void setTradeMode(String tradeMode) {
        this.tradeMode = tradeMode;
    }

    public void setTradeType(String tradeType) {
        this.tradeType = tradeType;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
    /**
     * This upper-case group is declared after the camelCase accessors, and its accessors keep the
     * exact case; for example, LINK_SN is read with getLINK_SN and written with setLINK_SN.
     */
    private String LINK_ID;
    private String LINK_SN;
    private String TERM_ID;
    private String CHANGE_SN;
    /**
     * CURRENCY_CODE is stored as given, with no check against any list of codes.
     */
    private String CURRENCY_CODE;

    public String getCHANGE_SN() {
        return CHANGE_SN;
    }

    public String getCURRENCY_CODE() {
        return CURRENCY_CODE;
    }

    public String getLINK_ID() {
        return LINK_ID;
    }

    /**
     * LINK_SN is the only link serial field in this class; unlike Bill, there is no camelCase
     * linkSn here.
     */
    public String getLINK_SN() {
        return LINK_SN;
    }

    public String getTERM_ID() {
        return TERM_ID;
    }

    public void setCHANGE_SN(String CHANGE_SN) {
        this.CHANGE_SN = CHANGE_SN;
    }

    public void setCURRENCY_CODE(String CURRENCY_CODE) {
        this.CURRENCY_CODE = CURRENCY_CODE;
    }

    public void setLINK_ID(String LINK_ID) {
        this.LINK_ID = LINK_ID;
    }

    public void setLINK_SN(String LINK_SN) {
        this.LINK_SN = LINK_SN;
    }

    public void setTERM_ID(String TERM_ID) {
        this.TERM_ID = TERM_ID;
    }
}
