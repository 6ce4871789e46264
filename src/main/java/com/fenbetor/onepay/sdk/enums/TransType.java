/*
 * Names each remote operation the client can request and pairs it with a fixed dotted code, read
 * back through getCode. The codes group by prefix: op. for the trade, cashier, channel, bill, sign
 * and POS calls, hop. for every EXT_HOP constant and both wristband calls, hos. for the two social
 * card queries, and dll. and save. for one call each. Every constant carries a distinct code.
 */
package com.fenbetor.onepay.sdk.enums;

/**
 * Description: 枚举类
 */
public enum TransType {

	CHARGE("op.trade.charge"), // 支付

    REFUND("op.trade.refund"), // 退款

    CLOSE("op.trade.close"), // 关闭交易

    CANCEL("op.trade.cancel"), // 撤销交易

    QUERY_CHARGE_LIST("op.trade.list.charge"), // 查询支付流水或者退款列表

    /**
     * Shares the op.trade.list prefix with QUERY_CHARGE_LIST and differs only in its last segment.
     */
    QUERY_REFUND_LIST("op.trade.list.refund"),

    QUERY_CHARGE("op.trade.query.charge"), // 查询交易信息

    /**
     * The refund counterpart of QUERY_CHARGE under op.trade.query.
     */
    QUERY_REFUND("op.trade.query.refund"),

    CASHIER_CHARGE("op.cashier.charge"), // 收银台支付

    CASHIER_PREORDER("op.cashier.preorder"), // 收银台预下单

    QUERY_CHANNEL_LIST("op.channel.list"), // 可用渠道查询

    OP_TRADE_TRANSFER("op.trade.transfer"), // 账户资金流水记录查询

    QUERY_QRCODE("op.qrcode.query"), // 查询二维码支付状态

    DOWNLOAD_BILL("op.bill.download"), // 下载对账单

    EXT_HOP_REGISTER_TERM("hop.register.term"), // 终端注册

    EXT_HOP_ACCOUNT_INFO("hop.account.info"), // 账户信息查询

    EXT_HOP_ACCOUNT_OPEN("hop.account.open"), // 开户

    EXT_HOP_TRADE_RECHARGE("hop.trade.recharge"), // 挂号充值

    EXT_HOP_TRADE_RECHARGE_CLOSE("hop.trade.recharge.close"),// 挂号充值关单

    EXT_HOP_TRADE_REFUND("hop.trade.refund"),   // 预交金退款

    EXT_HOP_TRADE_PREPARE_REFUND("hop.trade.prepare.refund"),// 卡上预交金退款预处理

    EXT_HOP_TRADE_CONFIRM_REFUND("hop.trade.confirm.refund"), // 卡上预交金退款确认

    EXT_HOP_TRADE_PAY("hop.trade.pay"),  // 门诊就医

    EXT_HOP_TRADE_MEDICAL_SETTLE("hop.trade.medical.settle"), // 出院就医

    EXT_HOP_TRADE_MEDICAL_SETTLE_QUERY("hop.trade.medical.settle.query"), // 出院就医查询

    EXT_HOP_TRADE_PAY_CANCEL("hop.trade.pay.cancel"),  // 门诊就医关单

    EXT_HOP_TRADE_RECPAY("hop.trade.recpay"),  // 缴费

    EXT_HOP_TRADE_RECPAY_CANCEL("hop.trade.recpay.cancel"), // 缴费关单

    EXT_HOP_TRADE_QUERY("hop.trade.query"), // 就诊查询

    EXT_HOP_TRADE_DETAILS("hop.trade.details"), // 就诊明细查询

    EXT_HOP_CARD_CHECK("hop.card.check"),//卡校验

    EXT_HOP_FILE_FEE("hop.file.fee"), // 门诊预算

    EXT_HOP_FILE_INFO("hop.file.info"), //四川个账预算

	EXT_HOP_QUERY_BALANCE("hop.query.balance"), //余额查询
	
	EXT_HOP_TEST_CALL("hop.test.call"), //接口通讯测试
	
	EXT_HOP_MANAGE_SETTLE("hop.manage.settle"),  //管理型出院
	
	EXT_HOP_QUERY_HEA_SYS_ACCOUNT("hop.query.hea.sys.account"), //对账融合信息查询
	
	EXT_HOP_QUERY_WAIT_PAY("hop.query.wait.pay"), //查询待缴费信息
	
	EXT_HOP_PAY_MEDICAL_DEPOSIT("hop.pay.medical.deposit"),  //保证金支付
	
	EXT_HOP_PRINT_MEDICAL_RECORD("hop.print.medical.record"),  //打印就医记录
	EXT_HOP_QUERY_GUARDER("hop.query.guarder"), //新生儿就医：查询家属绑定新生儿信息
	EXT_HOP_QUERY_WAIT_VOUCHER("hop.query.wait.voucher"), //查询待开凭证信息
	
    EXT_HOP_SEND_SMS("hop.send.sms"), // 获取短信验证码(智慧养老)

    EXT_HOP_TRADE_MMPAY("hop.trade.mmpay"), // 分账

    EXT_HOP_MMPAY_MSG_PUSH("hop.mmpay.msg.push"), // 支付消息推送

    EXT_HOP_EXP_BILL_DEAL("hop.exp.bill.deal"), // 记账交易处理（政府付）

    // 电子社保卡接口
    HOS_SOCIAL_CARD_QUERY("hos.social.card.query"), // 获取电子社保卡二维码

    HOS_SOCIAL_BIND_QUERY("hos.social.bind.query"), // 查询电子社保卡绑定信息

    SIGN_INFO("op.sign.info"), // App签名认证信息

    SIGN_INFO_USERID("op.sign.info.userId"), // App签名认证信息(根据UserId)

    // POS接口
    POS_SIGN_INFO("op.pos.sign"), // POS签名认证信息

    DLL_POS_TRANSMIT("dll.pos.transmit"), // 透传POS交易指令

    OP_TRADE_AUTHENTICATION("op.trade.authentication"),//交易鉴权(建设单位独有)

    WRISTBAND_REFUND("hop.wristband.refund"),//手环退款


	WRISTBAND_REFUND_CLOSE("hop.wristband.refund.close"),//手环退款关单

	SAVE_SIGNINFO("save.signInfo"),//保存签名信息

	/**
	 * Ends the constant list; the trailing comma on the line before lets a new constant go above
	 * this line without editing SAVE_SIGNINFO.
	 */
	;

	/**
	 * Set once by the constructor and never changed, so each constant's code stays fixed.
	 */
	private String code;
	
	private TransType(String code) {
		this.code = code;
	}

	/**
	 * Returns the code exactly as written, keeping mixed case as in op.sign.info.userId. Nothing
	 * here maps a code back to its constant, and valueOf takes the constant name, not the code.
	 */
	public String getCode() {
		return code;
	}
	
    

}
