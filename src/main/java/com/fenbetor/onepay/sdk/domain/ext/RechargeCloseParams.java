/*
 * Holds the request for closing a recharge order: the merchant-side charge number to close,
 * operator and terminal fields, notes and a close reason, card and account identifiers, an ID
 * number and a map of extra parameters. All fields are strings or a map that start null, and
 * nothing here validates or formats them. getExtraParam gives a null-free read of one extra entry,
 * while getExtra exposes the raw map.
 */
package com.fenbetor.onepay.sdk.domain.ext;

import java.io.Serializable;
import java.util.Map;

/**
 * 充值关闭入口参数实体类
 *
 */
public class RechargeCloseParams implements Serializable {

    /**
     * Kept at 1 for Java serialization's version check.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 医院自定义原始充值订单号
     */
    private String outChargeNo;

    /**
     * 操作员id
     */
    private String operatorId;

    /**
     * 操作员姓名
     */
    private String operatorName;

    /**
     * 链接信息
     */
    private String termNo;

    /**
     * 备注
     */
    private String notes;

    /**
     * 充值关闭原因
     */
    private String closeReason;

    /**
     * 卡类型
     **/
    private String cardType;

    /**
     * 电子账号
     **/
    private String cardNo;

    /**
     * 账户类型
     **/
    private String accountType;

    /**
     * 身份证号码
     */
    private String idNo;

    /**
     * 扩展参数
     */
    private Map<String, String> extra;

    /**
     * 获取扩展信息
     *
     * @param key 参数key
     * @return String
     */
    public String getExtraParam(String key) {
        // Returns the mapped value only when the map exists and the key maps to non-null,
        // otherwise the empty string, so callers never see null: with extra holding
        // reason=timeout, key "reason" gives "timeout", an absent key gives "", and a null map
        // also gives "".
        return extra != null && extra.get(key) != null ? extra.get(key) : "";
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

    public String getCloseReason() {
        return closeReason;
    }

    /**
     * Returns the field itself, which is null until setExtra runs.
     */
    public Map<String, String> getExtra() {
        return extra;
    }

    public String getIdNo() {
        return idNo;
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

    public String getOutChargeNo() {
        return outChargeNo;
    }

    public String getTermNo() {
        return termNo;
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

    public void setCloseReason(String closeReason) {
        this.closeReason = closeReason;
    }

    public void setExtra(Map<String, String> extra) {
        this.extra = extra;
    }

    public void setIdNo(String idNo) {
        this.idNo = idNo;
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

    public void setOutChargeNo(String outChargeNo) {
        this.outChargeNo = outChargeNo;
    }

    public void setTermNo(String termNo) {
        this.termNo = termNo;
    }

}
