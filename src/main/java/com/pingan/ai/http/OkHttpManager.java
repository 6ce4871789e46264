/*
 * Process-wide singleton that holds the shared HTTP client, common headers, application context,
 * main-thread handler and default cache and retry settings. The private constructor builds a
 * client with a logging interceptor, 30-second timeouts and the SSL setup from SslUtils.
 * setOkHttpClient can replace that client. init must be given the Application before getContext is
 * used. cacheTime, retryCount, cacheMode and retryConfig are not assigned anywhere in this class,
 * so their getters return -1, 3, NO_CACHE and null.
 */
package com.pingan.ai.http;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.pingan.ai.net.client.HttpClient;
import com.pingan.ai.net.http.cache.CacheMode;
import com.pingan.ai.net.http.ssl.SslUtils;
import com.pingan.ai.net.http.interceptor.HttpLogger;
import com.pingan.ai.net.http.model.HttpRequest;
import com.pingan.ai.net.http.model.RetryConfig;
import com.pingan.ai.net.http.request.ApiRequest;

import java.util.concurrent.TimeUnit;
import java.util.logging.Level;

import static check.Checks.checkNotNull;

public class OkHttpManager {

    private long cacheTime = -1;                    //缓存时间
    private int retryCount = 3;                     //重试次数
    private CacheMode cacheMode = CacheMode.NO_CACHE; //缓存模式
    private RetryConfig retryConfig;

    private HttpClient okHttpClient; //okhttp请求的客户端

    //获取 context
    public Context getContext() {
        // application is set only by init, so calling this earlier makes checkNotNull reject the
        // null.
        checkNotNull(application, "please call AiOkHttp.getInstance().init() first in application!");
        return application;
    }
    
    public HttpClient getOkHttpClient() {
        checkNotNull(okHttpClient, "please call AiOkHttp.getInstance().setOkHttpClient() first in application!");
        return okHttpClient;
    }

    public static <T> ApiRequest<T> newRequest(String url) {
        return new ApiRequest<T>(url);
    }

    private OkHttpManager() {
        HttpClient.Builder builder = new HttpClient.Builder();
        HttpLogger httpLogger = new HttpLogger("AiOkHttp");
        // The logger is attached, but its print level starts at NONE.
        httpLogger.setPrintLevel(HttpLogger.PrintLevel.NONE);
        httpLogger.setLevel(Level.INFO);
        builder.addInterceptor(httpLogger);
        // 30000 ms is 30 seconds, the same for read, write and connect.
        builder.readTimeout(30000L, TimeUnit.MILLISECONDS);
        builder.writeTimeout(30000L, TimeUnit.MILLISECONDS);
        builder.connectTimeout(30000L, TimeUnit.MILLISECONDS);

        SslUtils.SslConfig sslConfig = SslUtils.getSslConfig();
        builder.setSslSocketFactory(sslConfig.sslSocketFactory, sslConfig.trustManager);
        builder.setHostnameVerifier(SslUtils.hostnameVerifier);

        okHttpClient = builder.build();
    }

    /**
     * The JVM builds the instance once, on the first getInstance call, when this holder class is
     * loaded.
     */
    private static class InstanceHolder {
        private static OkHttpManager instance = new OkHttpManager();
    }

    public static OkHttpManager getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * The first call creates the shared header set, and each later call merges into that same
     * object. Headers added here stay for anything that later reads getCommonHeaders.
     */
    public OkHttpManager addCommonHeader(HttpRequest headers) {
        if (commonHeaders == null) {
            commonHeaders = new HttpRequest();
        }
        commonHeaders.merge(headers);
        return this;
    }

    /**
     * Returns null until addCommonHeader has been called once.
     */
    public HttpRequest getCommonHeaders() {
        return commonHeaders;
    }

    public OkHttpManager setOkHttpClient(HttpClient okHttpClient) {
        checkNotNull(okHttpClient, "okHttpClient == null");
        this.okHttpClient = okHttpClient;
        return this;
    }

    public OkHttpManager init(Application application) {
        this.application = application;
        return this;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public Handler getMainHandler() {
        return mainHandler;
    }

    /**
     * Bound to the main looper, so work posted here runs on the UI thread whichever thread built
     * the manager.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    private Application application;
    private HttpRequest commonHeaders;

    public CacheMode getCacheMode() {
        return cacheMode;
    }

    public long getCacheTime() {
        return cacheTime;
    }

    public RetryConfig getRetryConfig() {
        return retryConfig;
    }

    public static long timeout = 300;
}
