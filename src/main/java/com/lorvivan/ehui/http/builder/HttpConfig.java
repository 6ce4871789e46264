package com.lorvivan.ehui.http.builder;

import com.lorvivan.ehui.http.interceptor.HttpLoggingInterceptor;

import app.network.intercept.ChainInterceptor;

import okhttp3.CookieJar;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

/**
 * http client configuration
 */
public interface HttpConfig {

    /**
     * Whether debug
     * @return true Show http data request and result
     */
    boolean isDebug();


    /**
     * Implementations may return null, as the default one does.
     */
    CookieJar cookieJar();

    /**
     * log level
     */
    HttpLoggingInterceptor.Level loggingLevel();


    /**
     * Connection timeout
     *
     * @return long
     */
    long connectTimeout();

    /**
     * If you want interceptor or modify the request parameter, you can implement this method
     *
     * @return hook
     */
    ChainInterceptor hook();

    /**
     * Add interceptor
     *
     * @return interceptors
     */
    Interceptor[] interceptors();

    /**
     * write timeout
     *
     * @return timeoutLong
     */
    long writeTimeout();


    /**
     * read timeout
     *
     * @return timeoutLong
     */
    long readTimeout();


    /**
     * Custom Http config
     *
     * @param client OkHttp client builder
     */
    void configureClient(OkHttpClient.Builder client);


}
