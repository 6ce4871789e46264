/*
 * Decides how the WebView handles navigation. "e-sscard" links are swallowed, and "tel:" links go
 * to TellPhoneUtil. Links starting with "http" load in place, and any other scheme is reported to
 * ESSCCallBack as JSON with actionType "112". Any SSL error cancels the load, and each finished
 * page switches the view to a hardware layer.
 */
package hc.mhis.paic.com.essclibrary.configuration;

import android.content.Context;
import android.net.http.SslError;
import android.text.TextUtils;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;

import essclib.pingan.ai.request.biap.net.LogUtils;

import hc.mhis.paic.com.essclibrary.listener.ESSCCallBack;
import hc.mhis.paic.com.essclibrary.utils.TellPhoneUtil;

import java.util.HashMap;

public class EsscWebViewClient extends WebViewClient {

    private Context mContext;
    private ESSCCallBack mESSCCallBack;

    public EsscWebViewClient(Context context, ESSCCallBack esscCallBack) {
        this.mContext = context;
        this.mESSCCallBack = esscCallBack;
    }

    /**
     * ssl验证处理
     */
    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // Cancelling the handler aborts the load for every SSL error, so a page with an invalid
        // certificate never appears.
        handler.cancel();
    }

    /**
     * 是否需要拦截请求（声明URL调用）的，可以自定义拦截请求的handle
     * false 不拦截该链接
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        LogUtils.e("shouldOverrideUrlLoading", "url:" + url);
        // Returning true keeps the WebView from loading the URL. Only the http branch returns
        // false, so every other URL is handled or dropped here.
        if (url.startsWith("e-sscard")) {
            LogUtils.e("scheme", url);
            return true;
        } else if (url.startsWith("tel:")) {
            LogUtils.e("phone", url);
            TellPhoneUtil.toTell(mContext, url, "1");
            return true;
        } else {
            if (url.startsWith("http") || url.startsWith("https")) {
                return false;
            } else {
                try {
                    //自定义scheme
                    if (mESSCCallBack != null && !TextUtils.isEmpty(url)) {
                        HashMap map = new HashMap<>();
                        map.put("actionType", "112");
                        map.put("customScheme", url);
                        String jsonString = JSON.toJSONString(map,
                                SerializerFeature.WriteMapNullValue);
                        mESSCCallBack.onESSCResult(jsonString);
                    }

                } catch (Exception e) {
                    LogUtils.e("jsonerror" + e.toString());
                }
                return true;
            }
        }
    }

    /**
     * webview加载完后设置webview的状态
     */
    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        LogUtils.e("url", url);
        // 开启硬件加速
        view.setLayerType(View.LAYER_TYPE_HARDWARE, null);
    }
}
