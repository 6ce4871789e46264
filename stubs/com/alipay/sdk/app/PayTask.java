// Stand-in for the Alipay SDK's PayTask (no registry serves it). There is no Alipay client or
// server: every payment answers unpaid (resultStatus 6001, user left without paying).
package com.alipay.sdk.app;

import android.app.Activity;

import com.alipay.sdk.util.H5PayResultModel;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("memo", "not paid: no Alipay client");
        result.put("result", "");
        return result;
    }

    /**
     * An Alipay H5 cashier URL (one naming alipay) is taken over and answered unpaid (6001); any
     * other URL is left to the caller's WebView (false).
     */
    public boolean payInterceptorWithUrl(String url, boolean showLoading, H5PayCallback callback) {
        if (url == null || !url.contains("alipay")) {
            return false;
        }
        // The callback runs on the caller's thread before this method returns; the real SDK calls
        // it later, once payment has ended.
        callback.onPayResult(new H5PayResultModel("6001", ""));
        return true;
    }
}
