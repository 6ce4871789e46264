/*
 * Holds the reply to a transfer: the trace number plus a balance and an available balance, each as
 * a String.
 */
package com.taltalio.ehealthcard.home.bean;

import com.taltalio.ehealthcard.base.BaseBean;

/**
 * 转账结果
 */
public class TransferResult extends BaseBean{
    private String traceNo;
    /**
     * The two balances are separate Strings; nothing here keeps them consistent or derives one
     * from the other.
     */
    private String balance;
    private String availableBalance;

    public String getAvailableBalance() {
        return availableBalance;
    }

    public String getBalance() {
        return balance;
    }

    public String getTraceNo() {
        return traceNo;
    }

    public void setAvailableBalance(String availableBalance) {
        this.availableBalance = availableBalance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public void setTraceNo(String traceNo) {
        this.traceNo = traceNo;
    }
}
