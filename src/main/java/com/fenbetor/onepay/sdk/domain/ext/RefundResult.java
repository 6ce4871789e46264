/*
 * Holds the outcome of a refund request in String fields plus an extra string map, each with a
 * getter and a setter. Besides the trace and refund numbers and the balance, it has url and html
 * fields. These are set and read independently, and nothing here ties one to the other or requires
 * either.
 */
package com.fenbetor.onepay.sdk.domain.ext;

import java.io.Serializable;
import java.util.Map;

/**
 * 退款结果
 */
public class RefundResult implements Serializable {
    /**
     * This explicit version keeps serialized data readable while the fields are unchanged.
     */
    private static final long serialVersionUID = 1L;

    private String traceNo;             //流水号
    private String traceTime;           //终端交易机器时间
    private String refundNo;            //退款流水号
    private String outRefundNo;         //外部退货流水号
    private String balance;             //账户余额
    private String url;                 //url地址
    private String html;                //html代码
    /**
     * The map is held by reference: the map passed to setExtra is the one getExtra returns, so no
     * copy separates the caller from this object.
     */
    private Map<String, String> extra;  //扩展参数

    public String getBalance() {
        return balance;
    }
    public Map<String, String> getExtra() {
        return extra;
    }
    public String getHtml() {
        return html;
    }
    public String getOutRefundNo() {
        return outRefundNo;
    }
    public String getRefundNo() {
        return refundNo;
    }
    public String getTraceNo() {
        return traceNo;
    }
    public String getTraceTime() {
        return traceTime;
    }
    public String getUrl() {
        return url;
    }
    public void setBalance(String balance) {
        this.balance = balance;
    }
    public void setExtra(Map<String, String> extra) {
        this.extra = extra;
    }
    public void setHtml(String html) {
        this.html = html;
    }
    public void setOutRefundNo(String outRefundNo) {
        this.outRefundNo = outRefundNo;
    }
    public void setRefundNo(String refundNo) {
        this.refundNo = refundNo;
    }
    public void setTraceNo(String traceNo) {
        this.traceNo = traceNo;
    }
    public void setTraceTime(String traceTime) {
        this.traceTime = traceTime;
    }
    public void setUrl(String url) {
        this.url = url;
    }



}
