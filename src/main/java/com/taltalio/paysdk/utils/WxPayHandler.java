/*
 * Receives the WeChat SDK's result for the activity's intent and turns it into a PayResponse for
 * PayResultDispatcher.globalCallback. The constructor builds the API with the static appId, which
 * PayManager.payWeChat sets before sending the request. It then passes the activity's intent
 * straight to handleIntent, which dispatches to onResp or onReq. Every outcome, including a null
 * response, is reported as exactly one PayResponse.
 */
package com.taltalio.paysdk.utils;

import android.app.Activity;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import pay.result.PayResponse;
import pay.result.PayResultDispatcher;

public class WxPayHandler implements IWXAPIEventHandler {

	private WxRespCallback callback;
	private IWXAPI api;
	private Activity activity;
	public static String appId;
	public WxPayHandler(Activity activity , WxRespCallback callback) {

		this.callback = callback;
		this.activity = activity;

		api = WXAPIFactory.createWXAPI(activity, appId);
		api.handleIntent(activity.getIntent(), this);
	}

	@Override
	public void onResp(BaseResp resp) {
		// The local callback is told first, before any mapping, even when resp is null.
		if(callback != null){
			callback.onRespHandled();
		}
		PayResponse payResponse = new PayResponse();

		if(resp == null){
			payResponse.setErrCode(6004);
			payResponse.setMessage("没有获取到返回结果");
			payResponse.setMethod("微信支付");
			payResponse.setSources(null);
			payResponse.setOpenid("");
			payResponse.setSuccess(false);

		}else{
			payResponse.setMessage(resp.errStr);
			payResponse.setSources(resp);
			payResponse.setOpenid(resp.openId);
			// ERR_OK maps to 9000 and success, user cancel maps to 6001, and auth denied maps to
			// 6003. Any other code maps to 6006, with errStr, errCode and openId joined into the
			// message, which replaces the errStr set above in every case.
			switch (resp.errCode) {
				case BaseResp.ErrCode.ERR_OK:
					payResponse.setSuccess(true);
					payResponse.setErrCode(9000);
					payResponse.setMethod("微信支付");
					payResponse.setMessage("支付成功");
					break;
				case BaseResp.ErrCode.ERR_USER_CANCEL:
					//取消
					payResponse.setSuccess(false);
					payResponse.setErrCode(6001);
					payResponse.setMethod("微信支付");
					payResponse.setMessage("取消成功");
					break;
				case BaseResp.ErrCode.ERR_AUTH_DENIED:
					//授权失败
					payResponse.setSuccess(false);
					payResponse.setErrCode(6003);
					payResponse.setMethod("微信支付");
					payResponse.setMessage("授权失败");
					break;
				default:
					String result = "onResp  errStr" + resp.errStr + "  errcode:" +  resp.errCode
							+ "  openid:" +  resp.openId;
					payResponse.setSuccess(false);
					payResponse.setErrCode(6006);
					payResponse.setMethod("微信支付");
					payResponse.setMessage(result);
					break;
			}
		}

		if(PayResultDispatcher.globalCallback != null){
			PayResultDispatcher.globalCallback.payResp(payResponse);
		}
	}

	@Override
	public void onReq(BaseReq req) {

	}

	public static interface WxRespCallback {
		void onRespHandled();
	}
	/**
	 * Re-runs handleIntent on whatever intent the activity currently holds, so a result delivered
	 * in a later intent is processed once the activity has switched to it.
	 */
	public void reHandleIntent(){
		api.handleIntent(activity.getIntent(), this);
	}
}
