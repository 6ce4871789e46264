/*
 * Holds the reply to a recharge-consume cancellation: trace number, cancel time, remaining balance
 * and extra parameters, all null until set and returned by reference.
 */
package com.fenbetor.onepay.sdk.domain.ext;

import java.io.Serializable;
import java.util.Map;

/**
 * 充值消费撤销出口参数实体类
 *
 */
public class RechargeConsumeCancelResult implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 交易流水号
     */
    private String traceNo;

    /**
     * 撤销时间
     */
    private String traceTime;

    /**
     * 账户余额
     */
    private String balance;

    /**
     * 扩展参数
     */
    private Map<String, String> extra;

    /**
     * Balance is kept as a string here, whereas RechargeConsumeResult stores its balance as a
     * BigDecimal, so callers mapping between the two must convert.
     */
    public String getBalance() {
        return balance;
    }

    public Map<String, String> getExtra() {
        return extra;
    }

    public String getTraceNo() {
        return traceNo;
    }

    public String getTraceTime() {
        return traceTime;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public void setExtra(Map<String, String> extra) {
        this.extra = extra;
    }

    public void setTraceNo(String traceNo) {
        this.traceNo = traceNo;
    }

    public void setTraceTime(String traceTime) {
        this.traceTime = traceTime;
    }
}
