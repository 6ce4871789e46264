/*
 * OkHttp interceptor that passes each request and response through an optional ChainInterceptor
 * hook. The hook may replace the outgoing request, and a non-null result from interceptResponse
 * replaces the response. With no hook, the chain proceeds unchanged.
 */
package com.lorvivan.ehui.http.interceptor;

import androidx.annotation.NonNull;

import java.io.IOException;

import app.network.intercept.ChainInterceptor;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class HookInterceptor implements Interceptor {

    private ChainInterceptor hook;

    public HookInterceptor(ChainInterceptor hook) {
        this.hook = hook;
    }

    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {
        Request request = chain.request();
        if (hook != null)
            request = hook.interceptRequest(request, chain);
        Response response = chain.proceed(request);
        if (hook != null) {
            Response tmpResponse = hook.interceptResponse(response, chain);
            if (tmpResponse != null) {
                response = tmpResponse;
            }
        }
        return response;
    }
}
