/*
 * Holds the input of a transfer: target card id, number and name, an account password, a remark, a
 * tip, the amount and a trace number, each a String behind a plain getter and setter. Nothing here
 * validates or converts the values. TransferResult has a traceNo field of the same name for the
 * reply side.
 */
package com.taltalio.ehealthcard.home.bean;

import com.taltalio.ehealthcard.base.BaseBean;

/**
 * 转账
 */
public class Transfer extends BaseBean{
    private String toCardId;
    private String toCardNo;
    /**
     * Stored as the same raw String that was set, with no trimming or transformation.
     */
    private String accountPwd;
    private String transferRemark;
    private String toCardName;
    private String tip;
    /**
     * Amount kept as text, so this class enforces no numeric range or precision.
     */
    private String money;
    private String traceNo;

    public String getAccountPwd() {
        return accountPwd;
    }

    public String getMoney() {
        return money;
    }

    public String getTip() {
        return tip;
    }

    public String getToCardId() {
        return toCardId;
    }

    public String getToCardName() {
        return toCardName;
    }

    public String getToCardNo() {
        return toCardNo;
    }

    public String getTraceNo() {
        return traceNo;
    }

    public String getTransferRemark() {
        return transferRemark;
    }

    public void setAccountPwd(String accountPwd) {
        this.accountPwd = accountPwd;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public void setToCardId(String toCardId) {
        this.toCardId = toCardId;
    }

    public void setToCardName(String toCardName) {
        this.toCardName = toCardName;
    }

    public void setToCardNo(String toCardNo) {
        this.toCardNo = toCardNo;
    }

    public void setTraceNo(String traceNo) {
        this.traceNo = traceNo;
    }

    public void setTransferRemark(String transferRemark) {
        this.transferRemark = transferRemark;
    }
}
