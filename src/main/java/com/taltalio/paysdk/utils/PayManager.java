/*
 * Starts a payment for the chosen channel and reports the outcome as a PayResponse through
 * PayResultDispatcher.globalCallback. Alipay runs on a worker thread and returns through the
 * static handler, which turns the SDK's resultStatus into an error code. WeChat sends a request
 * whose result arrives later in WxPayHandler, and UnionPay hands off to its SDK. Bank-form, URL
 * and ICBC wallet payments open in-app activities. Missing parameters end in code 6005 on each
 * channel that validates input, and nothing is reported while no global callback is set.
 */
package com.taltalio.paysdk.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.unionpay.UPPayAssistEx;
import com.taltalio.paysdk.activity.IcbcWalletActivity;
import com.taltalio.paysdk.activity.WebActivity;
import com.taltalio.paysdk.bean.IcbcWalletInfo;
import com.taltalio.paysdk.bean.Order;
import com.taltalio.paysdk.bean.PayBean;
import com.taltalio.paysdk.bean.PayCredential;
import com.lorvivan.ehui.utils.StringUtils2;
import com.taltalio.paysdk.net.ApiConfig;

import java.net.URLEncoder;
import java.util.Map;

import org.json.JSONObject;

import pay.result.PayResponse;
import pay.result.PayResultDispatcher;

/**
 * 支付渠道管理，根据渠道跳转支付
 * 
 */
public class PayManager {
    /**
     * MSG_ALI_RESULT carries the Map returned by PayTask.payV2 in msg.obj; MSG_ERROR carries
     * nothing and means the Alipay parameters failed validation.
     */
    public static final int MSG_ALI_RESULT = 101;// 支付宝回调消息
    public static final int MSG_ERROR = 102;

    @SuppressLint("HandlerLeak")
    static Handler handler = new Handler() {
        @SuppressWarnings("unchecked")
		public final void handleMessage(Message msg) {
            Object obj = msg.obj;
            PayResponse resp;
            // resultStatus maps as follows: 9000 is success (the only case with success true),
            // 8000 is still processing, 4000 is a failure with the memo appended, 6001 is a cancel
            // that uses the memo when it is not blank, 6002 is a connection error and 6004 is
            // unknown. Any other status becomes 6006, a missing status becomes 6004, and a payload
            // that is not a Map becomes 6004 through buildResponse.
            switch (msg.what) {
                case PayManager.MSG_ALI_RESULT:// 返回支付宝支付结果
                    PayLog.info("PayMan获取支付宝支付结果" + (obj != null ? obj.toString() : ""));
                    if (PayResultDispatcher.globalCallback != null) {
                        resp = new PayResponse();
                        if (obj != null && obj instanceof Map) {
                            Map<String, String> data = ((Map<String, String>) obj);
                            // The raw "result" string from the Alipay map is kept as the
                            // response's sources, failures included.
                            resp.setSources(data.get("result"));
                            String resultStatus = data.get("resultStatus");
                            if (resultStatus != null) {
                                if (resultStatus.equals("9000")) {
                                    PayLog.info("PayMan支付宝支付结果9000");
                                    resp.setErrCode(9000);
                                    resp.setMessage("支付成功");
                                    resp.setMethod("支付宝支付");
                                    resp.setSuccess(true);
                                } else if (resultStatus.equals("8000")) {
                                    PayLog.info("PayMan支付宝支付结果8000");
                                    resp.setErrCode(8000);
                                    resp.setMessage("支付正在处理中");
                                    resp.setMethod("支付宝支付");
                                    resp.setSuccess(false);
                                } else if (resultStatus.equals("4000")) {
                                    PayLog.info("PayMan支付宝支付结果4000");
                                    resp.setErrCode(4000);
                                    resp.setMessage("支付失败" +data.get("memo"));
                                    resp.setMethod("支付宝支付");
                                    resp.setSuccess(false);
                                } else if (resultStatus.equals("6001")) {
                                    PayLog.info("PayMan支付宝支付z结果6001");
                                    resp.setErrCode(6001);
                                    resp.setMessage(StringUtils2.isBlank(data.get("memo"))?"取消支付":data.get("memo"));
                                    resp.setMethod("支付宝支付");
                                    resp.setSuccess(false);
                                } else if (resultStatus.equals("6002")) {
                                    PayLog.info("PayMan支付宝支付结果6002");
                                    resp.setErrCode(6002);
                                    resp.setMessage("链接出错");
                                    resp.setMethod("支付宝支付");
                                    resp.setSuccess(false);
                                } else if (resultStatus.equals("6004")) {
                                    PayLog.info("PayMan支付宝支付结果6004");
                                    resp.setErrCode(6004);
                                    resp.setMessage("支付结果未知");
                                    resp.setMethod("支付宝支付");
                                    resp.setSuccess(false);
                                } else {
                                    PayLog.info("PayMan支付宝支付结果未知");
                                    resp.setErrCode(6006);
                                    resp.setMessage("支付错误");
                                    resp.setMethod("支付宝支付");
                                    resp.setSuccess(false);
                                }
                            } else {
                                PayLog.info("PayMan支付宝支付结果未知");
                                resp.setErrCode(6004);
                                resp.setMessage("没有获取到返回结果");
                                resp.setMethod("支付宝支付");
                                resp.setSuccess(false);
                            }
                        }else {
                            PayLog.info("PayMan支付宝支付结果未知");
                            resp = PayResultDispatcher.buildResponse(6004,"没有返回数据","支付宝支付");
                        }
                        if(PayResultDispatcher.globalCallback != null){
                            PayResultDispatcher.globalCallback.payResp(resp);
                        }
                    }
                    break;
                case PayManager.MSG_ERROR:
                    PayLog.info("PayMan支付宝支付，参数不全");
                    if (PayResultDispatcher.globalCallback != null) {
                        resp = PayResultDispatcher.buildResponse(6005, "参数不全", "支付宝支付");
                        PayResultDispatcher.globalCallback.payResp(resp);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 支付宝支付
     * 
     */
    public static void payAli(final Activity activity, PayBean bean) {
        // Each failed check below posts MSG_ERROR instead of calling the callback directly, so the
        // 6005 response is delivered through handleMessage on the handler's thread.
        if (bean == null) {
            Message msg = handler.obtainMessage();
            msg.what = MSG_ERROR;
            handler.sendMessage(msg);
            return;
        }
        PayCredential credential = bean.getCredential();
        if (credential == null) {
            Message msg = handler.obtainMessage();
            msg.what = MSG_ERROR;
            handler.sendMessage(msg);
            return;
        }
        Object aliObj = credential.getALI_APP();
        // The Alipay credential must be a non-empty String; a JSONObject or any other type counts
        // as missing.
        if (aliObj == null || !(aliObj instanceof String)) {
            Message msg = handler.obtainMessage();
            msg.what = MSG_ERROR;
            handler.sendMessage(msg);
            return;
        }
        final String aliInfo = (String) aliObj;
        if (TextUtils.isEmpty(aliInfo)) {
            Message msg = handler.obtainMessage();
            msg.what = MSG_ERROR;
            handler.sendMessage(msg);
            return;
        }
        PayLog.info("PayMan开始支付宝支付");
        // payV2 blocks until the user leaves the Alipay flow, so it runs on its own thread and
        // passes its result map back through the handler.
        Thread payThread = new Thread(new Runnable() {
            @Override
            public final void run() {
                PayTask alipay = new PayTask(activity);
                Map<String, String> result = alipay.payV2(aliInfo, true);
                Message msg = handler.obtainMessage();
                msg.obj = result;
                msg.what = PayManager.MSG_ALI_RESULT;
                handler.sendMessage(msg);
            }
        });
        payThread.start();
    }

    /**
     * 预留1，后续新增支付渠道，可调用此方法
     * 
     */
    static void payReserved1(Activity activity) {

    }

    /**
     * 预留2，后续新增支付渠道，可调用此方法
     * 
     */
    static void payReserved2(Activity activity) {

    }

    /**
     * 银联支付
     * 
     */
    static void payUnionPay(Activity activity, PayBean bean) {
        // Without a String UP_APP credential, this falls back to the HTML form or direct URL
        // carried by the same bean.
        PayCredential credential = bean.getCredential();
        if (credential == null) {
            payHtmlOrUrl(activity, bean);
            return;
        }
        Object unionObj = credential.getUP_APP();
        if (unionObj == null || !(unionObj instanceof String)) {
            payHtmlOrUrl(activity, bean);
            return;
        }
        PayLog.info("PayMan开始银联支付");
        String upInfo = (String) bean.getCredential().getUP_APP();
        //获取环境
        String debug = PayLauncher.getInstance().getEnabled()?"01":"00";
        UPPayAssistEx.startPay(activity, null, null, upInfo, debug);
    }

    /**
     * 支付渠道是：微信支付
     * 
     */
    static void payWeChat(Activity activity,PayBean bean) {
        // Unlike payAli, these parameter errors are reported synchronously with code 6005, and
        // WX_APP must be a JSONObject.
        if (bean == null) {
            PayLog.info("PayMan微信支付参数不全");
            if (PayResultDispatcher.globalCallback != null) {
                PayResponse resp = PayResultDispatcher.buildResponse(6005, "参数不全", "微信支付");
                PayResultDispatcher.globalCallback.payResp(resp);
            }
            return;
        }
        PayCredential credential = bean.getCredential();
        if (credential == null) {
            PayLog.info("PayMan微信支付参数不全");
            if (PayResultDispatcher.globalCallback != null) {
                PayResponse resp = PayResultDispatcher.buildResponse(6005, "参数不全", "微信支付");
                PayResultDispatcher.globalCallback.payResp(resp);
            }
            return;
        }
        Object wxObj = credential.getWX_APP();
        if (wxObj == null || !(wxObj instanceof JSONObject)) {
            PayLog.info("PayMan微信支付参数不全");
            if (PayResultDispatcher.globalCallback != null) {
                PayResponse resp = PayResultDispatcher.buildResponse(6005, "参数不全", "微信支付");
                PayResultDispatcher.globalCallback.payResp(resp);
            }
            return;
        }
        PayLog.info("PayMan开始微信支付");
        JSONObject wxInfo = (JSONObject) wxObj;
        IWXAPI api = WXAPIFactory.createWXAPI(activity, null);
        api.registerApp(wxInfo.optString("appid"));
        // The app id is stored statically so that a WxPayHandler built later passes the same id to
        // createWXAPI; payWeChat therefore has to run before that handler is constructed.
        WxPayHandler.appId = wxInfo.optString("appid");
        // optString gives "" for any missing key, so an incomplete JSON still builds a request,
        // and only a false sendReq is reported here.
        PayReq wxPayReq = new PayReq();
        wxPayReq.appId = wxInfo.optString("appid");
        wxPayReq.partnerId = wxInfo.optString("partnerid");
        wxPayReq.prepayId = wxInfo.optString("prepayid");
        wxPayReq.packageValue = wxInfo.optString("package");
        wxPayReq.nonceStr = wxInfo.optString("nonceStr");
        wxPayReq.timeStamp = wxInfo.optString("timeStamp");
        wxPayReq.sign = wxInfo.optString("sign");
        // A false return yields code 6009 at once; when sendReq succeeds, the outcome arrives
        // later through WxPayHandler.onResp.
        if (!api.sendReq(wxPayReq)) {
            PayLog.info("PayMan发起微信支付失败");
            if (PayResultDispatcher.globalCallback != null) {
                PayResponse resp = PayResultDispatcher.buildResponse(6009, "微信支付失败", "微信支付");
                PayResultDispatcher.globalCallback.payResp(resp);
            }
        }
    }

    static void payIcbcWallet(Activity activity, Order order, IcbcWalletInfo icbcWallet){
        // Hands the order and wallet data to IcbcWalletActivity; no result is reported from here.
        Intent intent = IcbcWalletActivity.createIntent(activity, order,icbcWallet);
        activity.startActivity(intent);
    }
    static void payBankForm(final Activity activity, PayBean bean) {
        PayLog.info("PayMan银联表单支付，表单为：" + bean.getHtml());
        Intent intent = WebActivity.createIntent(activity, null, bean.getHtml(), "BANK");
        activity.startActivity(intent);
    }

    static void payByUrl(final Activity activity, PayBean bean) {
        PayLog.info("PayMan默认支付，使用链接：" + bean.getDirectUrl());
        Intent intent = new Intent(activity, WebActivity.class);
        // HTML wins when it is non-blank and not the literal text "null". Otherwise the direct URL
        // gets a redirect_url parameter holding the URL-encoded result page under
        // ApiConfig.baseUrl. That parameter is joined with "&", so directUrl is expected to carry
        // a query string already.
        if (!StringUtils2.isBlank(bean.getHtml()) && bean.getHtml() != null
                && !bean.getHtml().equalsIgnoreCase("null")){
            intent.putExtra("data", bean.getHtml());
        }else if(bean.getDirectUrl() != null){
            String url = bean.getDirectUrl() + "&redirect_url=" + URLEncoder.encode(ApiConfig.baseUrl + "h5/hosPayResult");
            PayLog.info("PayMan微信支付，使用链接：" + url);
            intent.putExtra("url",url);
        }
        // chargeNo and the DEFAULT channel are always added; with neither HTML nor URL, the
        // activity starts without a data or url extra.
        intent.putExtra("chargeNo",bean.getChargeNo());
        intent.putExtra("channel", "DEFAULT");
        activity.startActivity(intent);
    }

    static void payHtmlOrUrl(Activity activity,PayBean bean){
        // HTML takes priority over the direct URL; when both are empty, the 6005 response carries
        // the method label "微信支付" whichever channel called this.
        if(!TextUtils.isEmpty(bean.getHtml())){
            payBankForm(activity, bean);
            return;
        }else if(!TextUtils.isEmpty(bean.getDirectUrl())){
            payByUrl(activity,bean);
            return;
        }
        if (PayResultDispatcher.globalCallback != null) {
            PayResponse resp = PayResultDispatcher.buildResponse(6005, "参数不全", "微信支付");
            PayResultDispatcher.globalCallback.payResp(resp);
        }
    }
}
