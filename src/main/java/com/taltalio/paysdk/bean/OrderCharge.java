/*
 * Carries a single payment order: its order numbers on the platform, merchant and channel side,
 * the amounts charged, refunded and still being refunded, timestamps, the app and channel it
 * belongs to, reserved slots and free-form extras. Every value is held as text and nothing is
 * converted to numbers or dates. Instances are filled either by parse, which OrderResult calls for
 * its "charge" object and OrderQuery for its "result" object, or by the setters.
 */
package com.taltalio.paysdk.bean;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * Holds only String fields, so a parsed instance serializes along with the OrderResult or
 * OrderQuery that contains it.
 */
public class OrderCharge implements Serializable {

	/**
	 * 订单编号
	 */
	private String chargeNo;
	/**
	 * 商户订单编号
	 */
	private String merchChargeNo;
	/**
	 * 订单名称
	 */
	private String chargeName;
	/**
	 * 订单总金额
	 */
	private String chargeAmt;
	/**
	 * 订单时间
	 */
	private String chargeTime;
	/**
	 * 订单状态
	 */
	private String chargeStat;
	/**
	 * 商户编号
	 */
	private String merchCode;
	/**
	 * 应用ID
	 */
	private String appId;
	/**
	 * 渠道ID
	 */
	private String channelId;
	/**
	 * 已退款金额
	 */
	private String refundedAmt;
	/**
	 * 退款中金额
	 */
	private String refundingAmt;
	/**
	 * 退款次数
	 */
	private String refundCount;
	/**
	 * 交易时间
	 */
	private String transTime;
	/**
	 * 交易日期
	 */
	private String transDate;

	/**
	 * 渠道平台原始订单号
	 */
	private String channelNo;
	/**
	 * 保留域1
	 */
	private String reserve1;
	/**
	 * 保留域2
	 */
	private String reserve2;
	/**
	 * 保留域3
	 */
	private String reserve3;
	/**
	 * h5回调地址
	 */
	private String webUrl;
	/**
	 * 外部订单号
	 */
	private String externalNo;
	/**
	 * 第三方业务信息
	 */
	private String externalInfo;
	/**
	 * 订单来源
	 */
	private String chargeSource;
	/**
	 * 应用名称
	 */
	private String appName;
	/**
	 * 渠道名称
	 */
	private String channelName;
	/**
	 * 订单总笔数
	 */
	private String totalCnt;
	/**
	 * 交易日期字符串
	 */
	private String transDateStr;
	/**
	 * 费率
	 */
	private String percent;
	/**
	 * 应用密钥
	 */
	private String appSecret;
	/**
	 * 选填
	 */
	private String optional;
	/**
	 * 支持支付渠道
	 */
	private String opChannels;
	
	/**
	 * Reads thirty fields, each from the key that has the field's name. Calling it again on the
	 * same instance overwrites every field, including with an empty string when a key is absent,
	 * so no value from an earlier call survives.
	 */
	public void parse( JSONObject jo ){
		
		// With a null object the method returns without writing, so the fields keep their previous
		// values. On a fresh instance that means all null, which is what OrderQuery gets when its
		// reply has no "result" object.
		if( jo != null ){
			
			chargeNo = jo.optString("chargeNo");
			merchChargeNo = jo.optString("merchChargeNo");
			chargeName = jo.optString("chargeName");
			// Amounts stay as text: a JSON number 12.5 is stored as "12.5" and a JSON string
			// "12.50" keeps its trailing zero, so any arithmetic has to parse these values itself.
			chargeAmt = jo.optString("chargeAmt");
			chargeTime = jo.optString("chargeTime");
			chargeStat = jo.optString("chargeStat");
			merchCode = jo.optString("merchCode");
			appId = jo.optString("appId");
			channelId = jo.optString("channelId");
			// Refund fields are copied as given; parse does not compare them with chargeAmt or
			// with each other.
			refundedAmt = jo.optString("refundedAmt");
			refundingAmt = jo.optString("refundingAmt");
			refundCount = jo.optString("refundCount");
			// Transaction time and date are read as separate strings, and transDateStr is read
			// later from its own key; none of them is derived from another.
			transTime = jo.optString("transTime");
			transDate = jo.optString("transDate");
			channelNo = jo.optString("channelNo");
			// The reserved fields are copied as text whatever their JSON type, so an object stored
			// under reserve1 arrives as its JSON text.
			reserve1 = jo.optString("reserve1");
			reserve2 = jo.optString("reserve2");
			reserve3 = jo.optString("reserve3");
			webUrl = jo.optString("webUrl");
			externalNo = jo.optString("externalNo");
			externalInfo = jo.optString("externalInfo");
			chargeSource = jo.optString("chargeSource");
			appName = jo.optString("appName");
			channelName = jo.optString("channelName");
			// totalCnt is a count held as a string, and an absent key gives "" rather than "0", so
			// callers that parse it must handle the empty case.
			totalCnt = jo.optString("totalCnt");
			transDateStr = jo.optString("transDateStr");
			percent = jo.optString("percent");
			appSecret = jo.optString("appSecret");
			optional = jo.optString("optional");
			// opChannels is kept as a single string; any list it encodes is not split here.
			opChannels = jo.optString("opChannels");
		}
	}

	/**
	 * The getters and setters below expose each field directly without validating or converting,
	 * so a setter can put a null back where parse had stored an empty string.
	 */
	public String getAppId() {
		return appId;
	}

	public String getAppName() {
		return appName;
	}

	public String getAppSecret() {
		return appSecret;
	}

	public String getChannelId() {
		return channelId;
	}

	public String getChannelName() {
		return channelName;
	}

	public String getChannelNo() {
		return channelNo;
	}

	public String getChargeAmt() {
		return chargeAmt;
	}

	public String getChargeName() {
		return chargeName;
	}

	public String getChargeNo() {
		return chargeNo;
	}

	public String getChargeSource() {
		return chargeSource;
	}

	public String getChargeStat() {
		return chargeStat;
	}

	public String getChargeTime() {
		return chargeTime;
	}

	public String getExternalInfo() {
		return externalInfo;
	}

	public String getExternalNo() {
		return externalNo;
	}

	public String getMerchChargeNo() {
		return merchChargeNo;
	}

	public String getMerchCode() {
		return merchCode;
	}

	public String getOpChannels() {
		return opChannels;
	}

	public String getOptional() {
		return optional;
	}

	public String getPercent() {
		return percent;
	}

	public String getRefundCount() {
		return refundCount;
	}

	public String getRefundedAmt() {
		return refundedAmt;
	}

	public String getRefundingAmt() {
		return refundingAmt;
	}

	public String getReserve1() {
		return reserve1;
	}

	public String getReserve2() {
		return reserve2;
	}

	public String getReserve3() {
		return reserve3;
	}

	public String getTotalCnt() {
		return totalCnt;
	}

	public String getTransDate() {
		return transDate;
	}

	public String getTransDateStr() {
		return transDateStr;
	}

	public String getTransTime() {
		return transTime;
	}

	public String getWebUrl() {
		return webUrl;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public void setAppSecret(String appSecret) {
		this.appSecret = appSecret;
	}

	public void setChannelId(String channelId) {
		this.channelId = channelId;
	}

	public void setChannelName(String channelName) {
		this.channelName = channelName;
	}

	public void setChannelNo(String channelNo) {
		this.channelNo = channelNo;
	}

	public void setChargeAmt(String chargeAmt) {
		this.chargeAmt = chargeAmt;
	}

	public void setChargeName(String chargeName) {
		this.chargeName = chargeName;
	}

	public void setChargeNo(String chargeNo) {
		this.chargeNo = chargeNo;
	}

	public void setChargeSource(String chargeSource) {
		this.chargeSource = chargeSource;
	}

	public void setChargeStat(String chargeStat) {
		this.chargeStat = chargeStat;
	}

	public void setChargeTime(String chargeTime) {
		this.chargeTime = chargeTime;
	}

	public void setExternalInfo(String externalInfo) {
		this.externalInfo = externalInfo;
	}

	public void setExternalNo(String externalNo) {
		this.externalNo = externalNo;
	}

	public void setMerchChargeNo(String merchChargeNo) {
		this.merchChargeNo = merchChargeNo;
	}

	public void setMerchCode(String merchCode) {
		this.merchCode = merchCode;
	}

	public void setOpChannels(String opChannels) {
		this.opChannels = opChannels;
	}

	public void setOptional(String optional) {
		this.optional = optional;
	}

	public void setPercent(String percent) {
		this.percent = percent;
	}

	public void setRefundCount(String refundCount) {
		this.refundCount = refundCount;
	}

	public void setRefundedAmt(String refundedAmt) {
		this.refundedAmt = refundedAmt;
	}

	public void setRefundingAmt(String refundingAmt) {
		this.refundingAmt = refundingAmt;
	}

	public void setReserve1(String reserve1) {
		this.reserve1 = reserve1;
	}

	public void setReserve2(String reserve2) {
		this.reserve2 = reserve2;
	}

	public void setReserve3(String reserve3) {
		this.reserve3 = reserve3;
	}

	public void setTotalCnt(String totalCnt) {
		this.totalCnt = totalCnt;
	}

	public void setTransDate(String transDate) {
		this.transDate = transDate;
	}

	public void setTransDateStr(String transDateStr) {
		this.transDateStr = transDateStr;
	}

	public void setTransTime(String transTime) {
		this.transTime = transTime;
	}

	public void setWebUrl(String webUrl) {
		this.webUrl = webUrl;
	}
	
	/**
	 * Lists all thirty fields in the same order as parse, each value quoted, so a field never set
	 * shows as 'null' and one parsed from a missing key shows as ''.
	 */
	@Override
	public String toString() {
		return "OrderCharge{" +
				"chargeNo='" + chargeNo + '\'' +
				", merchChargeNo='" + merchChargeNo + '\'' +
				", chargeName='" + chargeName + '\'' +
				", chargeAmt='" + chargeAmt + '\'' +
				", chargeTime='" + chargeTime + '\'' +
				", chargeStat='" + chargeStat + '\'' +
				", merchCode='" + merchCode + '\'' +
				", appId='" + appId + '\'' +
				", channelId='" + channelId + '\'' +
				", refundedAmt='" + refundedAmt + '\'' +
				", refundingAmt='" + refundingAmt + '\'' +
				", refundCount='" + refundCount + '\'' +
				", transTime='" + transTime + '\'' +
				", transDate='" + transDate + '\'' +
				", channelNo='" + channelNo + '\'' +
				", reserve1='" + reserve1 + '\'' +
				", reserve2='" + reserve2 + '\'' +
				", reserve3='" + reserve3 + '\'' +
				", webUrl='" + webUrl + '\'' +
				", externalNo='" + externalNo + '\'' +
				", externalInfo='" + externalInfo + '\'' +
				", chargeSource='" + chargeSource + '\'' +
				", appName='" + appName + '\'' +
				", channelName='" + channelName + '\'' +
				", totalCnt='" + totalCnt + '\'' +
				", transDateStr='" + transDateStr + '\'' +
				", percent='" + percent + '\'' +
				", appSecret='" + appSecret + '\'' +
				", optional='" + optional + '\'' +
				", opChannels='" + opChannels + '\'' +
				'}';
	}
}
