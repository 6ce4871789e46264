/*
 * Carries the input of a query for reversal records still waiting for a voucher: card and account
 * identifiers, a hisCustId, a terminal number, a list of voucher-number maps and a map of extra
 * parameters. Every field starts null and is filled through its setter. Each getter hands back the
 * stored reference, so changing a returned list or map changes this object as well.
 */
package com.fenbetor.onepay.sdk.domain.ext;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * 冲正待补单记录查询入口参数实体类
 *
 */
public class QueryWaitVoucherParams implements Serializable {

    /**
     * Kept at 1; Java deserialization compares this value and rejects a stream written with a
     * different one.
     */
    private static final long serialVersionUID = 1L;

    /*
     * 卡类型
     **/
    private String cardType;

    /*
     * 电子账号
     **/
    private String cardNo;

    /*
     * 账户类型
     **/
    private String accountType;

    /*
     * 统筹号
     **/
    private String hisCustId;

    /*
     * 终端号
     **/
    private String termNo;

    /*
     * 待撤销对账流水号
     **/
   private List<Map<String, String>>  voucherNoList;

    /**
     * 扩展参数
     */
    private Map<String, String> extra;

    /**
     * Static, so it returns the constant 1 without needing an instance.
     */
    public static long getSerialversionuid() {
        return serialVersionUID;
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

    public String getTermNo() {
        return termNo;
    }

    /**
     * Each element is a string-to-string map; the result is null when no list was set.
     */
    public List<Map<String, String>> getVoucherNoList() {
        return voucherNoList;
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

    public void setTermNo(String termNo) {
        this.termNo = termNo;
    }

    public void setVoucherNoList(List<Map<String, String>> voucherNoList) {
        this.voucherNoList = voucherNoList;
    }
}
