/*
 * Carries a trade query. It holds card and identity details, the third-party trade number, trade
 * and account type, a balance flag, the terminal, operator and notes, and an extra string map.
 * Every value is a String with a plain getter and setter. getExtraParam reads the extra map so
 * that callers need no null checks, falling back to an empty string.
 */
package com.fenbetor.onepay.sdk.domain.ext;

import java.io.Serializable;
import java.util.Map;

/**
 * 交易查询请求参数
 */
public class TradeQueryParams implements Serializable {
    private static final long serialVersionUID = 1L;

    private String cardNo;              //卡号
    private String cardType;            //卡类型
    private String idNo;                //身份证号
    private String hisCustId;           //第三方外部客户号
    private String outTradeNo;          //第三方交易流水号
    private String tradeType;           //交易类型
    private String accountType;         //账户类型
    /**
     * The flag is held as text and not checked here, so values other than the two listed pass
     * through unchanged.
     */
    private String isBalance;           //是否显示余额(0-否,1-是)
    private String termNo;              //终端编号
    private String operatorId;          //操作员id
    private String operatorName;        //操作员名称
    private String notes;               //附言
    /**
     * The same reference goes in and out: setExtra stores the caller's map and getExtra returns
     * it, possibly null.
     */
    private Map<String, String> extra;  //扩展参数


    /**
     * Calls extra.get twice, once to test the value and once to return it. For example, with extra
     * {"k":null}, getExtraParam("k") returns "", as does any key when extra is null. A null value
     * therefore reaches the caller as an empty string.
     */
    public String getExtraParam(String key){
        if(this.extra!=null){
            if(this.extra.get(key)!=null){
                return this.extra.get(key);
            }
        }
        return "";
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
    public Map<String, String> getExtra() {
        return extra;
    }
    public String getHisCustId() {
        return hisCustId;
    }
    public String getIdNo() {
        return idNo;
    }
    public String getIsBalance() {
        return isBalance;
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
    public String getOutTradeNo() {
        return outTradeNo;
    }
    public String getTermNo() {
        return termNo;
    }
    public String getTradeType() {
        return tradeType;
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
    public void setExtra(Map<String, String> extra) {
        this.extra = extra;
    }
    public void setHisCustId(String hisCustId) {
        this.hisCustId = hisCustId;
    }
    public void setIdNo(String idNo) {
        this.idNo = idNo;
    }
    public void setIsBalance(String isBalance) {
        this.isBalance = isBalance;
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
    public void setOutTradeNo(String outTradeNo) {
        this.outTradeNo = outTradeNo;
    }
    public void setTermNo(String termNo) {
        this.termNo = termNo;
    }
    public void setTradeType(String tradeType) {
        this.tradeType = tradeType;
    }


}
