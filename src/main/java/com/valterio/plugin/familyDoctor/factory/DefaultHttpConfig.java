/*
 * Supplies fixed settings to the HTTP client builder: a null cookie jar and a null chain hook, an
 * empty array of extra interceptors, full logging, debug mode on, and 60 for each of the connect,
 * write and read timeouts. configureClient leaves the OkHttp builder unchanged, so every client
 * built from this config gets only these values.
 */
package com.valterio.plugin.familyDoctor.factory;

import com.lorvivan.ehui.http.builder.HttpConfig;
import com.lorvivan.ehui.http.interceptor.HttpLoggingInterceptor;
import app.network.intercept.ChainInterceptor;

import okhttp3.CookieJar;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

public class DefaultHttpConfig implements HttpConfig {
    @Override
    public CookieJar cookieJar() {
        return null;
    }

    @Override
    public HttpLoggingInterceptor.Level loggingLevel() {
        return HttpLoggingInterceptor.Level.ALL;
    }
    @Override
    public long connectTimeout() {
        return 60;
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
    public void configureClient(OkHttpClient.Builder builder) {

    }

    @Override
    public boolean isDebug() {
        return true;
    }

    @Override
    public long writeTimeout() {
        return 60;
    }

    @Override
    public long readTimeout() {
        return 60;
    }
}
