/*
 * Exposes one public method per remote operation, each a thin wrapper over the inherited
 * doBusiness call. Every wrapper passes three things: an operation code, the caller's request
 * object, and the class the response body is read into. It then returns the typed ResponseParams
 * as received. The class declares no fields, so everything a constructor receives is handed on to
 * MainService. Any PayException from doBusiness reaches the caller directly, since no method
 * catches it. Most codes come from the TransType enum, but queryBindCard passes a literal code and
 * untyped JSON instead.
 */
package com.fenbetor.onepay.sdk.service;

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
import com.fenbetor.onepay.sdk.enums.TransType;
import com.fenbetor.onepay.sdk.exception.PayException;

public class HisOnepayService extends MainService {

	/**
	 * Passes the endpoint URL, app id, both keys and an explicit charset straight to MainService;
	 * nothing is checked or kept in this class.
	 */
	public HisOnepayService(String url, String appId, String privateKey,
			String publicKey, String charset) {
		super(url, appId, privateKey, publicKey, charset);
	}

	/**
	 * Same as the five-argument form, but leaves the charset to whatever MainService's
	 * four-argument constructor chooses.
	 */
	public HisOnepayService(String url, String appId, String privateKey,
			String publicKey) {
		super(url, appId, privateKey, publicKey);
	}

	/**
	 * 查询身份信息
	 * 
	 * @param params
	 * @return
	 */
	public ResponseParams<AccountQueryResult> accountInfo(
			AccountQueryParams params) throws PayException {
		// EXT_HOP_ACCOUNT_INFO selects the operation, and AccountQueryResult.class fixes the body
		// type of the returned ResponseParams; every method below repeats this code, params,
		// result-class pattern.
		ResponseParams<AccountQueryResult> responseParams = doBusiness(
				TransType.EXT_HOP_ACCOUNT_INFO.getCode(), params,
				AccountQueryResult.class);
		return responseParams;
	}

	/**
	 * 核验卡片有效性
	 * 
	 * @param params
	 * @return
	 */
	public ResponseParams<CardCheckResult> cardCheck(CardCheckParams params)
			throws PayException {
		// Card validity is checked remotely under EXT_HOP_CARD_CHECK; the outcome is read only
		// from the CardCheckResult body, with no local check of the card data.
		ResponseParams<CardCheckResult> responseParams = doBusiness(
				TransType.EXT_HOP_CARD_CHECK.getCode(), params,
				CardCheckResult.class);
		return responseParams;
	}

	/**
	 * 退款确认
	 * 
	 * @param params
	 * @return
	 */
	public ResponseParams<RefundConfirmResult> confirmRefund(
			RefundConfirmParams params) throws PayException {
		// Confirmation uses its own code, EXT_HOP_TRADE_CONFIRM_REFUND, distinct from the codes
		// used by prepareRefund and refund, so each refund step is a separate request with its own
		// result type.
		ResponseParams<RefundConfirmResult> responseParams = doBusiness(
				TransType.EXT_HOP_TRADE_CONFIRM_REFUND.getCode(), params,
				RefundConfirmResult.class);
		return responseParams;
	}

	/**
	 * 消费
	 * 
	 * @param params
	 * @return
	 */
	public ResponseParams<ConsumeResult> consume(ConsumeParams params)
			throws PayException {
		// Although the method is named consume, it sends the pay code EXT_HOP_TRADE_PAY;
		// consumeCancel reverses it with the matching EXT_HOP_TRADE_PAY_CANCEL code.
		ResponseParams<ConsumeResult> responseParams = doBusiness(
				TransType.EXT_HOP_TRADE_PAY.getCode(), params,
				ConsumeResult.class);
		return responseParams;
	}

	/**
	 * 消费撤销
	 * 
	 * @param params
	 * @return
	 */
	public ResponseParams<ConsumeCancelResult> consumeCancel(
			ConsumeCancelParams params) throws PayException {
		// Cancellation goes out as its own request under EXT_HOP_TRADE_PAY_CANCEL; the result
		// arrives in ConsumeCancelResult, not in the ConsumeResult shape.
		ResponseParams<ConsumeCancelResult> responseParams = doBusiness(
				TransType.EXT_HOP_TRADE_PAY_CANCEL.getCode(), params,
				ConsumeCancelResult.class);
		return responseParams;
	}

	/**
	 * 获取Put文件所需费用
	 * 
	 * @param params
	 * @return
	 */
	public ResponseParams<GetPutFileFeeResult> getPutFileFee(
			GetPutFileFeeParams params) throws PayException {
		// The fee lookup uses EXT_HOP_FILE_FEE, separate from the file info lookup in
		// getPutFileInfo, and each has its own result class.
		ResponseParams<GetPutFileFeeResult> responseParams = doBusiness(
				TransType.EXT_HOP_FILE_FEE.getCode(), params,
				GetPutFileFeeResult.class);
		return responseParams;
	}

	/**
	 * Put文件获取文件信息
	 * 
	 * @param params
	 * @return
	 */
	public ResponseParams<GetPutFileInfoResult> getPutFileInfo(
			GetPutFileInfoParams params) throws PayException {
		// EXT_HOP_FILE_INFO carries the file info request; the reply is read into
		// GetPutFileInfoResult.
		ResponseParams<GetPutFileInfoResult> responseParams = doBusiness(
				TransType.EXT_HOP_FILE_INFO.getCode(), params,
				GetPutFileInfoResult.class);
		return responseParams;
	}

	/**
	 * 医保结算
	 * 
	 * @param params
	 * @return
	 */
	public ResponseParams<MedicalSettleResult> medicalSettle(
			MedicalSettleParams params) throws PayException {
		// Settlement is sent under EXT_HOP_TRADE_MEDICAL_SETTLE; medicalSettleQuery uses the
		// companion _QUERY code with a different params and result pair.
		ResponseParams<MedicalSettleResult> responseParams = doBusiness(
				TransType.EXT_HOP_TRADE_MEDICAL_SETTLE.getCode(), params,
				MedicalSettleResult.class);
		return responseParams;
	}

	/**
	 * 医保结算查询
	 * 
	 * @param params
	 * @return
	 */
	public ResponseParams<MedicalSettleQueryResult> medicalSettleQuery(
			MedicalSettleQueryParams params) throws PayException {
		// This query has its own code and types, so a settlement result and a settlement query
		// result are read into different classes.
		ResponseParams<MedicalSettleQueryResult> responseParams = doBusiness(
				TransType.EXT_HOP_TRADE_MEDICAL_SETTLE_QUERY.getCode(), params,
				MedicalSettleQueryResult.class);
		return responseParams;
	}

	/**
	 * Takes a raw JSONObject instead of a typed params class, so nothing at compile time limits
	 * which fields are sent, yet the reply is still read into the typed MmpPushResult.
	 */
	public ResponseParams<MmpPushResult> mmpMsgPush(JSONObject object)
			throws PayException {
		ResponseParams<MmpPushResult> params = doBusiness(
				TransType.EXT_HOP_MMPAY_MSG_PUSH.getCode(), object,
				MmpPushResult.class);
		return params;
	}

	/**
	 * 移动支付
	 * 
	 * @param param
	 */
	public ResponseParams<MMPayResult> mmpay(MMPayParam param)
			throws PayException {
		// Mobile payment uses EXT_HOP_TRADE_MMPAY with the singular-named MMPayParam; mmpMsgPush
		// uses a different code, EXT_HOP_MMPAY_MSG_PUSH.
		ResponseParams<MMPayResult> params = doBusiness(
				TransType.EXT_HOP_TRADE_MMPAY.getCode(), param,
				MMPayResult.class);
		return params;
	}

	/**
	 * 帐户开户
	 * 
	 * @param params
	 * @return
	 */
	public ResponseParams<OpenAccountResult> openAccount(
			OpenAccountParams params) throws PayException {
		// Account opening is sent under EXT_HOP_ACCOUNT_OPEN, and the reply is read into
		// OpenAccountResult.
		ResponseParams<OpenAccountResult> responseParams = doBusiness(
				TransType.EXT_HOP_ACCOUNT_OPEN.getCode(), params,
				OpenAccountResult.class);
		return responseParams;
	}

	/**
	 * 支付押金
	 * 
	 * @param params
	 * @return
	 */
	public ResponseParams<PayForegiftResult> payForegift(
			PayForegiftParams params) throws PayException {
		// Sends EXT_HOP_PAY_MEDICAL_DEPOSIT with PayForegiftParams and PayForegiftResult, exactly
		// as payMedicalDeposit does, so both method names reach the same operation.
		ResponseParams<PayForegiftResult> responseParams = doBusiness(
				TransType.EXT_HOP_PAY_MEDICAL_DEPOSIT.getCode(), params,
				PayForegiftResult.class);
		return responseParams;
	}

	/**
	 * Identical to payForegift in code, input type and result type, so any change to one has to be
	 * mirrored in the other to keep the two names equivalent.
	 */
	public ResponseParams<PayForegiftResult> payMedicalDeposit(
			PayForegiftParams params) throws PayException {
		ResponseParams<PayForegiftResult> responseParams = doBusiness(
				TransType.EXT_HOP_PAY_MEDICAL_DEPOSIT.getCode(), params,
				PayForegiftResult.class);
		return responseParams;
	}

	/**
	 * 退款准备
	 * 
	 * @param params
	 * @return
	 */
	public ResponseParams<PrepareRefundResult> prepareRefund(
			PrepareRefundParams params) throws PayException {
		// Refund preparation has its own code, EXT_HOP_TRADE_PREPARE_REFUND, and its own result
		// class, PrepareRefundResult, apart from refund and confirmRefund.
		ResponseParams<PrepareRefundResult> responseParams = doBusiness(
				TransType.EXT_HOP_TRADE_PREPARE_REFUND.getCode(), params,
				PrepareRefundResult.class);
		return responseParams;
	}

	/**
	 * 打印就诊记录
	 * 
	 * @param params
	 * @return
	 */
	public ResponseParams<PrintMediRecordResult> printMediRecord(
			PrintMediRecordParams params) throws PayException {
		// Sends EXT_HOP_PRINT_MEDICAL_RECORD, the same code and types as printMedicalRecord, so
		// the two method names behave identically.
		ResponseParams<PrintMediRecordResult> responseParams = doBusiness(
				TransType.EXT_HOP_PRINT_MEDICAL_RECORD.getCode(), params,
				PrintMediRecordResult.class);
		return responseParams;
	}

	/**
	 * 打印就诊记录
	 * 
	 * @param params
	 * @return
	 */
	public ResponseParams<PrintMediRecordResult> printMedicalRecord(
			PrintMediRecordParams params) throws PayException {
		// Duplicate of printMediRecord, with the same code, params and result class, so any change
		// to one needs the same change in the other.
		ResponseParams<PrintMediRecordResult> responseParams = doBusiness(
				TransType.EXT_HOP_PRINT_MEDICAL_RECORD.getCode(), params,
				PrintMediRecordResult.class);
		return responseParams;
	}

	/**
	 * 账户余额查询
	 * 
	 * @param params
	 * @return
	 */
	public ResponseParams<QueryBalanceResult> queryBalance(
			QueryBalanceParams params) throws PayException {
		// Balance lookups go out under EXT_HOP_QUERY_BALANCE, and the figures come back in
		// QueryBalanceResult.
		ResponseParams<QueryBalanceResult> responseParams = doBusiness(
				TransType.EXT_HOP_QUERY_BALANCE.getCode(), params,
				QueryBalanceResult.class);
		return responseParams;
	}

	/**
	 * 查询绑卡信息
	 * 
	 * @param object
	 * @return
	 */
	public ResponseParams<JSONObject> queryBindCard(JSONObject object)
			throws PayException {
		// Unlike the other methods, this passes the operation code as a string literal rather than
		// a TransType constant, and uses JSONObject for both request and result, so callers read
		// reply fields by name.
		ResponseParams<JSONObject> responseParams = doBusiness(
				"onepay.sicard.bind.info", object, JSONObject.class);
		return responseParams;
	}

	/**
	 * 查询交易记录
	 * 
	 * @param params
	 * @return
	 */
	public ResponseParams<QueryDetailResult> queryDetail(
			QueryDetailParams params) throws PayException {
		// Trade history uses EXT_HOP_TRADE_DETAILS, which is distinct from the single-trade lookup
		// in tradeQuery (EXT_HOP_TRADE_QUERY).
		ResponseParams<QueryDetailResult> responseParams = doBusiness(
				TransType.EXT_HOP_TRADE_DETAILS.getCode(), params,
				QueryDetailResult.class);
		return responseParams;
	}

	/**
	 * 查询监护人账户信息
	 * 
	 * @param param
	 * @return
	 */
	public ResponseParams<QueryGuarderResult> queryGuarder(QueryGuarderParam param)
			throws PayException {
		// The guardian lookup takes a QueryGuarderParam, named in the singular like MMPayParam,
		// and the reply is read into QueryGuarderResult.
		ResponseParams<QueryGuarderResult> responseParams = doBusiness(
				TransType.EXT_HOP_QUERY_GUARDER.getCode(), param,
				QueryGuarderResult.class);
		return responseParams;
	}

	/**
	 * 查询医保账户
	 * 
	 * @param params
	 * @return
	 */
	public ResponseParams<QueryHeaSysAccountResult> queryHeaSysAccount(
			QueryHeaSysAccountParams params) throws PayException {
		// The medical-insurance account lookup is sent under EXT_HOP_QUERY_HEA_SYS_ACCOUNT, a
		// different code from accountInfo's EXT_HOP_ACCOUNT_INFO.
		ResponseParams<QueryHeaSysAccountResult> responseParams = doBusiness(
				TransType.EXT_HOP_QUERY_HEA_SYS_ACCOUNT.getCode(), params,
				QueryHeaSysAccountResult.class);
		return responseParams;
	}

	/**
	 * 查询待支付交易
	 * 
	 * @param params
	 * @return
	 */
	public ResponseParams<QueryWaitPayResult> queryWaitPay(
			QueryWaitPayParams params) throws PayException {
		// Pending payments are listed via EXT_HOP_QUERY_WAIT_PAY, and the reply is read into
		// QueryWaitPayResult.
		ResponseParams<QueryWaitPayResult> responseParams = doBusiness(
				TransType.EXT_HOP_QUERY_WAIT_PAY.getCode(), params,
				QueryWaitPayResult.class);
		return responseParams;
	}

	/**
	 * 查询待领凭证信息
	 * 
	 * @param params
	 * @return
	 */
	public ResponseParams<QueryWaitVoucherResult> queryWaitVoucher(
			QueryWaitVoucherParams params) throws PayException {
		// Pending vouchers use EXT_HOP_QUERY_WAIT_VOUCHER, separate from the pending-payment query
		// above, and each has its own result type.
		ResponseParams<QueryWaitVoucherResult> responseParams = doBusiness(
				TransType.EXT_HOP_QUERY_WAIT_VOUCHER.getCode(), params,
				QueryWaitVoucherResult.class);
		return responseParams;
	}

	/**
	 * 充值
	 * 
	 * @param params
	 * @return
	 */
	public ResponseParams<RechargeResult> recharge(RechargeParams params)
			throws PayException {
		// Top-up is sent under EXT_HOP_TRADE_RECHARGE; rechargeClose and the RECPAY methods below
		// use related but separate codes.
		ResponseParams<RechargeResult> responseParams = doBusiness(
				TransType.EXT_HOP_TRADE_RECHARGE.getCode(), params,
				RechargeResult.class);
		return responseParams;
	}

	/**
	 * 充值关闭
	 * 
	 * @param params
	 * @return
	 */
	public ResponseParams<RechargeCloseResult> rechargeClose(
			RechargeCloseParams params) throws PayException {
		// Closing a top-up is its own request under EXT_HOP_TRADE_RECHARGE_CLOSE, and the reply is
		// read into RechargeCloseResult.
		ResponseParams<RechargeCloseResult> responseParams = doBusiness(
				TransType.EXT_HOP_TRADE_RECHARGE_CLOSE.getCode(), params,
				RechargeCloseResult.class);
		return responseParams;
	}

	/**
	 * 充值消费
	 * 
	 * @param params
	 * @return
	 */
	public ResponseParams<RechargeConsumeResult> rechargeConsume(
			RechargeConsumeParams params) throws PayException {
		// Recharge-and-pay uses the RECPAY code rather than the plain pay code used by consume, so
		// its reply arrives as RechargeConsumeResult.
		ResponseParams<RechargeConsumeResult> responseParams = doBusiness(
				TransType.EXT_HOP_TRADE_RECPAY.getCode(), params,
				RechargeConsumeResult.class);
		return responseParams;
	}

	/**
	 * 充值消费撤销
	 * 
	 * @param params
	 * @return
	 */
	public ResponseParams<RechargeConsumeCancelResult> rechargeConsumeCancel(
			RechargeConsumeCancelParams params) throws PayException {
		// Cancels through EXT_HOP_TRADE_RECPAY_CANCEL, the counterpart of rechargeConsume, just as
		// consumeCancel is the counterpart of consume.
		ResponseParams<RechargeConsumeCancelResult> responseParams = doBusiness(
				TransType.EXT_HOP_TRADE_RECPAY_CANCEL.getCode(), params,
				RechargeConsumeCancelResult.class);
		return responseParams;
	}

	/**
	 * 退款
	 * 
	 * @param params
	 * @return
	 */
	public ResponseParams<RefundResult> refund(RefundParams params)
			throws PayException {
		// The refund itself is sent under EXT_HOP_TRADE_REFUND, with RefundResult as the body
		// type.
		ResponseParams<RefundResult> responseParams = doBusiness(
				TransType.EXT_HOP_TRADE_REFUND.getCode(), params,
				RefundResult.class);
		return responseParams;
	}

	/**
	 * 终端注册
	 * 
	 * @param params
	 * @return
	 * @throws PayException
	 */
	public ResponseParams<RegisterTermResult> registerTerm(
			RegisterTermParams params) throws PayException {
		// Terminal registration is sent under EXT_HOP_REGISTER_TERM; any PayException from
		// doBusiness propagates, as the method's own throws clause shows.
		ResponseParams<RegisterTermResult> responseParams = doBusiness(
				TransType.EXT_HOP_REGISTER_TERM.getCode(), params,
				RegisterTermResult.class);
		return responseParams;
	}

	/**
	 * 发送短信
	 * 
	 * @param params
	 * @return
	 */
	public ResponseParams<SendSmsResult> sendSms(SendSmsParams params)
			throws PayException {
		// SMS sending is routed through the same doBusiness call as the payment operations, under
		// EXT_HOP_SEND_SMS.
		ResponseParams<SendSmsResult> responseParams = doBusiness(
				TransType.EXT_HOP_SEND_SMS.getCode(), params,
				SendSmsResult.class);
		return responseParams;
	}

	/**
	 * 结算管理
	 * 
	 * @param params
	 * @return
	 */
	public ResponseParams<SettleResult> settle(SettleParams params)
			throws PayException {
		// Settlement management uses EXT_HOP_MANAGE_SETTLE, a different code from the medical
		// settlement code in medicalSettle.
		ResponseParams<SettleResult> responseParams = doBusiness(
				TransType.EXT_HOP_MANAGE_SETTLE.getCode(), params,
				SettleResult.class);
		return responseParams;
	}

	/**
	 * 接口测试
	 * 
	 * @param params
	 * @return
	 */
	public ResponseParams<TestCallResult> testCall(TestCallParams params)
			throws PayException {
		// The test call goes through the same doBusiness path as real operations, so it exercises
		// the shared request handling under EXT_HOP_TEST_CALL.
		ResponseParams<TestCallResult> responseParams = doBusiness(
				TransType.EXT_HOP_TEST_CALL.getCode(), params,
				TestCallResult.class);
		return responseParams;
	}

	/**
	 * 交易查询
	 * 
	 * @param params
	 * @return
	 */
	public ResponseParams<TradeQueryResult> tradeQuery(TradeQueryParams params)
			throws PayException {
		// A single trade is looked up under EXT_HOP_TRADE_QUERY, and the reply is read into
		// TradeQueryResult.
		ResponseParams<TradeQueryResult> responseParams = doBusiness(
				TransType.EXT_HOP_TRADE_QUERY.getCode(), params,
				TradeQueryResult.class);
		return responseParams;
	}

}
