/*
 * Carries a reconciliation request. It holds the trade and deposit type, the third party's
 * settlement number, time window, total count and total amount, the terminal and operator, and an
 * extra string map. All values are Strings with plain accessors, so times, counts and amounts are
 * neither parsed nor compared here. Nothing checks that the begin time comes before the end time.
 * A static getSerialversionuid returns the class's serialization constant.
 */
package com.fenbetor.onepay.sdk.domain.ext;

import java.io.Serializable;
import java.util.Map;

/**
 * 对账请求参数
 */
public class SettleParams implements Serializable {
    private static final long serialVersionUID = 1L;
    private String tradeType;           //交易类型
    private String depositType;         //充值类型
    private String outSettleNo;         //第三方对账流水号
    private String outBeginTime;        //对账开始时间
    private String outEndTime;          //对账结束时间
    /**
     * Counts and amounts stay as text, so values such as "12" and "3450.00" are stored exactly as
     * passed, and no arithmetic is done on them in this class.
     */
    private String outTotalNum;         //第三方总笔数
    private String outTotalAmt;         //第三方总金额
    private String outSettleTime;       //终端对账机器时间
    private String termNo;              //终端编号
    private String operatorId;          //操作员id
    private String operatorName;        //操作员名称
    /**
     * Unlike RefundParams and TradeQueryParams, this class has no null-safe lookup for its map.
     * getExtra returns the stored reference, which may be null.
     */
    private Map<String, String> extra;

    /**
     * This method is static, so it reports the class constant rather than any per-instance state.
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
    public String getOperatorId() {
        return operatorId;
    }
    public String getOperatorName() {
        return operatorName;
    }
    public String getOutBeginTime() {
        return outBeginTime;
    }
    public String getOutEndTime() {
        return outEndTime;
    }
    public String getOutSettleNo() {
        return outSettleNo;
    }
    public String getOutSettleTime() {
        return outSettleTime;
    }
    public String getOutTotalAmt() {
        return outTotalAmt;
    }
    public String getOutTotalNum() {
        return outTotalNum;
    }
    public String getTermNo() {
        return termNo;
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
    public void setOperatorId(String operatorId) {
        this.operatorId = operatorId;
    }
    public void setOperatorName(String operatorName) {
        this.operatorName = operatorName;
    }
    public void setOutBeginTime(String outBeginTime) {
        this.outBeginTime = outBeginTime;
    }
    public void setOutEndTime(String outEndTime) {
        this.outEndTime = outEndTime;
    }
    public void setOutSettleNo(String outSettleNo) {
        this.outSettleNo = outSettleNo;
    }
    public void setOutSettleTime(String outSettleTime) {
        this.outSettleTime = outSettleTime;
    }
    public void setOutTotalAmt(String outTotalAmt) {
        this.outTotalAmt = outTotalAmt;
    }
    public void setOutTotalNum(String outTotalNum) {
        this.outTotalNum = outTotalNum;
    }
    public void setTermNo(String termNo) {
        this.termNo = termNo;
    }
    public void setTradeType(String tradeType) {
        this.tradeType = tradeType;
    }
}
