/*
 * Exposes the hospital-side payment operations as a thin facade. Every business method hands its
 * request object straight to one HisOnepayService built in the constructor and returns that
 * service's ResponseParams without inspecting or changing it. The constructor arguments are kept
 * twice: once in this object's fields for the getters, and once inside the service. No method here
 * reassigns them, so the getters always report the values the service was created with. A client
 * is therefore bound to one app identity for its whole life, and construction is the only set-up
 * needed before any request.
 */
package com.fenbetor.onepay.sdk;

import com.alibaba.fastjson.JSONObject;
import com.fenbetor.onepay.sdk.domain.ResponseParams;
import com.fenbetor.onepay.sdk.domain.ext.AccountQueryParams;
import com.fenbetor.onepay.sdk.domain.ext.AccountQueryResult;
import com.fenbetor.onepay.sdk.domain.ext.CardCheckParams;
import com.fenbetor.onepay.sdk.domain.ext.CardCheckResult;
import com.fenbetor.onepay.sdk.domain.ext.ConsumeCancelParams;
import com.fenbetor.onepay.sdk.domain.ext.ConsumeCancelResult;
import com.fenbetor.onepay.sdk.domain.ext.ConsumeParams;
import com.fenbetor.onepay.sdk.domain.ext.ConsumeResult;
import com.fenbetor.onepay.sdk.domain.ext.GetPutFileFeeParams;
import com.fenbetor.onepay.sdk.domain.ext.GetPutFileFeeResult;
import com.fenbetor.onepay.sdk.domain.ext.GetPutFileInfoParams;
import com.fenbetor.onepay.sdk.domain.ext.GetPutFileInfoResult;
import com.fenbetor.onepay.sdk.domain.ext.MMPayParam;
import com.fenbetor.onepay.sdk.domain.ext.MMPayResult;
import com.fenbetor.onepay.sdk.domain.ext.MedicalSettleParams;
import com.fenbetor.onepay.sdk.domain.ext.MedicalSettleQueryParams;
import com.fenbetor.onepay.sdk.domain.ext.MedicalSettleQueryResult;
import com.fenbetor.onepay.sdk.domain.ext.MedicalSettleResult;
import com.fenbetor.onepay.sdk.domain.ext.MmpPushResult;
import com.fenbetor.onepay.sdk.domain.ext.OpenAccountParams;
import com.fenbetor.onepay.sdk.domain.ext.OpenAccountResult;
import com.fenbetor.onepay.sdk.domain.ext.PayForegiftParams;
import com.fenbetor.onepay.sdk.domain.ext.PayForegiftResult;
import com.fenbetor.onepay.sdk.domain.ext.PrepareRefundParams;
import com.fenbetor.onepay.sdk.domain.ext.PrepareRefundResult;
import com.fenbetor.onepay.sdk.domain.ext.PrintMediRecordParams;
import com.fenbetor.onepay.sdk.domain.ext.PrintMediRecordResult;
import com.fenbetor.onepay.sdk.domain.ext.QueryBalanceParams;
import com.fenbetor.onepay.sdk.domain.ext.QueryBalanceResult;
import com.fenbetor.onepay.sdk.domain.ext.QueryDetailParams;
import com.fenbetor.onepay.sdk.domain.ext.QueryDetailResult;
import com.fenbetor.onepay.sdk.domain.ext.QueryGuarderParam;
import com.fenbetor.onepay.sdk.domain.ext.QueryGuarderResult;
import com.fenbetor.onepay.sdk.domain.ext.QueryHeaSysAccountParams;
import com.fenbetor.onepay.sdk.domain.ext.QueryHeaSysAccountResult;
import com.fenbetor.onepay.sdk.domain.ext.QueryWaitPayParams;
import com.fenbetor.onepay.sdk.domain.ext.QueryWaitPayResult;
import com.fenbetor.onepay.sdk.domain.ext.QueryWaitVoucherParams;
import com.fenbetor.onepay.sdk.domain.ext.QueryWaitVoucherResult;
import com.fenbetor.onepay.sdk.domain.ext.RechargeCloseParams;
import com.fenbetor.onepay.sdk.domain.ext.RechargeCloseResult;
import com.fenbetor.onepay.sdk.domain.ext.RechargeConsumeCancelParams;
import com.fenbetor.onepay.sdk.domain.ext.RechargeConsumeCancelResult;
import com.fenbetor.onepay.sdk.domain.ext.RechargeConsumeParams;
import com.fenbetor.onepay.sdk.domain.ext.RechargeConsumeResult;
import com.fenbetor.onepay.sdk.domain.ext.RechargeParams;
import com.fenbetor.onepay.sdk.domain.ext.RechargeResult;
import com.fenbetor.onepay.sdk.domain.ext.RefundConfirmParams;
import com.fenbetor.onepay.sdk.domain.ext.RefundConfirmResult;
import com.fenbetor.onepay.sdk.domain.ext.RefundParams;
import com.fenbetor.onepay.sdk.domain.ext.RefundResult;
import com.fenbetor.onepay.sdk.domain.ext.RegisterTermParams;
import com.fenbetor.onepay.sdk.domain.ext.RegisterTermResult;
import com.fenbetor.onepay.sdk.domain.ext.SendSmsParams;
import com.fenbetor.onepay.sdk.domain.ext.SendSmsResult;
import com.fenbetor.onepay.sdk.domain.ext.SettleParams;
import com.fenbetor.onepay.sdk.domain.ext.SettleResult;
import com.fenbetor.onepay.sdk.domain.ext.TestCallParams;
import com.fenbetor.onepay.sdk.domain.ext.TestCallResult;
import com.fenbetor.onepay.sdk.domain.ext.TradeQueryParams;
import com.fenbetor.onepay.sdk.domain.ext.TradeQueryResult;
import com.fenbetor.onepay.sdk.exception.PayException;
import com.fenbetor.onepay.sdk.service.HisOnepayService;

public class HisOnepayClient {

	/**
	 * The single service every request goes through. It is assigned as the last step of both
	 * constructors, so it is never null once construction returns.
	 */
	private HisOnepayService mainService;
	/**
	 * Only read by getAppId. The service got the same string at construction, so reassigning this
	 * field later would not change the identity the service uses.
	 */
	private String appId;
	/**
	 * Returned as-is by getAppSecret. Like appId, it is handed to the service once and never
	 * consulted again by this class.
	 */
	private String appSecret;
	/**
	 * The signType and encryptType names are plain strings that this class never checks, whichever
	 * constructor supplied them.
	 */
	private String signType;
	private String encryptType;

	/**
	 * No server URL is passed here, so where requests are sent is decided inside HisOnepayService.
	 */
	public HisOnepayClient(String appId, String appSecret, String signType, String encryptType) {
		this.appId = appId;
		this.appSecret = appSecret;
		this.signType = signType;
		this.encryptType = encryptType;
		// The service receives exactly the four values just stored, which keeps the getters and
		// the service in step.
		this.mainService = new HisOnepayService(appId, appSecret, signType, encryptType);
	}

	/**
	 * The parameter named encryType feeds both the encryptType field and the service, so the
	 * getter and the service agree, as with the other constructor.
	 */
	public HisOnepayClient(String serverUrl, String appId, String appSecret, String signType, String encryType) {
		this.appId = appId;
		this.appSecret = appSecret;
		this.signType = signType;
		this.encryptType = encryType;
		this.mainService = new HisOnepayService(serverUrl, appId, appSecret, signType, encryType);
	}

	public ResponseParams<AccountQueryResult> accountInfo(AccountQueryParams params) throws Exception {
		// Forwarded with no null or field check in this class, like every request method here, so
		// any validation happens in the service.
		return mainService.accountInfo(params);
	}

	/**
	 * 卡信息验证接口。
	 *
	 * @param params
	 *            请求参数
	 * @throws Exception
	 */
	public ResponseParams<CardCheckResult> cardCheck(CardCheckParams params) throws Exception {
		// The response comes back exactly as the service built it, so callers must inspect its
		// response code themselves rather than rely on an exception.
		return mainService.cardCheck(params);
	}

	/**
	 * 确认退款。
	 *
	 * @param params
	 *            请求参数
	 * @throws Exception
	 */
	public ResponseParams<RefundConfirmResult> confirmRefund(RefundConfirmParams params) throws Exception {
		// Declares the broad Exception, unlike the PayException-only methods. Callers therefore
		// need a general catch, and narrowing this signature would also require narrowing the
		// service method.
		return mainService.confirmRefund(params);
	}

	/**
	 * 我要收费
	 *
	 * @param params
	 *            请求参数
	 * @throws Exception
	 */
	public ResponseParams<ConsumeResult> consume(ConsumeParams params) throws Exception {
		// Delegates unchanged. Any Exception thrown by the service propagates to the caller
		// untouched.
		return mainService.consume(params);
	}

	/**
	 * 消费撤销
	 *
	 * @param params
	 *            请求参数
	 * @throws Exception
	 */
	public ResponseParams<ConsumeCancelResult> consumeCancel(ConsumeCancelParams params) throws Exception {
		// Delegates unchanged, with the same broad Exception contract as consume.
		return mainService.consumeCancel(params);
	}

	public String getAppId() {
		return appId;
	}

	public String getAppSecret() {
		return appSecret;
	}

	public String getEncryptType() {
		return encryptType;
	}

	/**
	 * 获取待存档案费用
	 *
	 * @param params
	 *            请求参数
	 * @throws Exception
	 */
	public ResponseParams<GetPutFileFeeResult> getPutFileFee(GetPutFileFeeParams params) throws Exception {
		// Forwarded unchanged. The throws clause mirrors the service method, so the two must
		// change together.
		return mainService.getPutFileFee(params);
	}

	/**
	 * 获取用户档案存储信息。
	 *
	 * @param params
	 *            请求参数
	 * @throws Exception
	 */
	public ResponseParams<GetPutFileInfoResult> getPutFileInfo(GetPutFileInfoParams params) throws Exception {
		// Forwarded unchanged, with the broad Exception contract.
		return mainService.getPutFileInfo(params);
	}

	public String getSignType() {
		return signType;
	}

	/**
	 * 医疗结算
	 *
	 * @param params
	 *            请求参数
	 * @throws PayException
	 */
	public ResponseParams<MedicalSettleResult> medicalSettle(MedicalSettleParams params) throws PayException {
		// Only PayException is declared here. Any other checked exception from the service would
		// not compile through this method.
		return mainService.medicalSettle(params);
	}

	public ResponseParams<MedicalSettleQueryResult> medicalSettleQuery(MedicalSettleQueryParams params)
			throws PayException {
		// Delegates the settlement query unchanged, with a PayException-only contract.
		return mainService.medicalSettleQuery(params);
	}

	/**
	 * mmp系统推送信息
	 *
	 * @param params
	 *            请求参数
	 * @throws PayException
	 */
	public ResponseParams<MmpPushResult> mmpMsgPush(JSONObject params) throws PayException {
		// Takes an untyped JSONObject instead of a parameter class. The compiler checks none of
		// its fields, and the object goes to the service exactly as given.
		return mainService.mmpMsgPush(params);
	}

	public ResponseParams<MMPayResult> mmpay(MMPayParam params) throws PayException {
		// Delegates unchanged. The MMPayParam object is not copied or checked here.
		return mainService.mmpay(params);
	}

	/**
	 * 创建档案
	 *
	 * @param params
	 *            请求参数
	 * @throws PayException
	 */
	public ResponseParams<OpenAccountResult> openAccount(OpenAccountParams params) throws PayException {
		// Forwarded unchanged, with the PayException contract.
		return mainService.openAccount(params);
	}

	/**
	 * 缴纳保证金
	 *
	 * @param params
	 *            请求参数
	 * @throws PayException
	 */
	public ResponseParams<PayForegiftResult> payForegift(PayForegiftParams params) throws PayException {
		// payForegift and payMedicalDeposit accept the same PayForegiftParams and return the same
		// result type. They call different service methods, so choosing between them chooses the
		// service operation, not the data shape.
		return mainService.payForegift(params);
	}

	/**
	 * 缴纳保证金
	 *
	 * @param params
	 *            请求参数
	 * @throws PayException
	 */
	public ResponseParams<PayForegiftResult> payMedicalDeposit(PayForegiftParams params) throws PayException {
		// Same request and result types as payForegift, but routed to the service's
		// payMedicalDeposit.
		return mainService.payMedicalDeposit(params);
	}

	/**
	 * 退款准备。
	 *
	 * @param params
	 *            请求参数
	 * @throws PayException
	 */
	public ResponseParams<PrepareRefundResult> prepareRefund(PrepareRefundParams params) throws PayException {
		// Forwarded unchanged. No state carries over between this call and the refund calls in
		// this class.
		return mainService.prepareRefund(params);
	}

	/**
	 * 打印小条
	 *
	 * @param params
	 *            请求参数
	 * @throws PayException
	 */
	public ResponseParams<PrintMediRecordResult> printMediRecord(PrintMediRecordParams params) throws PayException {
		// printMediRecord and printMedicalRecord share PrintMediRecordParams and
		// PrintMediRecordResult but reach different service methods.
		return mainService.printMediRecord(params);
	}

	/**
	 * 打印小条接口
	 *
	 * @param params
	 *            请求参数
	 * @throws PayException
	 */
	public ResponseParams<PrintMediRecordResult> printMedicalRecord(PrintMediRecordParams params) throws PayException {
		// Routed to the service's printMedicalRecord, not printMediRecord, even though the types
		// are identical.
		return mainService.printMedicalRecord(params);
	}

	/**
	 * 获取账户余额
	 *
	 * @param params
	 *            请求参数
	 * @throws Exception
	 */
	public ResponseParams<QueryBalanceResult> queryBalance(QueryBalanceParams params) throws Exception {
		// Delegates unchanged, with the broad Exception contract.
		return mainService.queryBalance(params);
	}

	public ResponseParams<JSONObject> queryBindCard(JSONObject params) throws PayException {
		// Both request and response are raw JSONObject, so the field layout depends entirely on
		// the service and the server.
		return mainService.queryBindCard(params);
	}

	/**
	 * 查询明细
	 *
	 * @param params
	 *            请求参数
	 * @throws Exception
	 */
	public ResponseParams<QueryDetailResult> queryDetail(QueryDetailParams params) throws Exception {
		// Forwarded unchanged.
		return mainService.queryDetail(params);
	}

	/**
	 * 查询监护人用户信息
	 *
	 * @param params
	 *            请求参数
	 * @throws PayException
	 */
	public ResponseParams<QueryGuarderResult> queryGuarder(QueryGuarderParam params) throws PayException {
		// Forwarded unchanged, with the PayException contract.
		return mainService.queryGuarder(params);
	}

	/**
	 * 查询系统总帐户余额。
	 *
	 * @param params
	 *            请求参数
	 * @throws PayException
	 */
	public ResponseParams<QueryHeaSysAccountResult> queryHeaSysAccount(QueryHeaSysAccountParams params)
			throws PayException {
		// Delegates unchanged.
		return mainService.queryHeaSysAccount(params);
	}

	/**
	 * 查询待收费清单接口
	 *
	 * @param params
	 *            请求参数
	 * @throws PayException
	 */
	public ResponseParams<QueryWaitPayResult> queryWaitPay(QueryWaitPayParams params) throws PayException {
		// Delegates unchanged.
		return mainService.queryWaitPay(params);
	}

	/**
	 * 查询待回传发票接口
	 *
	 * @param params
	 *            请求参数
	 * @throws PayException
	 */
	public ResponseParams<QueryWaitVoucherResult> queryWaitVoucher(QueryWaitVoucherParams params)
			throws PayException {
		// Delegates unchanged.
		return mainService.queryWaitVoucher(params);
	}

	/**
	 * 充值
	 *
	 * @param params
	 *            请求参数
	 * @throws Exception
	 */
	public ResponseParams<RechargeResult> recharge(RechargeParams params) throws Exception {
		// Declares Exception, as do the other recharge-consume methods, while rechargeClose
		// declares only PayException.
		return mainService.recharge(params);
	}

	/**
	 * 关闭订单接口
	 *
	 * @param params
	 *            请求参数
	 * @throws PayException
	 */
	public ResponseParams<RechargeCloseResult> rechargeClose(RechargeCloseParams params) throws PayException {
		// Forwarded unchanged. Its narrower PayException contract differs from recharge.
		return mainService.rechargeClose(params);
	}

	/**
	 * 充值消费
	 *
	 * @param params
	 *            请求参数
	 * @throws Exception
	 */
	public ResponseParams<RechargeConsumeResult> rechargeConsume(RechargeConsumeParams params) throws Exception {
		// Delegates unchanged.
		return mainService.rechargeConsume(params);
	}

	/**
	 * 充值消费撤销
	 *
	 * @param params
	 *            请求参数
	 * @throws Exception
	 */
	public ResponseParams<RechargeConsumeCancelResult> rechargeConsumeCancel(RechargeConsumeCancelParams params)
			throws Exception {
		// Delegates unchanged.
		return mainService.rechargeConsumeCancel(params);
	}

	/**
	 * 退款接口。
	 *
	 * @param params
	 *            请求参数
	 * @throws PayException
	 */
	public ResponseParams<RefundResult> refund(RefundParams params) throws PayException {
		// Forwarded unchanged, with the PayException contract.
		return mainService.refund(params);
	}

	/**
	 * 设备注册接口
	 *
	 * @param params
	 *            请求参数
	 * @throws PayException
	 */
	public ResponseParams<RegisterTermResult> registerTerm(RegisterTermParams params) throws PayException {
		// Delegates unchanged.
		return mainService.registerTerm(params);
	}

	/**
	 * 发送短信
	 *
	 * @param params
	 *            请求参数
	 * @throws PayException
	 */
	public ResponseParams<SendSmsResult> sendSms(SendSmsParams params) throws PayException {
		// Delegates unchanged.
		return mainService.sendSms(params);
	}

	/**
	 * “我要结算”接口
	 *
	 * @param params
	 *            请求参数
	 * @throws PayException
	 */
	public ResponseParams<SettleResult> settle(SettleParams params) throws PayException {
		// Delegates unchanged.
		return mainService.settle(params);
	}

	/**
	 * 测试调用
	 *
	 * @param params
	 *            请求参数
	 * @throws PayException
	 */
	public ResponseParams<TestCallResult> testCall(TestCallParams params) throws PayException {
		// Forwarded like any other call, so it goes through the same service instance as real
		// requests.
		return mainService.testCall(params);
	}

	/**
	 * 综合查询
	 *
	 * @param params
	 *            请求参数
	 * @throws Exception
	 */
	public ResponseParams<TradeQueryResult> tradeQuery(TradeQueryParams params) throws Exception {
		// Forwarded unchanged. It is the last broad-Exception delegate in this class.
		return mainService.tradeQuery(params);
	}
}
