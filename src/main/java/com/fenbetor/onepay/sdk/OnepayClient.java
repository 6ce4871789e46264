/*
 * Exposes the general payment operations through one OnepayService, with most methods forwarding
 * their argument and returning the service's response untouched. Webhook payloads are the
 * exception and are handled locally. decryptWebHookResponse decrypts the encrypted body with this
 * client's appSecret and appId and copies the envelope fields onto a new response.
 * decryptVerifyWebHookResponse then runs the service's signature check on that result and reports
 * failure through the response code rather than by throwing. The static helpers decrypt an
 * encrypted openId and test a response for success without needing a client instance.
 */
package com.fenbetor.onepay.sdk;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.fenbetor.onepay.sdk.domain.AuthenticationParams;
import com.fenbetor.onepay.sdk.domain.AuthenticationResult;
import com.fenbetor.onepay.sdk.domain.CancelParams;
import com.fenbetor.onepay.sdk.domain.CancelResult;
import com.fenbetor.onepay.sdk.domain.ChannelVO;
import com.fenbetor.onepay.sdk.domain.ChargeParams;
import com.fenbetor.onepay.sdk.domain.ChargeResult;
import com.fenbetor.onepay.sdk.domain.ChargeVO;
import com.fenbetor.onepay.sdk.domain.CloseParams;
import com.fenbetor.onepay.sdk.domain.CloseResult;
import com.fenbetor.onepay.sdk.domain.DownloadBillParams;
import com.fenbetor.onepay.sdk.domain.DownloadBillResult;
import com.fenbetor.onepay.sdk.domain.PosSignInfoParams;
import com.fenbetor.onepay.sdk.domain.PosSignInfoResult;
import com.fenbetor.onepay.sdk.domain.QRCodeParams;
import com.fenbetor.onepay.sdk.domain.QRCodeResult;
import com.fenbetor.onepay.sdk.domain.QueryParams;
import com.fenbetor.onepay.sdk.domain.RefundParams;
import com.fenbetor.onepay.sdk.domain.RefundResult;
import com.fenbetor.onepay.sdk.domain.RefundVO;
import com.fenbetor.onepay.sdk.domain.ResponseParams;
import com.fenbetor.onepay.sdk.domain.SignInfoParams;
import com.fenbetor.onepay.sdk.domain.SignInfoResult;
import com.fenbetor.onepay.sdk.domain.SocialCardParams;
import com.fenbetor.onepay.sdk.domain.TransferParams;
import com.fenbetor.onepay.sdk.domain.TransferResult;
import com.fenbetor.onepay.sdk.domain.TransmitParams;
import com.fenbetor.onepay.sdk.domain.TransmitResult;
import com.fenbetor.onepay.sdk.domain.WebHook;
import com.fenbetor.onepay.sdk.domain.WristbandRefundParams;
import com.fenbetor.onepay.sdk.domain.WristbandRefundResult;
import com.fenbetor.onepay.sdk.enums.EncType;
import com.fenbetor.onepay.sdk.enums.SignType;
import com.fenbetor.onepay.sdk.exception.PayException;
import com.fenbetor.onepay.sdk.service.OnepayService;
import com.fenbetor.onepay.sdk.utils.SecurityUtil;
import com.fenbetor.onepay.sdk.utils.StringUtil;

import java.util.List;

public class OnepayClient {

	private OnepayService mainService;
	private String appId;
	private String appSecret;
	private String signType;
	private String encryptType;

	public OnepayClient(String appId, String appSecret, String signType, String encryptType) {
		this.appId = appId;
		this.appSecret = appSecret;
		this.signType = signType;
		this.encryptType = encryptType;
		this.mainService = new OnepayService(appId, appSecret, signType, encryptType);
	}

	/**
	 * Defaults the algorithms to the toString names of SignType.MD5 and EncType.DES. These same
	 * strings go to the service, so getSignType and getEncryptType report exactly what the service
	 * uses.
	 */
	public OnepayClient(String serverUrl, String appId, String appSecret) {
		this.appId = appId;
		this.appSecret = appSecret;
		this.signType = SignType.MD5.toString();
		this.encryptType = EncType.DES.toString();
		this.mainService = new OnepayService(serverUrl, appId, appSecret, signType, encryptType);
	}

	/**
	 * The encryType parameter is stored as encryptType and also passed to the service, keeping the
	 * getter and the service consistent.
	 */
	public OnepayClient(String serverUrl, String appId, String appSecret, String signType, String encryType) {
		this.appId = appId;
		this.appSecret = appSecret;
		this.signType = signType;
		this.encryptType = encryType;
		this.mainService = new OnepayService(serverUrl, appId, appSecret, signType, encryType);
	}

	public ResponseParams<AuthenticationResult> authentication(AuthenticationParams params) throws PayException {
		return mainService.authentication(params);
	}

	/**
	 * 取消
	 *
	 * @param params
	 *            请求参数
	 * @throws Exception
	 */
	public ResponseParams<CancelResult> cancel(CancelParams params) throws Exception {
		return mainService.cancel(params);
	}

	/**
	 * 获取渠道列表
	 *
	 * @throws PayException
	 */
	public ResponseParams<List<ChannelVO>> channelList(String indentifyId) throws PayException {
		// The identifier, named indentifyId, is passed through unchanged. This class does not
		// check it.
		return mainService.channelList(indentifyId);
	}

	/**
	 * 创建付款信息
	 *
	 * @param params
	 *            请求参数
	 * @throws Exception
	 */
	public ResponseParams<ChargeResult> charge(ChargeParams params) throws Exception {
		return mainService.charge(params);
	}

	/**
	 * 关闭交易
	 *
	 * @param params
	 *            请求参数
	 * @throws Exception
	 */
	public ResponseParams<CloseResult> close(CloseParams params) throws Exception {
		return mainService.close(params);
	}

	public String createCashier(ChargeParams params, boolean isAutoSubmit) throws PayException {
		// Returns a plain String rather than ResponseParams. The isAutoSubmit flag is passed
		// straight to the service.
		return mainService.createCashier(params, isAutoSubmit);
	}

	public ResponseParams<JSONObject> createMedPayUrl(JSONObject reqBody) throws PayException {
		return mainService.createMedPayUrl(reqBody);
	}

	public ResponseParams<JSONObject> createMedQrUrl(JSONObject reqBody) throws PayException {
		return mainService.createMedQrUrl(reqBody);
	}

	public ResponseParams<JSONObject> createSicardPayUrl(JSONObject reqBody) throws PayException {
		return mainService.createSicardPayUrl(reqBody);
	}

	/**
	 * 对账文件下载
	 *
	 * @param params
	 *            请求参数
	 * @throws Exception
	 */
	public ResponseParams<DownloadBillResult> downloadBill(DownloadBillParams params) throws Exception {
		return mainService.downloadBill(params);
	}

	public String getAppId() {
		return appId;
	}

	public String getAppSecret() {
		return appSecret;
	}

	public String getCashierParams(ChargeParams params) throws PayException {
		return mainService.getCashierParams(params);
	}

	public String getEncryptType() {
		return encryptType;
	}

	public String getSignType() {
		return signType;
	}

	public WebHook getWebHook(String param) throws PayException {
		// Parsing is done by the service. The decryptWebHookResponse methods below instead decrypt
		// locally with this client's credentials.
		return mainService.getWebHook(param);
	}

	/**
	 * 初始化收银台
	 *
	 * @param params
	 *            请求参数
	 * @throws PayException
	 */
	public ResponseParams<ChargeResult> initCashier(ChargeParams params) throws PayException {
		return mainService.initCashier(params);
	}

	public ResponseParams<Object> passiveSiCardInfo(SocialCardParams params) throws PayException {
		// passiveSiCardInfo and siCardInfo both return ResponseParams<Object>, so callers must
		// cast or convert the payload themselves.
		return mainService.passiveSiCardInfo(params);
	}

	/**
	 * POS签约信息
	 *
	 * @param params
	 *            请求参数
	 * @throws Exception
	 */
	public ResponseParams<PosSignInfoResult> posSignInfo(PosSignInfoParams params) throws Exception {
		return mainService.posSignInfo(params);
	}

	/**
	 * 查询charge
	 *
	 * @param id
	 *            待查询的单据id
	 * @throws Exception
	 */
	public ResponseParams<ChargeVO> queryCharge(String id) throws Exception {
		return mainService.queryCharge(id);
	}

	/**
	 * 查询charge列表
	 *
	 * @param params
	 *            请求参数
	 * @throws Exception
	 */
	public ResponseParams<List<ChargeVO>> queryChargeList(QueryParams params) throws Exception {
		return mainService.queryChargeList(params);
	}

	/**
	 * 查询二维码
	 *
	 * @param params
	 *            请求参数
	 * @throws Exception
	 */
	public ResponseParams<QRCodeResult> queryQRCode(QRCodeParams params) throws Exception {
		return mainService.queryQRCode(params);
	}

	/**
	 * 查询单笔退款单据
	 *
	 * @param refundId
	 *            退款单标识
	 * @throws Exception
	 */
	public ResponseParams<RefundVO> queryRefund(String refundId) throws Exception {
		return mainService.queryRefund(refundId);
	}

	/**
	 * 查询退款单据列表
	 * @param params
	 *            请求参数
	 *
	 * @throws Exception
	 */
	public ResponseParams<List<RefundVO>> queryRefundList(QueryParams params) throws Exception {
		return mainService.queryRefundList(params);
	}

	/**
	 * 查询用户是否已签约
	 *
	 * @throws Exception
	 */
	public ResponseParams<SignInfoResult> querySignInfoByUserId(SignInfoParams params) throws Exception {
		// The client method querySignInfoByUserId maps to the service's signInfoByUserId, while
		// signInfo maps to the service's signInfo, so the two are easy to confuse.
		return mainService.signInfoByUserId(params);
	}

	/**
	 * 申请退款
	 *
	 * @param refundParams
	 *            请求参数
	 * @throws Exception
	 */
	public ResponseParams<RefundResult> refund(RefundParams refundParams)
			throws Exception {
		return mainService.refund(refundParams);
	}

	/**
	 * 保存签约信息
	 *
	 * @throws Exception
	 */
	public ResponseParams<SignInfoResult> saveSignInfo(SignInfoParams params) throws Exception {
		return mainService.saveSignInfo(params);
	}

	/**
	 * 获取用户相关的社保卡信息
	 *
	 * @throws PayException
	 */
	public ResponseParams<Object> siCardInfo(SocialCardParams params) throws PayException {
		return mainService.siCardInfo(params);
	}

	/**
	 * 用户签约接口
	 *
	 * @throws Exception
	 */
	public ResponseParams<SignInfoResult> signInfo(SignInfoParams param) throws Exception {
		return mainService.signInfo(param);
	}

	/**
	 * 转账
	 *
	 * @throws PayException
	 */
	public ResponseParams<TransferResult> transfer(TransferParams params) throws PayException {
		return mainService.transfer(params);
	}

	/**
	 * 透传
	 *
	 * @throws PayException
	 */
	public ResponseParams<TransmitResult> transmit(TransmitParams params) throws PayException {
		return mainService.transmit(params);
	}

	/**
	 * 验证请求签名
	 *
	 * @param jsonData
	 * @throws PayException
	 */
	public boolean verifyRequestSign(String jsonData) throws PayException {
		return mainService.verifyRequestSign(jsonData);
	}

	/**
	 * 验证返回参数签名
	 *
	 * @param sign
	 *            签名摘要
	 * @throws PayException
	 */
	public boolean verifyReturnSign(int transType, String respCode, String timestamp, String signType, String encryptType, String sign)
			throws PayException {
		// Inside this method the signType and encryptType parameters shadow the client's fields.
		// The values checked are the caller-supplied ones, not those fixed at construction.
		return mainService.verifySign(transType, respCode, timestamp, signType, encryptType, sign);
	}

	public boolean verifyResponseSign(String jsonData) throws PayException {
		// This overload takes the raw JSON text. The next overload takes an already-built
		// ResponseParams, and both reach a service verifySign overload.
		return mainService.verifySign(jsonData);
	}

	public boolean verifyResponseSign(ResponseParams<?> data) throws PayException {
		return mainService.verifySign(data);
	}

	public ResponseParams<?> decryptVerifyWebHookResponse(ResponseParams<?> data) throws PayException {
		// Verification runs even if decryption failed. A false result turns the -1 from decryption
		// into -2, so the final code depends on the verification outcome.
		ResponseParams<WebHook> params = this.decryptWebHookResponse(data);

		if (!mainService.verifySign(params)) {
			// The decrypted WebHook stays in the result even after a failed check. Callers must
			// test the response code before trusting the param.
			params.setRespCode("-2");
			params.setRespMsg("返回签名校验失败");
		}
		return params;
	}

	public ResponseParams<WebHook> decryptWebHookResponse(ResponseParams<?> data) throws PayException {
		// A new object is built and the incoming data is never modified, so the caller keeps the
		// encrypted original.
		ResponseParams<WebHook> result = new ResponseParams<>();

		try {
			// Decrypts with the encryption type named in the incoming response rather than the
			// client's configured encryptType, passing appSecret and appId to SecurityUtil.
			String param = SecurityUtil.decrypt(data.getEncryptData(), data.getEncryptType(), appSecret, appId);
			WebHook webHook = JSON.parseObject(param, WebHook.class);

			// appId comes from this client. Every other envelope field is copied from the incoming
			// data so that decryptVerifyWebHookResponse can check the signature against them.
			result.setAppId(appId);
			result.setSign(data.getSign());
			result.setSignType(data.getSignType());
			result.setEncryptType(data.getEncryptType());
			result.setTimestamp(data.getTimestamp());
			result.setRespCode(data.getRespCode());
			result.setRespMsg(data.getRespMsg());
			result.setPageParams(data.getPageParams());
			result.setTransType(data.getTransType());
			result.setParam(webHook);
		} catch (Exception e) {
			// Any failure in decryption or JSON parsing is swallowed here and this method never
			// throws. Because every copy happens after both steps, a failed result carries only
			// the -1 code and its message, with no sign, timestamp or param.
			result.setRespCode("-1");
			result.setRespMsg("解密失败");
		}

		return result;
	}

	public static String decryptWxOpenId(String encryptWxOpenId) throws PayException {
		// Input that StringUtil.isEmpty reports as empty is rejected with a PayException before
		// any decryption is attempted.
		if (StringUtil.isEmpty(encryptWxOpenId)) {
			throw new PayException("微信openId密文为空,请先通过授权地址获取openId密文");
		}

		String wxOpenId="";
		try {
			// Uses AES with fixed key arguments rather than the client's appSecret, which is why
			// this method can be static.
			wxOpenId = SecurityUtil.decrypt(encryptWxOpenId, EncType.AES.name(), "YOUR_OPEN_ID_SECRET", "YOUR_OPEN_ID_KEY");
		} catch (Exception e) {
			// The original exception is dropped. Callers only see a PayException asking for
			// re-authorization.
			throw new PayException("微信openId解密失败,请重新授权获取");
		}
		return wxOpenId;
	}

	/**
	 * 判断请求是否成功
	 *
	 * @param responseParams
	 */
	public static boolean isSuccessful(ResponseParams<?> responseParams) {
		// Returns true only when the response exists and its code is exactly 000000. For example,
		// the -1 or -2 codes set by the webhook methods give false, as does a null response.
		return responseParams != null && "000000".equals(responseParams.getRespCode());
	}

	/**
	 * 腕带退款
	 *
	 * @param params
	 * @throws Exception
	 */
	public ResponseParams<WristbandRefundResult> wristbandRefund(WristbandRefundParams params) throws Exception {
		// Delegates unchanged, with the broad Exception contract.
		return mainService.wristbandRefund(params);
	}
}
