/*
 * Single entry point that holds the app context, starts the speech utility, builds the signed
 * start URL and wires the JavaScript bridge. getUrl stores channel, terminal tag, user id and URL,
 * which the registration methods reuse as fallback values and to derive the gateway address.
 * Registration posts are sent only while a timestamp written by RegisterMethod is less than a day
 * old. initSDK and getUrl must both run before onRegistered or onRegisteredWithCollectRecord.
 */
package com.iflytek.core_lib;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.iflytek.cloud.Setting;
import com.iflytek.cloud.SpeechUtility;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.iflytek.core_lib.util.BaseRequest;
import com.iflytek.core_lib.util.GenerateUrl;
import com.iflytek.core_lib.util.IHttpCallBack;
import com.iflytek.core_lib.util.SecretUtil;
import com.iflytek.core_lib.util.StringUtils;

public class XFXY {

    private SharedPreferences sharedPreferences;
    /**
     * Static, so getContext returns the context from the latest initSDK call; it stays null until
     * then.
     */
    private static Context mContext;
    public static XFXY xfxy;

    /**
     * Creates the shared instance on the first call and returns that same one afterwards.
     */
    public static XFXY getInstance() {
        if (xfxy == null) {
            xfxy = new XFXY();
        }
        return xfxy;
    }

    private String terminalTag, userId, channel, url;
    private RegisterMethod registerMethod;

    /**
     * Creates the speech utility with fixed parameters and the stored context, then turns on SDK
     * logging; mContext must already be set, as initSDK does.
     */
    private void initMsc() {
        SpeechUtility.createUtility(mContext, "appid=YOUR_APP_ID,server_url= http://bj.voicecloud.cn/index.htm");
        Setting.setShowLog(true);
    }

    /**
     * Besides returning SecretUtil's URL, keeps channel, terminalTag, url and userId for later
     * registration requests.
     */
    public String getUrl(String baseUrl, String channel, String terminalTag, String url, String userId, int edition, String openId, String cityCode, String department) {
        this.terminalTag = terminalTag;
        this.userId = userId;
        this.channel = channel;
        this.url = url;
        return new SecretUtil().getUrl(baseUrl, channel, url, userId, terminalTag, edition, openId, cityCode, department);
    }

    public void initSDK(Context context) {
        this.mContext = context;
        // Opens the same tag preferences that RegisterMethod writes its time value to.
        sharedPreferences = mContext.getSharedPreferences("tag", 0);
        initMsc();
    }

    public void onRegistered(String data, IHttpCallBack getCallBack) {
        // time is 0 when never stored, which makes the elapsed seconds huge, so nothing is sent
        // until a jump handler has run. A stamp 25 hours old gives 90000 > 86400, so the method
        // returns without calling getCallBack.
        long time = sharedPreferences.getLong("time", 0);
        long cur = (System.currentTimeMillis() - time) / 1000;
        if (cur > 24 * 3600) {
            return;
        }
        JSONObject jsonData = new JSONObject();
        jsonData = JSON.parseObject(data);
        // The endpoint path is appended to the domain taken from the URL given to getUrl.
        String url = GenerateUrl.getDomainName(this.url) + "/heimdall-gateway/openapi/v1/pb/ihospital/pushregister";
        // channel, terminalTag and userId are each taken from the stored values when missing or
        // empty; a non-empty value in data is kept.
        if (!jsonData.containsKey("channel")) {
            jsonData.put("channel", channel);
        } else if (StringUtils.isEmpty(jsonData.getString("channel"))) {
            jsonData.put("channel", channel);
        }
        if (!jsonData.containsKey("terminalTag")) {
            jsonData.put("terminalTag", terminalTag);
        } else if (StringUtils.isEmpty(jsonData.getString("terminalTag"))) {
            jsonData.put("terminalTag", terminalTag);
        }
        if (!jsonData.containsKey("userId")) {
            jsonData.put("userId", userId);
        } else if (StringUtils.isEmpty(jsonData.getString("userId"))) {
            jsonData.put("userId", userId);
        }
        BaseRequest.postJsonData(url, jsonData.toJSONString(),getCallBack );
    }

    /**
     * Same time window, default filling and endpoint as onRegistered.
     */
    public void onRegisteredWithCollectRecord(String data, IHttpCallBack getCallBack) {
        long time = sharedPreferences.getLong("time", 0);
        long cur = (System.currentTimeMillis() - time) / 1000;
        if (cur > 24 * 3600) {
            return;
        }
        JSONObject jsonData = new JSONObject();
        jsonData = JSON.parseObject(data);
        String url = GenerateUrl.getDomainName(this.url) + "/heimdall-gateway/openapi/v1/pb/ihospital/pushregister";
        if (!jsonData.containsKey("channel")) {
            jsonData.put("channel", channel);
        } else if (StringUtils.isEmpty(jsonData.getString("channel"))) {
            jsonData.put("channel", channel);
        }
        if (!jsonData.containsKey("terminalTag")) {
            jsonData.put("terminalTag", terminalTag);
        } else if (StringUtils.isEmpty(jsonData.getString("terminalTag"))) {
            jsonData.put("terminalTag", terminalTag);
        }
        if (!jsonData.containsKey("userId")) {
            jsonData.put("userId", userId);
        } else if (StringUtils.isEmpty(jsonData.getString("userId"))) {
            jsonData.put("userId", userId);
        }
        BaseRequest.postJsonData(url, jsonData.toJSONString(), getCallBack);
    }

    public static Context getContext() {
        return mContext;
    }

    /**
     * Builds a RegisterMethod, which registers all bridge handlers on webView, and keeps it in a
     * field; another call builds a new one.
     */
    public void initJsBridge(BridgeWebView webView, Context context, RegisterMethod.ResultListener resultListener) {
        registerMethod = new RegisterMethod(webView, context, resultListener);
    }

}
