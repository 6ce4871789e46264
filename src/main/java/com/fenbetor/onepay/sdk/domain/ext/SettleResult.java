/*
 * Holds the result of a reconciliation. It repeats the request's trade type, deposit type,
 * settlement number and third-party totals. It adds its own settlement number, time, totals and a
 * settlement state, plus an extra string map. Both sets of totals sit side by side as Strings. No
 * method compares them or derives settleState from them, and every accessor only reads or writes
 * its field.
 */
package com.fenbetor.onepay.sdk.domain.ext;

import java.io.Serializable;
import java.util.Map;

/**
 * 对账结果
 */
public class SettleResult implements Serializable {
    private static final long serialVersionUID = 1L;
    private String tradeType;           //交易类型
    private String depositType;         //充值类型
    private String outSettleNo;         //第三方对账流水号
    private String settleNo;            //医院对账流水号
    private String settleTime;          //医院对账时间
    /**
     * This pairs with outTotalNum and outTotalAmt below. For example, totalNum "10" against
     * outTotalNum "9" is simply two stored strings, because nothing here checks whether they
     * match.
     */
    private String totalNum;            //总笔数
    private String totalAmt;            //总金额
    private String outTotalNum;         //第三方总笔数
    private String outTotalAmt;         //第三方总金额
    private String settleState;         //对账结果
    /**
     * The map is stored as given by setExtra, and getExtra returns that same reference, or null if
     * none was set.
     */
    private Map<String, String> extra;

    /**
     * This static accessor returns the serialization constant and reads no instance field.
     */
    public static long getSerialversionuid() {
        return serialVersionUID;
    }
    public String getDepositType() {
        return depositType;
    }
    public Map<String, String> getExtra() {
        return extra;
    }
    public String getOutSettleNo() {
        return outSettleNo;
    }
    public String getOutTotalAmt() {
        return outTotalAmt;
    }
    public String getOutTotalNum() {
        return outTotalNum;
    }
    public String getSettleNo() {
        return settleNo;
    }
    public String getSettleState() {
        return settleState;
    }
    public String getSettleTime() {
        return settleTime;
    }
    public String getTotalAmt() {
        return totalAmt;
    }
    public String getTotalNum() {
        return totalNum;
    }
    public String getTradeType() {
        return tradeType;
    }
    public void setDepositType(String depositType) {
        this.depositType = depositType;
    }
    public void setExtra(Map<String, String> extra) {
        this.extra = extra;
    }
    public void setOutSettleNo(String outSettleNo) {
        this.outSettleNo = outSettleNo;
    }
    public void setOutTotalAmt(String outTotalAmt) {
        this.outTotalAmt = outTotalAmt;
    }
    public void setOutTotalNum(String outTotalNum) {
        this.outTotalNum = outTotalNum;
    }
    public void setSettleNo(String settleNo) {
        this.settleNo = settleNo;
    }
    public void setSettleState(String settleState) {
        this.settleState = settleState;
    }
    public void setSettleTime(String settleTime) {
        this.settleTime = settleTime;
    }
    public void setTotalAmt(String totalAmt) {
        this.totalAmt = totalAmt;
    }
    public void setTotalNum(String totalNum) {
        this.totalNum = totalNum;
    }
    public void setTradeType(String tradeType) {
        this.tradeType = tradeType;
    }
}
