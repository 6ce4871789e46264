/*
 * Holds one process-wide instance with the shared OkHttpClient and a main-thread Handler. Builders
 * come from the static factories; a RequestCall reads getInstance only when it executes, so the
 * instance current at that moment supplies the client and runOnMain.
 */
package com.kaozhibao.mylibrary.network;

import android.os.Handler;
import android.os.Looper;

import com.kaozhibao.mylibrary.network.builder.PostFormBuilder;
import com.kaozhibao.mylibrary.network.builder.PostStringBuilder;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * Entry point of the request builders; owns the shared OkHttpClient and posts results to the main
 * thread.
 */
public class OkHttpUtils {

    public static final long DEFAULT_MILLISECONDS = 10_000L;

    /**
     * This is volatile so that the double-checked lock in getInstance never publishes a half-built
     * instance.
     */
    private static volatile OkHttpUtils instance;

    private final OkHttpClient okHttpClient;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private OkHttpUtils(OkHttpClient client) {
        // A null client gets a default with 10-second connect, read and write timeouts.
        okHttpClient = client != null ? client : new OkHttpClient.Builder()
                .connectTimeout(DEFAULT_MILLISECONDS, TimeUnit.MILLISECONDS)
                .readTimeout(DEFAULT_MILLISECONDS, TimeUnit.MILLISECONDS)
                .writeTimeout(DEFAULT_MILLISECONDS, TimeUnit.MILLISECONDS)
                .build();
    }

    /**
     * Replaces any existing instance unconditionally; calls already enqueued keep the client they
     * were built with.
     */
    public static OkHttpUtils initClient(OkHttpClient client) {
        synchronized (OkHttpUtils.class) {
            instance = new OkHttpUtils(client);
        }
        return instance;
    }

    public static OkHttpUtils getInstance() {
        if (instance == null) {
            synchronized (OkHttpUtils.class) {
                if (instance == null) {
                    instance = new OkHttpUtils(null);
                }
            }
        }
        return instance;
    }

    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    public void runOnMain(Runnable runnable) {
        mainHandler.post(runnable);
    }

    public static PostStringBuilder postString() {
        return new PostStringBuilder();
    }

    public static PostFormBuilder post() {
        return new PostFormBuilder();
    }

    /**
     * Matches by tag.equals on each request's tag and covers both waiting and running calls.
     */
    public void cancelTag(Object tag) {
        for (okhttp3.Call call : okHttpClient.dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag())) call.cancel();
        }
        for (okhttp3.Call call : okHttpClient.dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) call.cancel();
        }
    }
}
