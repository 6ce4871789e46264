package com.fenbetor.onepay.sdk.enums;

/**
 * Trade modes. Some names match Channel constants, but the two enums are separate types and their
 * ordinals differ.
 */
public enum TradeMode {
	CASHIER, // 收银台支付
	CASHIER_NON, // 收银台非现金支付
	CASH, // 现金支付
	POS, // POS刷卡支付
	NON_CASH, // 非现金支付
	NON_POS, // POS非现金支付
	WX_APP, // 微信APP支付
	WX_QR, // 微信二维码(一维码)
	WX_BAR, // 微信条形码
	WX_PUB, // 微信公众号支付
	ALI_APP, // 支付宝APP支付
	WX_WAP, // 微信WAP支付
	ALI_WEB, // 支付宝WEB支付
	ALI_WAP, // 支付宝WAP支付
	ALI_QR, // 支付宝二维码（一维码）
	ALI_BAR, // 支付宝刷卡支付
	UP_WAP, // 银联WAP
	UP_WEB, // 银联WEB
	JKT_APP, // 翼支付IOS端
	YIBAO, // 医保账户支付
	YINYI_TONG, // 银医通
	REFUND_BANK, // 退款只退对公账户

	ONE_QR, //银联一码通
	
	INIT_ORDER, // 创建订单
	
	WX_QR_NON, // 微信二维码(一维码) 非现金交易

	WX_BAR_NON, // 微信条形码 非现金交易

	ALI_QR_NON, // 支付宝二维码(一维码) 非现金交易

	ALI_BAR_NON, // 支付宝条形码 非现金交易
	
	TRANS_UNIT, //划转单位
	
	/**
	 * Kept last so the ordinals of the earlier constants stay the same.
	 */
	POS_OFF
	

}
