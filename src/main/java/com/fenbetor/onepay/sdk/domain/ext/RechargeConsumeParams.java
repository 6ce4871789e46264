/*
 * Holds the request for a combined recharge-and-consume: deposit type and trade kind, card and
 * account identifiers, a hisCustId, the trade number, a recharge amount with its rechargeHis text,
 * a consume amount, operator and terminal fields, an ID number, notes, a user name and extra
 * parameters. Amounts are carried as strings, so no numeric parsing, scale or sign check happens
 * here. All fields start null. getExtraParam offers a null-free read of one extra entry.
 */
package com.fenbetor.onepay.sdk.domain.ext;

import java.io.Serializable;
import java.util.Map;

/**
 * 充值消费入口参数实体类
 *
 */
public class RechargeConsumeParams implements Serializable {

  /**
   * Kept at 1; a different value on the reading side makes Java deserialization fail.
   */
  private static final long serialVersionUID = 1L;

  /**
   * 充值类型 */
  private String depositType;

  /**
   * 交易性质 */
  private String tradeKind;

  /**
   * 卡类型 */
  private String cardType;

  /**
   * 电子账号 */
  private String cardNo;

  /**
   * 账户类型 */
  private String accountType;

  /**
   * 统筹单位ID */
  private String hisCustId;

  /**
   * 交易流水号 */
  private String outTradeNo;


  /**
   * 充值金额 */
  private String rechargeAmount;

  /**
   * 充值信息 */
  private String rechargeHis;

  /**
   * 消费金额 */
  private String consumeAmount;

  /**
   * 操作员 */
  private String operatorId;

  /**
   * 操作员姓名 */
  private String operatorName;

  /**
   * 终端号(链接信息) */
  private String termNo;

  /**
   * 身份证号 */
  private String idNo;

  /**
   *  备注
   */
  private String notes;

  /**
   *
   * 用户姓名
   */
  private String userName;

  /**
   *  扩展参数 */
  private Map<String, String> extra;

  /**
   * 获取扩展信息
   *
   * @param key 参数key
   * @return String
   */
  public String getExtraParam(String key) {
    // Same lookup as the other parameter classes: returns the value when the map and entry are
    // non-null, else the empty string; e.g. with extra {src=kiosk}, key "src" gives "kiosk" and
    // key "x" gives "".
    return extra != null && extra.get(key) != null ? extra.get(key) : "";
  }

  /**
   * Static accessor that always returns 1.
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

  /**
   * Returned exactly as set, for example "10.00"; nothing here ties it to rechargeAmount.
   */
  public String getConsumeAmount() {
    return consumeAmount;
  }

  public String getDepositType() {
    return depositType;
  }

  /**
   * Raw field, null until setExtra is called, unlike RechargeParams.getExtra, which creates a map.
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

  public String getNotes() {
    return notes;
  }

  public String getOperatorId() {
    return operatorId;
  }

  public String getOperatorName() {
    return operatorName;
  }

  public String getOutTradeNo() {
    return outTradeNo;
  }

  /**
   * A string amount; any comparison with consumeAmount is left to the caller.
   */
  public String getRechargeAmount() {
    return rechargeAmount;
  }

  public String getRechargeHis() {
    return rechargeHis;
  }

  public String getTermNo() {
    return termNo;
  }

  public String getTradeKind() {
    return tradeKind;
  }

  public String getUserName() {
    return userName;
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

  public void setConsumeAmount(String consumeAmount) {
    this.consumeAmount = consumeAmount;
  }

  public void setDepositType(String depositType) {
    this.depositType = depositType;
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

  public void setNotes(String notes) {
    this.notes = notes;
  }

  public void setOperatorId(String operatorId) {
    this.operatorId = operatorId;
  }

  public void setOperatorName(String operatorName) {
    this.operatorName = operatorName;
  }

  public void setOutTradeNo(String outTradeNo) {
    this.outTradeNo = outTradeNo;
  }

  public void setRechargeAmount(String rechargeAmount) {
    this.rechargeAmount = rechargeAmount;
  }

  public void setRechargeHis(String rechargeHis) {
    this.rechargeHis = rechargeHis;
  }

  public void setTermNo(String termNo) {
    this.termNo = termNo;
  }

  public void setTradeKind(String tradeKind) {
    this.tradeKind = tradeKind;
  }

  public void setUserName(String userName) {
    this.userName = userName;
  }
}
