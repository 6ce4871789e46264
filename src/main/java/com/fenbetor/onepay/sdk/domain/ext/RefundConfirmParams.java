/*
 * Holds the request to confirm a refund: card and account identifiers, a hisCustId, an ID number,
 * withdraw mode, refund number, bank serial, amount, the charge number being refunded, operator
 * and terminal fields, confirm and prepare numbers, a trade state and extra parameters. Every
 * field except the extra map is a string, and all start null. Unlike the recharge parameter
 * classes, it offers no getExtraParam, so callers reading extra must handle a null map themselves.
 */
package com.fenbetor.onepay.sdk.domain.ext;

import java.io.Serializable;
import java.util.Map;

/**
 * 退款确认入口参数实体类
 *
 */
public class RefundConfirmParams implements Serializable {

    /**
     * Fixed at 1; Java deserialization rejects a stream whose stored value differs.
     */
    private static final long serialVersionUID = 1L;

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
     * 统筹编码
     **/
    private String hisCustId;

    /**
     * 身份证号
     **/
    private String idNo;

    /**
     * 提现方式
     **/
    private String withdrawMode;

    /**
     * 退款交易编号
     **/
    private String refundNo;

    /**
     * 银行流水号
     **/
    private String bankSerial;

    /**
     * 退款金额
     **/
    private String amount;

    /**
     * 充值流水号
     **/
    private String outChargeNo;

    /**
     * 操作员
     */
    private String operatorId;

    /**
     * 操作员姓名
     */
    private String operatorName;

    /**
     * 终端号
     */
    private String termNo;

    /**
     * 交易编号
     */
    private String outConfirmNo;

    /**
     * 交易编号
     **/
    private String outPrepareNo;

    /**
     * 交易状态
     **/
    private String tradeState;

    /**
     * 扩展参数
     */
    private Map<String, String> extra;

    public String getAccountType() {
        return accountType;
    }

    /**
     * Returned as the string that was set; no numeric or sign check happens here.
     */
    public String getAmount() {
        return amount;
    }

    public String getBankSerial() {
        return bankSerial;
    }

    public String getCardNo() {
        return cardNo;
    }

    public String getCardType() {
        return cardType;
    }

    /**
     * Raw field, null until setExtra runs.
     */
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

    /**
     * Kept apart from outPrepareNo; the two are independent fields and nothing here links them.
     */
    public String getOutConfirmNo() {
        return outConfirmNo;
    }

    public String getOutPrepareNo() {
        return outPrepareNo;
    }

    public String getRefundNo() {
        return refundNo;
    }

    public String getTermNo() {
        return termNo;
    }

    /**
     * Any string is accepted; no allowed set of states is checked.
     */
    public String getTradeState() {
        return tradeState;
    }

    /**
     * A free, unchecked string, like the same field on RechargeConsumeCancelParams.
     */
    public String getWithdrawMode() {
        return withdrawMode;
    }

    public void setAccountType(String accountType) {
        this.accountType = accountType;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    /**
     * Stored verbatim, with no format check.
     */
    public void setBankSerial(String bankSerial) {
        this.bankSerial = bankSerial;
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

    public void setIdNo(String idNo) {
        this.idNo = idNo;
    }

    public void setOperatorId(String operatorId) {
        this.operatorId = operatorId;
    }

    public void setOperatorName(String operatorName) {
        this.operatorName = operatorName;
    }

    /**
     * Stored as given; nothing here checks that it matches the outChargeNo of an earlier
     * RechargeParams.
     */
    public void setOutChargeNo(String outChargeNo) {
        this.outChargeNo = outChargeNo;
    }

    public void setOutConfirmNo(String outConfirmNo) {
        this.outConfirmNo = outConfirmNo;
    }

    /**
     * Set independently of outConfirmNo; either may be left null.
     */
    public void setOutPrepareNo(String outPrepareNo) {
        this.outPrepareNo = outPrepareNo;
    }

    public void setRefundNo(String refundNo) {
        this.refundNo = refundNo;
    }

    public void setTermNo(String termNo) {
        this.termNo = termNo;
    }

    public void setTradeState(String tradeState) {
        this.tradeState = tradeState;
    }

    public void setWithdrawMode(String withdrawMode) {
        this.withdrawMode = withdrawMode;
    }

}
