/*
 * Hosts a payment page in a WebView and turns what happens there into a single PayResponse that is
 * sent to PayResultDispatcher.globalCallback before the activity finishes. onCreate builds the
 * layout, configures the WebView and loads either a URL (with a Referer header) or an HTML string
 * from the launch intent. Each navigation is first offered to the Alipay SDK's PayTask
 * interceptor. Otherwise it is matched against a success marker, custom app schemes and a
 * result-page path. The shared flags hosPayReturned and weixinLaunched decide in onResume whether
 * to query the order on a worker thread, whose outcome comes back through messageHandler on the
 * main thread.
 */
package com.taltalio.paysdk.activity;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ZoomButtonsController;

import com.alipay.sdk.app.H5PayCallback;
import com.alipay.sdk.app.PayTask;
import com.alipay.sdk.util.H5PayResultModel;
import com.taltalio.paysdk.bean.OrderQuery;
import com.taltalio.paysdk.net.ApiConfig;
import com.taltalio.paysdk.net.HttpHelper;
import com.lorvivan.ehui.utils.StringUtils2;
import com.taltalio.paysdk.utils.PayLog;
import com.taltalio.paysdk.weight.WaitDialog;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import pay.result.PayResponse;
import pay.result.PayResultDispatcher;

public class WebActivity extends Activity {
    /**
     * what codes for messageHandler; only queryOrder's worker thread posts them, and each query
     * posts exactly one.
     */
    public static final int MSG_QUERY_SUCCESS = 101;
    public static final int MSG_QUERY_FAILED = 102;
    WebView webView;
    String channel;
    WaitDialog loadingDialog;
    private String chargeNo;
    /**
     * Raw map filled once in onCreate with Referer set to ApiConfig.baseUrl and reused for every
     * loadUrl, so both the first page and later in-WebView navigations carry the same Referer.
     */
    Map headers = new HashMap();
    /**
     * Set when the hosPayResult page was reached, which means a result was already reported from
     * its query string; onResume then skips the order query.
     */
    public boolean hosPayReturned = false;// 已跳转到支付结果页
    /**
     * Set only after startActivity for a weixin pay URL succeeded, so onResume knows the user is
     * coming back from the external app and the order status must be fetched.
     */
    public boolean weixinLaunched = false;// 微信调起
    /**
     * One instance reused for the activity's life: the worker thread in queryOrder parses into it,
     * and messageHandler reads it after MSG_QUERY_SUCCESS arrives.
     */
    private OrderQuery orderQuery = new OrderQuery();

    /**
     * Builds the explicit intent whose "url", "data" and "channel" extras onCreate reads; onCreate
     * also reads a "chargeNo" extra, which the caller must add to the returned intent itself for
     * queryOrder to use it.
     */
    public static Intent createIntent(Activity activity, String url, String data, String channel) {
        Intent explicitIntent = new Intent(activity, WebActivity.class);
        explicitIntent.putExtra("url", url);
        explicitIntent.putExtra("data", data);
        explicitIntent.putExtra("channel", channel);
        return explicitIntent;
    }

    /**
     * Parses an intent: URI, adds CATEGORY_BROWSABLE and clears any component named in the URI so
     * resolution goes only by action, data and categories; any parse or launch exception is
     * reported as a 4000 missing-client failure.
     */
    private void launchIntentUri(String uri) {
        try {
            // 使用Intent
            Intent intent = Intent.parseUri(uri, Intent.URI_INTENT_SCHEME);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            intent.setComponent(null);
            startActivity(intent);
            // Finishing right after the hand-off means no result is reported from this path; the
            // external app owns the flow from here.
            finish();
        } catch (Exception e) {
            finishWithResult("支付宝支付", 4000, "未检测到支付宝客户端，请安装后重试");
        }
    }

    /**
     * Uses reflection to put a fresh ZoomButtonsController with hidden zoom controls into
     * WebView's private mZoomButtonsController field. Where that field does not exist,
     * NoSuchFieldException is logged and nothing changes; passing a View that is not a WebView
     * makes field.set throw IllegalArgumentException, which is also only logged.
     */
    private static void hideZoomControls(View webView) {
        Field field = null;
        try {
            field = WebView.class.getDeclaredField("mZoomButtonsController");
            field.setAccessible(true);
            ZoomButtonsController mZoomButtonsController = null;
            try {
                mZoomButtonsController = new ZoomButtonsController(webView);
                mZoomButtonsController.getZoomControls().setVisibility(View.GONE);
                field.set(webView, mZoomButtonsController);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
    }

    public boolean isAlipayInstalled() {
        final Uri uri = Uri.parse("alipays://platformapi/startApp");
        final Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        ComponentName componentName = intent.resolveActivity(getPackageManager());
        return componentName != null;
    }

    /**
     * Maps the interceptor's result code string to a response: only "9000" reports success, the
     * listed codes keep their own status and message, and any other string becomes 6006. A null
     * model or null code is caught first, because switching on a null String would throw
     * NullPointerException.
     */
    public void handleAlipayResult(H5PayResultModel payResult) {
        if (payResult == null || payResult.getResultCode() == null) {
            finishWithResult("支付宝支付", 6004, "没有获取到返回结果");
            return;
        }
        String resultStatus = payResult.getResultCode();
        // 判断resultStatus 为9000则代表支付成功
        switch (resultStatus) {
            case "9000":
                finishPaySuccess("支付宝支付");
                break;
            case "4000":
                finishWithResult("支付宝支付", 4000, "支付失败");
                break;
            case "6001":
                finishWithResult("支付宝支付", 6001, "取消支付");
                break;
            case "8000":
                finishWithResult("支付宝支付", 8000, "支付正在处理中");
                break;
            case "6004":
                finishWithResult("支付宝支付", 6004, "支付结果未知");
                break;
            case "6002":
                finishWithResult("支付宝支付", 6002, "链接出错");
                break;
            default:
                finishWithResult("支付宝支付", 6006, "支付错误");
                break;
        }
    }

    /**
     * Always reports success=false, and finishes whether or not a global callback is registered,
     * so with no callback the result is dropped.
     */
    public void finishWithResult(String method, int resultStatus, String resultMsg) {
        PayResponse payResponse = new PayResponse();
        payResponse.setMethod(method);
        payResponse.setErrCode(resultStatus);
        payResponse.setMessage(resultMsg);
        payResponse.setSuccess(false);
        if (null != PayResultDispatcher.globalCallback) {
            PayResultDispatcher.globalCallback.payResp(payResponse);
        }
        finish();
    }

    /**
     * Side effect: assigns the webView field, so this must run before configureWebView(webView)
     * and loadUrl in onCreate or those would see null. The root is a vertical LinearLayout whose
     * background has alpha 00, which makes it fully transparent, and the WebView fills it.
     */
    public View createContentLayout() {
        LinearLayout contentLayout = new LinearLayout(this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, 0);
        params.width = LinearLayout.LayoutParams.FILL_PARENT;
        params.height = LinearLayout.LayoutParams.FILL_PARENT;
        contentLayout.setLayoutParams(params);
        contentLayout.setBackgroundColor(Color.parseColor("#00000000"));
        contentLayout.setOrientation(LinearLayout.VERTICAL);

        webView = new WebView(this);
        LinearLayout.LayoutParams webViewParams = new LinearLayout.LayoutParams(0, 0);
        webViewParams.width = LinearLayout.LayoutParams.FILL_PARENT;
        webViewParams.height = LinearLayout.LayoutParams.FILL_PARENT;
        webView.setLayoutParams(webViewParams);
        contentLayout.addView(webView);

        return contentLayout;
    }

    /**
     * 查询订单详情
     */
    public void queryOrder() {
        // HttpHelper.get does blocking network I/O, so it runs on a new thread, and every outcome
        // is handed back to the main thread as a message rather than touching views or finishing
        // here.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (loadingDialog != null) {
                        loadingDialog.showSafely();
                    }
                    // If the activity was started without a "chargeNo" extra, chargeNo is null and
                    // string concatenation puts the text "null" into the query.
                    String url = ApiConfig.baseUrl + "/cashier/query?chargeNo=" + chargeNo
                        + "&platType=app";
                    PayLog.info("TaltalioActivity获取订单信息 请求:" + url);
                    String result = HttpHelper.get(url);
                    PayLog.info("TaltalioActivity获取订单信息 结果:" + result);
                    // A null or empty body is treated as a failed query without attempting to
                    // parse it.
                    if (TextUtils.isEmpty(result)) {
                        Message msg = messageHandler.obtainMessage();
                        msg.obj = "没有获取到订单信息";
                        msg.what = MSG_QUERY_FAILED;
                        messageHandler.sendMessage(msg);
                    } else {
                        orderQuery.parse(result);
                        // Only status "SUCCESS" leads to the chargeStat mapping in the handler.
                        // For "ERROR" the raw body is parsed again to take its "result" field as
                        // the message, and other statuses pass getResult(). The handler reports
                        // the same fixed message for every failure, so msg.obj does not change
                        // what the caller receives.
                        if ("SUCCESS".equals(orderQuery.getStatus())) {
                            messageHandler.sendEmptyMessage(MSG_QUERY_SUCCESS);
                        } else if ("ERROR".equals(orderQuery.getStatus())) {
                            JSONObject errObj = new JSONObject(result);
                            Message msg = messageHandler.obtainMessage();
                            msg.obj = errObj.optString("result");
                            msg.what = MSG_QUERY_FAILED;
                            messageHandler.sendMessage(msg);
                        } else {
                            Message msg = messageHandler.obtainMessage();
                            msg.obj = orderQuery.getResult();
                            msg.what = MSG_QUERY_FAILED;
                            messageHandler.sendMessage(msg);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Message msg = messageHandler.obtainMessage();
                    msg.obj = "获取订单信息失败";
                    msg.what = MSG_QUERY_FAILED;
                    messageHandler.sendMessage(msg);
                }
            }
        });
        thread.start();
    }

    /**
     * Created by the no-argument constructor while the activity is being built, so it is bound to
     * the main thread's Looper. That is what lets the worker thread's messages dismiss the dialog
     * and call finish on the UI thread.
     */
    Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
            // 查询订单成功
            case MSG_QUERY_SUCCESS:
                if (loadingDialog != null) {
                    loadingDialog.dismissSafely();
                }
                // A missing result object or chargeStat is reported as a 6001 cancellation rather
                // than as an unknown result.
                if (orderQuery == null || orderQuery.getResult() == null
                    || orderQuery.getResult().getChargeStat() == null) {
                    PayResponse payResponse = new PayResponse();
                    payResponse.setMethod("微信支付");
                    payResponse.setMessage("取消支付！");
                    payResponse.setErrCode(6001);
                    payResponse.setSuccess(false);
                    if (null != PayResultDispatcher.globalCallback) {
                        PayResultDispatcher.globalCallback.payResp(payResponse);
                    }
                    finish();
                    return;
                }
                // 订单结果
                String chargeStat = orderQuery.getResult().getChargeStat();
                // chargeStat mapping: "0" gives success 9000, "2" gives failure 4000, "3" gives
                // pending 8000, and "1", "7" or any other value gives cancellation 6001. The break
                // and return statements both end handling, since every branch finishes the
                // activity.
                switch (chargeStat) {
                case "0":
                    PayResponse payResponse = new PayResponse();
                    payResponse.setMethod("微信支付");
                    payResponse.setMessage("支付成功！");
                    payResponse.setErrCode(9000);
                    payResponse.setSuccess(true);
                    if (null != PayResultDispatcher.globalCallback) {
                        PayResultDispatcher.globalCallback.payResp(payResponse);
                    }
                    finish();
                    break;
                case "1":
                    PayResponse payResponse11 = new PayResponse();
                    payResponse11.setMethod("微信支付");
                    payResponse11.setMessage("取消支付！");
                    payResponse11.setErrCode(6001);
                    payResponse11.setSuccess(false);
                    if (null != PayResultDispatcher.globalCallback) {
                        PayResultDispatcher.globalCallback.payResp(payResponse11);
                    }
                    finish();
                    break;
                case "7":
                    PayResponse payResponse17 = new PayResponse();
                    payResponse17.setMethod("微信支付");
                    payResponse17.setMessage("取消支付！");
                    payResponse17.setErrCode(6001);
                    payResponse17.setSuccess(false);
                    if (null != PayResultDispatcher.globalCallback) {
                        PayResultDispatcher.globalCallback.payResp(payResponse17);
                    }
                    finish();
                    return;
                case "3":
                    PayResponse payResponse3 = new PayResponse();
                    payResponse3.setMethod("微信支付");
                    payResponse3.setMessage("支付中！");
                    payResponse3.setErrCode(8000);
                    payResponse3.setSuccess(false);
                    if (null != PayResultDispatcher.globalCallback) {
                        PayResultDispatcher.globalCallback.payResp(payResponse3);
                    }
                    finish();
                    break;
                case "2":
                    PayResponse payResponse2 = new PayResponse();
                    payResponse2.setMethod("微信支付");
                    payResponse2.setMessage("支付失败！");
                    payResponse2.setErrCode(4000);
                    payResponse2.setSuccess(false);
                    if (null != PayResultDispatcher.globalCallback) {
                        PayResultDispatcher.globalCallback.payResp(payResponse2);
                    }
                    finish();
                    break;
                default:
                    PayResponse payResponseUn = new PayResponse();
                    payResponseUn.setMethod("微信支付");
                    payResponseUn.setMessage("取消支付！");
                    payResponseUn.setErrCode(6001);
                    payResponseUn.setSuccess(false);
                    if (null != PayResultDispatcher.globalCallback) {
                        PayResultDispatcher.globalCallback.payResp(payResponseUn);
                    }
                    finish();
                    return;
                }
                break;
            // Covers empty responses, non-SUCCESS statuses and exceptions alike, all reported as
            // 6006 with the same message.
            case MSG_QUERY_FAILED:
                if (loadingDialog != null) {
                    loadingDialog.dismissSafely();
                }
                PayResponse failedPayResponse = new PayResponse();
                failedPayResponse.setMethod("微信支付");
                failedPayResponse.setMessage("支付结果未知！");
                failedPayResponse.setErrCode(6006);
                failedPayResponse.setSuccess(false);
                if (null != PayResultDispatcher.globalCallback) {
                    PayResultDispatcher.globalCallback.payResp(failedPayResponse);
                }
                finish();
                break;
            }
        }
    };

    /**
     * A null WebView is ignored, so no client or settings are applied at all.
     */
    public void configureWebView(final WebView webView) {
        if (webView == null) {
            return;
        }
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                super.onReceivedSslError(view, handler, error);
            }

            @Override
            public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
                PayLog.info("webview加载链接:" + url);
                // Every URL goes to PayTask first. When it recognises an Alipay H5 pay URL it
                // returns true and handles it itself, and its later result is moved onto the UI
                // thread before handleAlipayResult finishes the activity.
                boolean deal = new PayTask(WebActivity.this).payInterceptorWithUrl(url, true, new H5PayCallback() {
                    @Override
                    public void onPayResult(final H5PayResultModel result) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                PayLog.info("ali wap deal result:" + result.toString());
                                handleAlipayResult(result);
                            }
                        });
                    }
                });
                if (!deal) {
                    // Any URL containing "frontCall" counts as success with code 9999 and
                    // finishes; the method still returns true at the end, so the page is not
                    // loaded.
                    if (url != null && url.contains("frontCall")) {
                        PayResponse payResponse = new PayResponse();
                        payResponse.setMethod("银联支付");
                        payResponse.setErrCode(9999);
                        payResponse.setMessage("支付成功！");
                        payResponse.setSuccess(true);
                        if (null != PayResultDispatcher.globalCallback) {
                            PayResultDispatcher.globalCallback.payResp(payResponse);
                        }
                        finish();
                    } else if (url.startsWith("upwrp://")) { // 自定义scheme
                        Intent intent;
                        try {
                            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                            WebActivity.this.startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return true;
                    } else if (url.startsWith("weixin://wap/pay?")) { // 微信APP支付
                        Intent intentxx = new Intent();
                        intentxx.setAction(Intent.ACTION_VIEW);
                        intentxx.setData(Uri.parse(url));
                        try {
                            WebActivity.this.startActivity(intentxx);
                            weixinLaunched = true;
                        } catch (Exception e) {
                            e.printStackTrace();
                            finishWithResult("微信支付", 4000, "未检测到微信客户端，请安装后重试");
                        }
                        return true;
                    } else if (url.contains("h5/hosPayResult")) {
                        // 支付完成后跳转至设定连接
                        Uri uri = Uri.parse(url);
                        // 根据路径判断
                        if (uri.getEncodedPath().contains("h5/hosPayResult")) {
                            // Marks that the result came from the page itself, so the onResume
                            // query is skipped even if weixin was launched earlier.
                            hosPayReturned = true;
                            // Hand-rolled query parsing: split on "?", then "&", then "=". Values
                            // are not URL-decoded, pairs without a value are dropped, and extra
                            // "=" parts are ignored. For example
                            // "?channel=WX_WAP&tradeStatus=SUCCESS&x" gives {channel=WX_WAP,
                            // tradeStatus=SUCCESS}, which reports success 9000 with the weixin
                            // method name.
                            String[] tmp = url.split("\\?");
                            if (tmp.length > 1) {
                                String queryString = tmp[1];
                                Map mapRequest = new HashMap();
                                if (queryString != null) {
                                    String[] arrSplit = queryString.split("&");
                                    for (int i = 0; i < arrSplit.length; i++) {
                                        String strSplit = arrSplit[i];
                                        String strArray[] = strSplit.split("=");
                                        if (strArray.length > 1) {
                                            mapRequest.put(strArray[0], strArray[1]);
                                        }
                                    }
                                }
                                // The method name is only set when channel is exactly "WX_WAP";
                                // for any other channel it stays unset on the response.
                                PayResponse responseIntent = new PayResponse();

                                // 获取支付方式
                                if (!StringUtils2.isEmptyOrNull((String)mapRequest.get("channel"))
                                    && "WX_WAP".equals(mapRequest.get("channel"))) {
                                    responseIntent.setMethod("微信支付");
                                }
                                // 支付成功
                                if (!StringUtils2.isEmptyOrNull((String)mapRequest.get("tradeStatus"))
                                    && "SUCCESS".equals(mapRequest.get("tradeStatus"))) {
                                    responseIntent.setMessage("支付成功！");
                                    responseIntent.setErrCode(9000);
                                    responseIntent.setSuccess(true);
                                } else {
                                    responseIntent.setMessage("支付失败！");
                                    responseIntent.setErrCode(4000);
                                    responseIntent.setSuccess(false);
                                }

                                if (null != PayResultDispatcher.globalCallback) {
                                    PayResultDispatcher.globalCallback.payResp(responseIntent);
                                }
                                finish();
                            }
                        }
                        // Returns true even when the path check fails, so a URL that only mentions
                        // h5/hosPayResult in its query is neither loaded nor reported.
                        return true;
                    } else {
                        // Every other URL is loaded in this WebView with the Referer header, and
                        // the final return true stops the WebView from also loading it without the
                        // header.
                        view.loadUrl(url, headers);
                    }
                }
                return true;
            }
        });
        // 设置webView的属性
        WebSettings webSettings = webView.getSettings();
        // JavaScript, DOM storage and JavaScript window opening are enabled because the pay pages
        // run scripts. File URLs may not read other file or universal origins, while file and
        // content access themselves stay allowed.
        webSettings.setDisplayZoomControls(false);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setAllowContentAccess(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        // Appends "; Android" to the platform user agent so pages can detect this client; every
        // page loaded by this WebView sends the extended string.
        String userAgent = webSettings.getUserAgentString();
        userAgent += "; Android";
        webSettings.setUserAgentString(userAgent);
        webSettings.setAllowFileAccess(true);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webView.setVerticalScrollBarEnabled(false);
        webSettings.setDefaultTextEncodingName("utf-8"); // 默认编码
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setSupportZoom(true);
        webSettings.setDefaultFontSize(16);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setMediaPlaybackRequiresUserGesture(false); // 自动播放视频
        // Compatibility mode lets an https page load some http subresources instead of blocking
        // all of them.
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE); // 处理https请求
    }

    /**
     * Mirror of finishWithResult for the success case: code 9000 with success=true, then always
     * finish.
     */
    public void finishPaySuccess(String method) {
        PayResponse payResponse = new PayResponse();
        payResponse.setMethod(method);
        payResponse.setErrCode(9000);
        payResponse.setMessage("支付成功！");
        payResponse.setSuccess(true);
        if (null != PayResultDispatcher.globalCallback) {
            PayResultDispatcher.globalCallback.payResp(payResponse);
        }
        finish();
    }

    /**
     * Order matters: createContentLayout assigns webView before configureWebView, and headers gets
     * its Referer before the first loadUrl. If both "url" and "data" extras are present, both
     * loads are issued, URL first.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(createContentLayout());
        loadingDialog = new WaitDialog(this);

        configureWebView(webView);

        String url = getIntent().getStringExtra("url");
        channel = getIntent().getStringExtra("channel");
        chargeNo = getIntent().getStringExtra("chargeNo");
        headers.put("Referer", ApiConfig.baseUrl);
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url, headers);
        }

        String data = getIntent().getStringExtra("data");
        if (!TextUtils.isEmpty(data)) {
            // Content without "<!DOCTYPE" is treated as a fragment and wrapped in a full HTML 4.01
            // strict document. For example "<form>…</form>" becomes the doctype followed by
            // "<html><body><form>…</form></body></html>".
            if (!data.contains("<!DOCTYPE")) {
                data = "<!DOCTYPE html PUBLIC \"-//W3C//DTD HTML 4.01//EN\" \"http://www.w3.org/TR/html4/strict.dtd\"><html><body>" + data
                        + "</body></html>";
            }
            webView.loadData(data, "text/html", "UTF-8");
        }
    }

    /**
     * Runs on every resume, including the first right after onCreate, but only queries once weixin
     * was launched and no result page has been seen, which is the case when the user comes back
     * from the external app.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (!hosPayReturned && weixinLaunched) {
            queryOrder(); // 获取订单信息
        }
    }

    /**
     * Finishes without sending any PayResponse, so the caller gets no result from this exit.
     */
    public void goBack(View view) {
        finish();
    }
}
