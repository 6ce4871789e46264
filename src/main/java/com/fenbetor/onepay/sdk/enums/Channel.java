package com.fenbetor.onepay.sdk.enums;

/**
 * Payment channels. Code that persists or compares the constant name or the ordinal depends on
 * both the names and the order staying unchanged.
 */
public enum Channel {

	WX_APP, // 微信app
	WX_QR, // 微信二维码(一维码)
	WX_BAR, // 微信条形码
	WX_PUB, // 微信公众号
	ALI_APP, // 支付宝app
	WX_WAP, // 微信WAP
	ALI_WEB, // 支付宝web
	ALI_WAP, // 支付宝wap
	ALI_PUB, // 支付宝服务窗
	ALI_QR, // 支付宝二维码(一维码)
	ALI_BAR, // 支付宝条形码
	UP_WAP, // 银联支付wap
	UP_WEB, // 银联支付web
	JKT_APP, // 翼支付
	JKT_WAP, // 翼支付wap
	JKT_BAR, // 翼支付条形码
	UP_ENT,	// 银联che.ent 返回报文与普通的trade_url不一致
	POS_UP, // 银联POS支付,交易类型:Trans_Type:charge
	ONE_QR, // 银联一码通(二维码)
	WX_MMP, // 微信小程序
	ALI_MMP, // 支付宝小程序
	PA_MMP, // 平安小程序
	WX_QR_NON, // 微信二维码(一维码) 非现金交易
	WX_BAR_NON, // 微信条形码 非现金交易
	ALI_QR_NON, // 支付宝二维码(一维码) 非现金交易
	ALI_BAR_NON, // 支付宝条形码 非现金交易

	UP_QR, // 银联二维码(一维码)


	SMK_MMP, // 双子掌 掌购通

	TRANS_UNIT, // 划转单位,页面链接形式 
	
	/**
	 * Added last, so it does not shift the ordinals of the earlier constants.
	 */
	POS_OFF
}
