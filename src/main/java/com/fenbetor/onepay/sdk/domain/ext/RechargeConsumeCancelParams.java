/*
 * Holds the request for cancelling a recharge-and-consume transaction: channel type, merchant
 * cancel number, original trade number, reverse kind and withdraw mode, card and account
 * identifiers, operator and terminal fields, notes, an ID number, a hisCustId and extra
 * parameters. Everything except the extra map is a plain string. All fields start null and are set
 * individually with no checks. getExtraParam reads one extra entry without returning null, and
 * getExtra returns the raw map.
 */
package com.fenbetor.onepay.sdk.domain.ext;

import java.io.Serializable;
import java.util.Map;

/**
 * 充值消费撤销入口参数实体类
 *
 */
public class RechargeConsumeCancelParams implements Serializable {

    /**
     * Fixed at 1 so Java deserialization accepts only streams written with the same value.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 充值渠道类型
     */
    private String channelType;

    /**
     * 医院自定义撤销订单号
     */
    private String outCancelNo;

    /**
     * 原交易平台流水号
     */
    private String outTradeNo;

    /**
     * 撤销方式
     **/
    private String reverseKind;

    /**
     * 二代社保卡账户类型
     **/
    private String accountType;

    /**
     * 卡类型
     **/
    private String cardType;

    /**
     * 电子账号
     **/
    private String cardNo;

    /**
     * 操作员Id
     */
    private String operatorId;

    /**
     * 操作员姓名
     */
    private String operatorName;

    /**
     * 链接信息
     */
    private String termNo;

    /**
     * 备注
     */
    private String notes;

    /**
     * 身份证号
     */
    private String idNo;

    /**
     * 统筹单位Id
     **/
    private String hisCustId;

    /**
     * 提现方式
     **/
    private String withdrawMode;

    /**
     * 扩展参数
     */
    private Map<String, String> extra;

    /**
     * 获取扩展信息
     *
     * @param key 参数key
     * @return String
     */
    public String getExtraParam(String key) {
        // Yields the mapped value only if both the map and the value are non-null, else the empty
        // string: with extra {mode=cash}, key "mode" gives "cash", while key "other", or any key
        // while extra is null, gives "".
        return extra != null && extra.get(key) != null ? extra.get(key) : "";
    }

    public String getAccountType() {
        return accountType;
    }

    public String getCardNo() {
        return cardNo;
    }

    public String getCardType() {
        return cardType;
    }

    public String getChannelType() {
        return channelType;
    }

    /**
     * Unlike getExtraParam, this may return null.
     */
    public Map<String, String> getExtra() {
        return extra;
    }

    public String getHisCustId() {
        return hisCustId;
    }

    public String getIdNo() {
        return idNo;
    }

    public String getNotes() {
        return notes;
    }

    public String getOperatorId() {
        return operatorId;
    }

    public String getOperatorName() {
        return operatorName;
    }

    public String getOutCancelNo() {
        return outCancelNo;
    }

    public String getOutTradeNo() {
        return outTradeNo;
    }

    /**
     * Stored as a free string; no allowed set of values is checked here.
     */
    public String getReverseKind() {
        return reverseKind;
    }

    public String getTermNo() {
        return termNo;
    }

    /**
     * Also unchecked, like the same-named field on RefundConfirmParams.
     */
    public String getWithdrawMode() {
        return withdrawMode;
    }

    public void setAccountType(String accountType) {
        this.accountType = accountType;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public void setChannelType(String channelType) {
        this.channelType = channelType;
    }

    public void setExtra(Map<String, String> extra) {
        this.extra = extra;
    }

    public void setHisCustId(String hisCustId) {
        this.hisCustId = hisCustId;
    }

    public void setIdNo(String idNo) {
        this.idNo = idNo;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public void setOperatorId(String operatorId) {
        this.operatorId = operatorId;
    }

    public void setOperatorName(String operatorName) {
        this.operatorName = operatorName;
    }

    public void setOutCancelNo(String outCancelNo) {
        this.outCancelNo = outCancelNo;
    }

    /**
     * Stored as given; nothing here checks that the number refers to an existing trade.
     */
    public void setOutTradeNo(String outTradeNo) {
        this.outTradeNo = outTradeNo;
    }

    public void setReverseKind(String reverseKind) {
        this.reverseKind = reverseKind;
    }

    public void setTermNo(String termNo) {
        this.termNo = termNo;
    }

    public void setWithdrawMode(String withdrawMode) {
        this.withdrawMode = withdrawMode;
    }

}
