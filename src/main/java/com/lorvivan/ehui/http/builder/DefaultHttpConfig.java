/*
 * Default HttpConfig with the same timeout for connect, read and write, full logging only in debug
 * builds, and a null cookie jar, a null hook, no extra interceptors and no client changes.
 */
package com.lorvivan.ehui.http.builder;

import com.lorvivan.ehui.http.interceptor.HttpLoggingInterceptor;
import com.lorvivan.ehui.utils.AppUtils2;

import app.network.intercept.ChainInterceptor;

import okhttp3.CookieJar;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

public class DefaultHttpConfig implements HttpConfig {

    /**
     * Returned by connectTimeout, writeTimeout and readTimeout alike, so changing it moves all
     * three.
     */
    private final int defaultTimeout = 60;

    @Override
    public CookieJar cookieJar() {
        return null;
    }

    @Override
    public HttpLoggingInterceptor.Level loggingLevel() {
        // ALL in debug builds and NONE otherwise, using the same AppUtils2.isDebug check as
        // isDebug.
        return AppUtils2.isDebug() ? HttpLoggingInterceptor.Level.ALL : HttpLoggingInterceptor.Level.NONE;
    }

    @Override
    public long connectTimeout() {
        return defaultTimeout;
    }

    @Override
    public ChainInterceptor hook() {
        return null;
    }

    @Override
    public Interceptor[] interceptors() {
        return new Interceptor[0];
    }

    @Override
    public void configureClient(OkHttpClient.Builder client) {

    }

    @Override
    public boolean isDebug() {
        return AppUtils2.isDebug();
    }

    @Override
    public long writeTimeout() {
        return defaultTimeout;
    }

    @Override
    public long readTimeout() {
        return defaultTimeout;
    }
}
