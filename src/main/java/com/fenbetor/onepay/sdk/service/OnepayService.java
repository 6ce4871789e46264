/*
 * Acts as a client facade over the inherited MainService, turning each payment operation into one
 * call. Most methods pair a TransType code with a params object and a result class. They pass
 * these to the inherited doBusiness for a single result, or to doBusinessArray for a list. Three
 * URL builders make no remote call: they encrypt a JSONObject with the shared appId, appSecret and
 * encryptType, then append it to a fixed inherited base URL. The cashier pair is different:
 * getCashierParams signs and encrypts a request envelope, and createCashier appends that envelope
 * to payPlatUrl.
 */
package com.fenbetor.onepay.sdk.service;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.fenbetor.onepay.sdk.domain.AuthenticationParams;
import com.fenbetor.onepay.sdk.domain.AuthenticationResult;
import com.fenbetor.onepay.sdk.domain.CancelParams;
import com.fenbetor.onepay.sdk.domain.CancelResult;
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
import com.fenbetor.onepay.sdk.domain.RequestParams;
import com.fenbetor.onepay.sdk.domain.ResponseParams;
import com.fenbetor.onepay.sdk.domain.SignInfoParams;
import com.fenbetor.onepay.sdk.domain.SignInfoResult;
import com.fenbetor.onepay.sdk.domain.SocialCardParams;
import com.fenbetor.onepay.sdk.domain.TransferParams;
import com.fenbetor.onepay.sdk.domain.TransferResult;
import com.fenbetor.onepay.sdk.domain.TransmitParams;
import com.fenbetor.onepay.sdk.domain.TransmitResult;
import com.fenbetor.onepay.sdk.domain.WristbandRefundParams;
import com.fenbetor.onepay.sdk.domain.WristbandRefundResult;
import com.fenbetor.onepay.sdk.enums.TransType;
import com.fenbetor.onepay.sdk.exception.PayException;
import com.fenbetor.onepay.sdk.utils.DateUtil;
import com.fenbetor.onepay.sdk.utils.SecurityUtil;
import com.fenbetor.onepay.sdk.utils.Signature;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressWarnings("unchecked")
public class OnepayService extends MainService {

	/**
	 * Hands every credential to MainService, whose fields (appId, appSecret, signType,
	 * encryptType, payPlatUrl) every method below reads rather than taking them as arguments.
	 */
	public OnepayService(String appId, String appSecret, String signType, String encryptType, String payPlatUrl) {
		super(appId, appSecret, signType, encryptType, payPlatUrl);
	}

	/**
	 * Omits payPlatUrl, so the base that createCashier prefixes comes only from whatever
	 * MainService assigns in this constructor.
	 */
	public OnepayService(String appId, String appSecret, String signType, String encryptType) {
		super(appId, appSecret, signType, encryptType);
	}

	/**
	 * 身份认证类交易
	 * @throws PayException
	 */
	public ResponseParams<AuthenticationResult> authentication(AuthenticationParams params) throws PayException {
		// The TransType code selects the remote operation, and the class argument tells doBusiness
		// what type the response param is bound to.
		return this.doBusiness(TransType.OP_TRADE_AUTHENTICATION.getCode(), params, AuthenticationResult.class);
	}

	/**
	 * 取消类交易
	 * @throws PayException
	 */
	public ResponseParams<CancelResult> cancel(CancelParams params) throws PayException {
		return this.doBusiness(TransType.CANCEL.getCode(), params, CancelResult.class);
	}

	/**
	 * 支付
	 * @throws PayException
	 */
	public ResponseParams<ChargeResult> charge(ChargeParams params) throws PayException {
		return this.doBusiness(TransType.CHARGE.getCode(), params, ChargeResult.class);
	}

	/**
	 * 关闭交易
	 * @throws PayException
	 */
	public ResponseParams<CloseResult> close(CloseParams params) throws PayException {
		return this.doBusiness(TransType.CLOSE.getCode(), params, CloseResult.class);
	}

	/**
	 * 生成收银地址，可选对参数做URL编码
	 */
	public String createCashier(ChargeParams params, boolean urlEncode) throws PayException{
		try {
			// getCashierParams runs once on whichever branch is taken. With urlEncode true, the
			// JSON is percent-encoded as UTF-8 so braces, quotes and plus signs survive as one
			// query value. With false, the raw JSON is appended for callers that encode it
			// themselves.
			return payPlatUrl+"?param="+((urlEncode) ? URLEncoder.encode(getCashierParams(params),"utf-8") : getCashierParams(params));
		} catch (UnsupportedEncodingException e) {
			// UTF-8 is a charset every Java runtime must support, so this branch is not expected
			// to run. A PayException from getCashierParams passes through untouched because only
			// UnsupportedEncodingException is caught.
			throw new PayException("收银地址生成失败");
		}
	}

	/**
	 * 生成加密参数的医保支付地址
	 * @throws PayException
	 */
	public ResponseParams<JSONObject> createMedPayUrl(JSONObject params) throws PayException {
        String payUrl;
        try {
            // The whole JSONObject is serialized and encrypted as one string. Unlike
            // getCashierParams, no signature or timestamp is attached, so the ciphertext alone
            // carries the request.
            String encryptData = SecurityUtil.encrypt(JSON.toJSONString(params), encryptType, appSecret, appId);
            payUrl = medPayUrl+"?appId="+appId+"&aesdata="+encryptData;
		} catch (Exception e) {
			// Any failure from serialization or encryption surfaces to the caller as a
			// PayException wrapping the cause.
			throw new PayException(e);
		}
		JSONObject data = new JSONObject();
        data.put("payUrl",payUrl);
        ResponseParams<JSONObject> responseParams = new ResponseParams<>();
        // The response is assembled locally with code "000000". It only means the URL was built;
        // no server has seen the request.
        responseParams.setRespCode("000000");
        responseParams.setParam(data);
		return responseParams;
	}

	/**
	 * 获取二维码页面地址
	 * @throws PayException
	 */
	public ResponseParams<JSONObject> createMedQrUrl(JSONObject params) throws PayException {
        String medQrUrl;
        try {
            String encryptData = SecurityUtil.encrypt(JSON.toJSONString(params), encryptType, appSecret, appId);
            // Same encrypt-and-append steps as createMedPayUrl, with medQrCodeUrl as the base. The
            // result is stored under the key "medQrUrl" rather than "payUrl", so callers must read
            // the matching key.
            medQrUrl = medQrCodeUrl +"?appId="+appId+"&aesdata="+encryptData;
        } catch (Exception e) {
            throw new PayException(e);
        }
        JSONObject data = new JSONObject();
        data.put("medQrUrl",medQrUrl);
        ResponseParams<JSONObject> responseParams = new ResponseParams<>();
        responseParams.setRespCode("000000");
        responseParams.setParam(data);
        return responseParams;
    }

	/**
	 * 生成社保卡相关的支付地址
	 * @throws PayException
	 */
	public ResponseParams<JSONObject> createSicardPayUrl(JSONObject params) throws PayException {
        String payUrl;
        try {
            String encryptData = SecurityUtil.encrypt(JSON.toJSONString(params), encryptType, appSecret, appId);
            // Identical to createMedPayUrl apart from the mmpayUrl base, and it uses the same
            // "payUrl" response key.
            payUrl = mmpayUrl +"?appId="+appId+"&aesdata="+encryptData;
        } catch (Exception e) {
            throw new PayException(e);
        }
        JSONObject data = new JSONObject();
        data.put("payUrl",payUrl);
        ResponseParams<JSONObject> responseParams = new ResponseParams<>();
        responseParams.setRespCode("000000");
        responseParams.setParam(data);
        return responseParams;
    }

	/**
	 * 下载账单
	 * @throws PayException
	 */
	public ResponseParams<DownloadBillResult> downloadBill(DownloadBillParams params) throws PayException {
		return this.doBusiness(TransType.DOWNLOAD_BILL.getCode(), params, DownloadBillResult.class);
	}

	/**
	 * 生成收银台请求参数（签名并加密后的JSON串）
	 * @throws PayException
	 */
	public String getCashierParams(ChargeParams params) throws PayException{
		try {
			RequestParams requestParams = new RequestParams();

			// The timestamp is set before signing, so it is covered by the sign computed below.
			String timestamp = DateUtil.getCurrentDateTime();

			requestParams.setAppId(appId);
			requestParams.setSignType(signType);
			requestParams.setEncryptType(encryptType);
			requestParams.setTimestamp(timestamp);
			requestParams.setParam(params);
			// Uses CASHIER_CHARGE, while initCashier uses CASHIER_PREORDER through a server call;
			// the two codes are not interchangeable.
			requestParams.setTransType(TransType.CASHIER_CHARGE.getCode());
			// Signing must happen here, while param still holds the plaintext ChargeParams and
			// encryptData is unset. Moving it after the param is cleared would sign a null param
			// instead.
			requestParams.setSign(Signature.createSign(requestParams,appSecret));

			// 加密操作
			String encryptData = SecurityUtil.encrypt(JSON.toJSONString(requestParams.getParam()), encryptType, appSecret, appId);
			requestParams.setEncryptData(encryptData);
			// Clearing param keeps the plaintext out of the returned JSON, because fastjson omits
			// null fields by default. encryptData is then the only carrier of the order.
			requestParams.setParam(null);

			return JSON.toJSONString(requestParams);
		} catch (Exception e){
			throw new PayException(e);
		}
	}

	/**
	 * 生成收银台订单
	 * @throws PayException
	 */
	public ResponseParams<ChargeResult> initCashier(ChargeParams params) throws PayException {
		return this.doBusiness(TransType.CASHIER_PREORDER.getCode(), params, ChargeResult.class);
	}

    public ResponseParams<Object> passiveSiCardInfo(SocialCardParams params) throws PayException {
        // Object.class leaves the response param untyped, so callers get no typed result fields
        // here.
        return this.doBusiness(TransType.HOS_SOCIAL_BIND_QUERY.getCode(), params, Object.class);
    }

	/**
	 * 获取POS终端用户签到信息
	 * @throws PayException
	 */
	public ResponseParams<PosSignInfoResult> posSignInfo(PosSignInfoParams params) throws PayException {
		return this.doBusiness(TransType.POS_SIGN_INFO.getCode(), params, PosSignInfoResult.class);
	}

	/**
	 * 查询支付交易
	 * @throws PayException
	 */
	public ResponseParams<ChargeVO> queryCharge(String outChargeNo) throws PayException {
		// The query body is a one-entry map rather than a params class. A null outChargeNo is
		// stored as a null value and reaches doBusiness unchecked.
		Map<String,Object> params = new HashMap<>();
		params.put("outChargeNo",outChargeNo);
		return this.doBusiness(TransType.QUERY_CHARGE.getCode(), params, ChargeVO.class);
	}

	/**
	 * 查询支付交易列表
	 * @throws PayException
	 */
	public ResponseParams<List<ChargeVO>> queryChargeList(QueryParams params) throws PayException {
		// doBusinessArray binds each element of the response list to ChargeVO rather than binding
		// a single object.
		return this.doBusinessArray(TransType.QUERY_CHARGE_LIST.getCode(), params, ChargeVO.class);
	}

	/**
	 * 动态二维码查询
	 * @throws PayException
	 */
	public ResponseParams<QRCodeResult> queryQRCode(QRCodeParams params) throws PayException {
		return this.doBusiness(TransType.QUERY_QRCODE.getCode(), params, QRCodeResult.class);
	}

	/**
	 * 查询退款交易详情
	 * @throws PayException
	 */
	public ResponseParams<RefundVO> queryRefund(String outRefundNo) throws PayException {
		// Mirrors queryCharge, with the single key "outRefundNo".
		Map<String,Object> params = new HashMap<>();
		params.put("outRefundNo",outRefundNo);
		return this.doBusiness(TransType.QUERY_REFUND.getCode(), params, RefundVO.class);
	}

	/**
	 * 查询退款交易列表
	 * @throws PayException
	 */
	public ResponseParams<List<RefundVO>> queryRefundList(QueryParams params) throws PayException {
		return this.doBusinessArray(TransType.QUERY_REFUND_LIST.getCode(), params, RefundVO.class);
	}

	/**
	 * 退款交易
	 * @throws PayException
	 */
	public ResponseParams<RefundResult> refund(RefundParams params) throws PayException {
		return this.doBusiness(TransType.REFUND.getCode(), params, RefundResult.class);
	}

	/**
	 * 保存签约信息
	 * @throws PayException
	 */
	public ResponseParams<SignInfoResult> saveSignInfo(SignInfoParams params) throws PayException {
		return this.doBusiness(TransType.SAVE_SIGNINFO.getCode(), params, SignInfoResult.class);
	}

	public ResponseParams<Object> siCardInfo(SocialCardParams params) throws PayException {
        // Takes the same SocialCardParams as passiveSiCardInfo and differs only in the TransType
        // code, HOS_SOCIAL_CARD_QUERY instead of HOS_SOCIAL_BIND_QUERY.
        return this.doBusiness(TransType.HOS_SOCIAL_CARD_QUERY.getCode(), params, Object.class);
    }

	public ResponseParams<SignInfoResult> signInfo(SignInfoParams params) throws PayException {
		// Shares parameter and result types with saveSignInfo and signInfoByUserId; only the
		// SIGN_INFO code tells the server which lookup to run.
		return this.doBusiness(TransType.SIGN_INFO.getCode(), params, SignInfoResult.class);
	}

	/**
	 * 通过用户id获取用户签到信息
	 * @throws PayException
	 */
	public ResponseParams<SignInfoResult> signInfoByUserId(SignInfoParams params) throws PayException {
		return this.doBusiness(TransType.SIGN_INFO_USERID.getCode(), params, SignInfoResult.class);
	}

	/**
	 * 转账类交易
	 * @throws PayException
	 */
	public ResponseParams<TransferResult> transfer(TransferParams params) throws PayException {
		return this.doBusiness(TransType.OP_TRADE_TRANSFER.getCode(), params, TransferResult.class);
	}

	/**
	 * pos终端传输
	 * @throws PayException
	 */
	public ResponseParams<TransmitResult> transmit(TransmitParams params) throws PayException {
		return this.doBusiness(TransType.DLL_POS_TRANSMIT.getCode(), params, TransmitResult.class);
	}

	public ResponseParams<WristbandRefundResult> wristbandRefund(WristbandRefundParams refundParams) throws PayException {
		// Follows the same doBusiness pattern as refund but with its own code and types, so the
		// two refund paths do not share a response shape.
		return this.doBusiness(TransType.WRISTBAND_REFUND.getCode(), refundParams, WristbandRefundResult.class);
	}
}
