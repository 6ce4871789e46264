/*
 * Holds the answer to a trade query. It has the outcome code and its description, the card and
 * identity of the account, the third-party and original trace numbers and time, amount, trade
 * mode, account type and balance, and an extra string map. It has only field accessors and no
 * logic, so result and resultDesc are set independently and nothing keeps them consistent. Every
 * value, including amount and balance, is a String that is neither parsed nor formatted here.
 */
package com.fenbetor.onepay.sdk.domain.ext;

import java.io.Serializable;
import java.util.Map;

/**
 * 交易查询结果
 */
public class TradeQueryResult implements Serializable {

    /**
     * This serialization version is fixed; changing it stops earlier serialized instances from
     * loading.
     */
    private static final long serialVersionUID = 1L;

    private String result;                  //交易结果
    private String resultDesc;              //交易结果描述
    private String cardNo;                  //卡号
    private String cardType;                //卡类型
    private String idNo;                    //身份证号
    private String outTradeNo;              //第三方交易流水号
    private String origTraceNo;             //原交易流水号
    private String origTraceTime;           //原交易流水日期
    /**
     * amount and accountBalance stay as text, so a value such as "100.00" is returned exactly as
     * it was set, with no rounding or scale applied.
     */
    private String amount;                  //金额
    private String tradeMode;               //交易方式
    private String accountType;             //账户类型
    private String accountBalance;          //账户余额
    /**
     * The map is stored and returned by reference, with no copy. There is no null-to-empty
     * fallback like the one getExtraParam gives in the parameter classes.
     */
    private Map<String, String> extra;      //扩展参数

    public String getAccountBalance() {
        return accountBalance;
    }
    public String getAccountType() {
        return accountType;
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
    public Map<String, String> getExtra() {
        return extra;
    }
    public String getIdNo() {
        return idNo;
    }
    public String getOrigTraceNo() {
        return origTraceNo;
    }
    public String getOrigTraceTime() {
        return origTraceTime;
    }
    public String getOutTradeNo() {
        return outTradeNo;
    }
    public String getResult() {
        return result;
    }
    public String getResultDesc() {
        return resultDesc;
    }
    public String getTradeMode() {
        return tradeMode;
    }
    public void setAccountBalance(String accountBalance) {
        this.accountBalance = accountBalance;
    }
    public void setAccountType(String accountType) {
        this.accountType = accountType;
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
    public void setExtra(Map<String, String> extra) {
        this.extra = extra;
    }
    public void setIdNo(String idNo) {
        this.idNo = idNo;
    }
    public void setOrigTraceNo(String origTraceNo) {
        this.origTraceNo = origTraceNo;
    }
    public void setOrigTraceTime(String origTraceTime) {
        this.origTraceTime = origTraceTime;
    }
    public void setOutTradeNo(String outTradeNo) {
        this.outTradeNo = outTradeNo;
    }
    public void setResult(String result) {
        this.result = result;
    }
    public void setResultDesc(String resultDesc) {
        this.resultDesc = resultDesc;
    }
    public void setTradeMode(String tradeMode) {
        this.tradeMode = tradeMode;
    }

}
