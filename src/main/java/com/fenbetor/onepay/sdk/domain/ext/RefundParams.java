/*
 * Carries the input of a refund request. It holds cardholder identity, the third-party charge and
 * refund numbers, the amount, channel, account and withdrawal choices, the terminal and operator,
 * and a free-form string map for other values. Every value is a String, and no setter checks or
 * converts it, so formats such as the amount's are not enforced here. getExtraParam reads the
 * extra map without returning null, while getExtra and setExtra expose the map itself.
 */
package com.fenbetor.onepay.sdk.domain.ext;

import java.io.Serializable;
import java.util.Map;

/**
 * 退款请求参数
 */
public class RefundParams implements Serializable {
    /**
     * This explicit serialization version must stay the same for earlier serialized instances to
     * keep loading.
     */
    private static final long serialVersionUID = 1L;

    private String cardNo;              //卡号
    private String cardType;            //卡类型
    private String idNo;                //身份证号
    private String userName;            //卡户名
    private String hisCustId;           //第三方外部客户号
    private String outChargeNo;         //第三方原系统交易流水号
    private String outRefundNo;         //第三方退款流水号
    /**
     * The amount is kept as text, and nothing here parses it or checks its range.
     */
    private String amount;              //退款金额
    private String channelType;         //渠道类别
    private String accountType;         //账户类别
    private String withdrawMode;        //退款提现方式
    private String termNo;              //终端编号
    private String operatorId;          //操作员id
    private String operatorName;        //操作员名称
    /**
     * The map is held by reference: setExtra keeps the caller's map and getExtra returns that same
     * object. Changes made through either side are therefore seen by the other.
     */
    private Map<String, String> extra;  //扩展参数


    /**
     * Looks up key in extra and returns its value. It returns an empty string when extra is null,
     * when the key is absent, or when the key maps to null. For example, with extra {"a":"1"}, key
     * "a" gives "1" and key "b" gives "". Callers therefore cannot tell a missing key from one
     * mapped to an empty string.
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
    public String getAmount() {
        return amount;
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
    public Map<String, String> getExtra() {
        return extra;
    }
    public String getHisCustId() {
        return hisCustId;
    }
    public String getIdNo() {
        return idNo;
    }
    public String getOperatorId() {
        return operatorId;
    }
    public String getOperatorName() {
        return operatorName;
    }
    public String getOutChargeNo() {
        return outChargeNo;
    }
    public String getOutRefundNo() {
        return outRefundNo;
    }
    public String getTermNo() {
        return termNo;
    }
    public String getUserName() {
        return userName;
    }
    public String getWithdrawMode() {
        return withdrawMode;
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
    public void setOperatorId(String operatorId) {
        this.operatorId = operatorId;
    }
    public void setOperatorName(String operatorName) {
        this.operatorName = operatorName;
    }
    public void setOutChargeNo(String outChargeNo) {
        this.outChargeNo = outChargeNo;
    }
    public void setOutRefundNo(String outRefundNo) {
        this.outRefundNo = outRefundNo;
    }
    public void setTermNo(String termNo) {
        this.termNo = termNo;
    }
    public void setUserName(String userName) {
        this.userName = userName;
    }
    public void setWithdrawMode(String withdrawMode) {
        this.withdrawMode = withdrawMode;
    }
}
