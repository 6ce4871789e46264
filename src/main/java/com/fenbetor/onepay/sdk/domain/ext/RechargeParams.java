/*
 * Holds the request for a plain recharge: merchant charge number, amount, card and account
 * identifiers, a hisCustId, deposit type, operator and terminal fields, notes, an ID number, a
 * user name and extra parameters. Unlike the other parameter classes, its getExtra creates an
 * empty HashMap on first use, so callers can add entries without a null check. getExtraParam reads
 * without creating anything.
 */
package com.fenbetor.onepay.sdk.domain.ext;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 充值入口参数实体类
 *
 */
public class RechargeParams implements Serializable {

  private static final long serialVersionUID = 1L;

  /**
   * 医院自定义原始充值订单号
   */
  private String outChargeNo;

  /**
   * 充值金额
   */
  private String amount;

  /**
   * 卡类型
   */
  private String cardType;

  /**
   * 电子账号
   */
  private String cardNo;

  /**
   * 账户类型
   */
  private String accountType;

  /**
   * 统筹号
   */
  private String hisCustId;

  /**
   * 充值类型
   */
  private String depositType;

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
   * 充值备注信息
   */
  private String notes;

  /**
   * 身份证号
   */
  private String idNo;

  /**
   * 用户名称
   */
  private String userName;

  /**
   * 扩展参数
   */
  private Map<String, String> extra;

  /**
   * 获取扩展参数，为空时先创建
   *
   * @return Map
   */
  public Map<String, String> getExtra() {
    // Assigns and returns a new HashMap when the field is null, so the map is created on the first
    // call and every later call returns that same instance; e.g. getExtra().put("k", "v") followed
    // by getExtraParam("k") yields "v".
    return extra == null ? (extra = new HashMap<>()) : extra;
  }

  /**
   * 获取扩展信息
   *
   * @param key 参数key
   * @return String
   */
  public String getExtraParam(String key) {
    // Does not create the map: before any getExtra or setExtra call it returns the empty string
    // for every key.
    return extra != null && extra.get(key) != null ? extra.get(key) : "";
  }

  public String getAccountType() {
    return accountType;
  }

  /**
   * The amount stays a string exactly as set; no numeric check is made here.
   */
  public String getAmount() {
    return amount;
  }

  public String getCardNo() {
    return cardNo;
  }

  public String getCardType() {
    return cardType;
  }

  public String getDepositType() {
    return depositType;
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

  public String getOutChargeNo() {
    return outChargeNo;
  }

  public String getTermNo() {
    return termNo;
  }

  public String getUserName() {
    return userName;
  }

  public void setAccountType(String accountType) {
    this.accountType = accountType;
  }

  public void setAmount(String amount) {
    this.amount = amount;
  }

  public void setCardNo(String cardNo) {
    this.cardNo = cardNo;
  }

  public void setCardType(String cardType) {
    this.cardType = cardType;
  }

  public void setDepositType(String depositType) {
    this.depositType = depositType;
  }

  /**
   * Passing null clears the map; the next getExtra call then creates a fresh empty one.
   */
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

  public void setOutChargeNo(String outChargeNo) {
    this.outChargeNo = outChargeNo;
  }

  public void setTermNo(String termNo) {
    this.termNo = termNo;
  }

  public void setUserName(String userName) {
    this.userName = userName;
  }
}
