/*
 * Holds the reply to a recharge-and-consume request: the channel used, platform and merchant
 * charge numbers, payment links or page content (qrcode, url, directUrl, html), a credential map,
 * extra and optional maps, the balance, and the trace time and trace number. Fields start null and
 * are set independently, and nothing here requires any of them to be present. Getters return
 * stored references without copying.
 */
package com.fenbetor.onepay.sdk.domain.ext;

import com.fenbetor.onepay.sdk.enums.Channel;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Map;

/**
 * 充值消费出口参数实体类
 *
 */
public class RechargeConsumeResult implements Serializable {

  private static final long serialVersionUID = 1L;

  /**
   * 使用的支付渠道 */
  private Channel channel;

  /**
   * 平台充值订单号 */
  private String chargeNo;

  /**
   * 医院自定义原始充值订单号/交易流水号 */
  private String outChargeNo;

  /**
   * 支付宝扫码支付返回的链接
   */
  private String qrcode;

  /**
   * 微信支付返回的链接
   */
  private String url;

  /**
   * 交易凭证 */
  private Map<String, Object> credential;

  /**
   * 扩展参数 */
  private Map<String, String> extra;

  /**
   * 下单所需字段 */
  private String directUrl;

  /**
   * 充值完成后的支付信息链接 */
  private String html;

  /**
   * 当前账户的余额
   * */
  private BigDecimal balance;

  /**
   * 交易时间
   * */
  private String traceTime;

  /**
   * 交易凭证
   * */
  private String traceNo;

  /**
   * 可选项
  */
  private Map<String, String> optional;
  
  /**
   * A second string map kept apart from extra; both are null until set.
   */
  public Map<String, String> getOptional() {
    return optional;
  }

  public void setOptional(Map<String, String> optional) {
    this.optional = optional;
  }

  /**
   * Balance is a BigDecimal here, while RechargeResult and RechargeConsumeCancelResult keep theirs
   * as strings.
   */
  public BigDecimal getBalance() {
    return balance;
  }

  /**
   * Null until setChannel runs.
   */
  public Channel getChannel() {
    return channel;
  }

  public String getChargeNo() {
    return chargeNo;
  }

  /**
   * Values are typed Object, so callers must cast each entry themselves.
   */
  public Map<String, Object> getCredential() {
    return credential;
  }

  public String getDirectUrl() {
    return directUrl;
  }

  public Map<String, String> getExtra() {
    return extra;
  }

  public String getHtml() {
    return html;
  }

  public String getOutChargeNo() {
    return outChargeNo;
  }

  public String getQrcode() {
    return qrcode;
  }

  /**
   * Trace number and trace time are plain strings with no format enforced.
   */
  public String getTraceNo() {
    return traceNo;
  }

  public String getTraceTime() {
    return traceTime;
  }

  public String getUrl() {
    return url;
  }

  public void setBalance(BigDecimal balance) {
    this.balance = balance;
  }

  public void setChannel(Channel channel) {
    this.channel = channel;
  }

  public void setChargeNo(String chargeNo) {
    this.chargeNo = chargeNo;
  }

  public void setCredential(Map<String, Object> credential) {
    this.credential = credential;
  }

  public void setDirectUrl(String directUrl) {
    this.directUrl = directUrl;
  }

  public void setExtra(Map<String, String> extra) {
    this.extra = extra;
  }

  public void setHtml(String html) {
    this.html = html;
  }

  public void setOutChargeNo(String outChargeNo) {
    this.outChargeNo = outChargeNo;
  }

  public void setQrcode(String qrcode) {
    this.qrcode = qrcode;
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
