/*
 * execute builds the Request, picks the shared client or a copy carrying the timeouts set here,
 * and keeps the Call so cancel can reach it. It calls onBefore on the caller's thread, enqueues
 * the call, and validates and parses the answer on the OkHttp thread. Every outcome, success or
 * failure, is then posted to the main thread, where the dialog is closed before the callback hears
 * of it.
 */
package com.kaozhibao.mylibrary.network.request;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.util.Log;

import com.kaozhibao.mylibrary.network.OkHttpUtils;
import com.kaozhibao.mylibrary.network.callback.Callback;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * A built request with its own timeouts; execute() runs it on OkHttp's threads and reports to the
 * callback on the main thread. With showDialog and an Activity context a loading dialog stays up
 * while the request runs; dialogUrl names the request in the log.
 */
public class RequestCall {
    private final OkHttpRequest okHttpRequest;
    /**
     * Zero, the default, means the shared client's value is kept.
     */
    private long readTimeOut;
    private long writeTimeOut;
    private long connTimeOut;
    private Call call;

    public RequestCall(OkHttpRequest request) {
        this.okHttpRequest = request;
    }

    public RequestCall readTimeOut(long readTimeOut) {
        this.readTimeOut = readTimeOut;
        return this;
    }

    public RequestCall writeTimeOut(long writeTimeOut) {
        this.writeTimeOut = writeTimeOut;
        return this;
    }

    public RequestCall connTimeOut(long connTimeOut) {
        this.connTimeOut = connTimeOut;
        return this;
    }

    private Call buildCall(Callback callback) {
        Request request = okHttpRequest.generateRequest(callback);
        OkHttpClient client = OkHttpUtils.getInstance().getOkHttpClient();
        // Any positive timeout makes a derived client via newBuilder, which shares the connection
        // pool and dispatcher with the shared client; for example, readTimeOut(30000) alone
        // changes only the read limit.
        if (readTimeOut > 0 || writeTimeOut > 0 || connTimeOut > 0) {
            OkHttpClient.Builder b = client.newBuilder();
            if (readTimeOut > 0) b.readTimeout(readTimeOut, TimeUnit.MILLISECONDS);
            if (writeTimeOut > 0) b.writeTimeout(writeTimeOut, TimeUnit.MILLISECONDS);
            if (connTimeOut > 0) b.connectTimeout(connTimeOut, TimeUnit.MILLISECONDS);
            client = b.build();
        }
        // Kept so that cancel and getCall reach the latest call; each execute overwrites it.
        call = client.newCall(request);
        return call;
    }

    public Call getCall() {
        return call;
    }

    /**
     * Does nothing until execute has built a call.
     */
    public void cancel() {
        if (call != null) call.cancel();
    }

    public void execute(Callback callback) {
        execute(callback, null, null, false);
    }

    public void execute(final Callback callback, Context context, String dialogUrl, boolean showDialog) {
        final int id = okHttpRequest.getId();
        final OkHttpUtils utils = OkHttpUtils.getInstance();
        final Call c = buildCall(callback);
        ProgressDialog dialog = null;
        // A dialog needs a live Activity window, so any other context, or a finishing Activity,
        // runs without one; setCancelable(false) keeps it up until dismiss.
        if (showDialog && context instanceof Activity && !((Activity) context).isFinishing()) {
            dialog = new ProgressDialog(context);
            dialog.setCancelable(false);
            dialog.show();
        }
        // Logged only when showDialog is also true.
        if (showDialog && dialogUrl != null) {
            Log.d("OkHttpUtils", "request " + dialogUrl);
        }
        final ProgressDialog loading = dialog;
        if (callback != null) {
            // Runs on the caller's thread, before the call is queued.
            callback.onBefore(c.request(), id);
        }
        c.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail(call, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // A call cancelled after its answer arrived is still reported as an error, not
                    // a response.
                    if (call.isCanceled()) {
                        fail(call, new IOException("Canceled!"));
                        return;
                    }
                    if (callback == null) {
                        // With no callback, only the dialog needs closing.
                        finish(null);
                        return;
                    }
                    if (!callback.validateResponse(response, id)) {
                        fail(call, new IOException("request failed , reponse's code is : " + response.code()));
                        return;
                    }
                    // Parsed on the OkHttp thread. The parser must read everything it needs here,
                    // because the finally block closes the body before the main-thread runnable
                    // runs.
                    final Object o = callback.parseNetworkResponse(response, id);
                    utils.runOnMain(new Runnable() {
                        @Override
                        public void run() {
                            // Dismissed before onResponse, so the callback runs with the dialog
                            // already gone.
                            dismiss();
                            callback.onResponse(o, id);
                            callback.onAfter(id);
                        }
                    });
                } catch (Exception e) {
                    // Any exception thrown by validation or parsing on this thread turns into
                    // onError.
                    fail(call, e);
                } finally {
                    // Closing on every path, errors included, releases the connection.
                    if (response.body() != null) response.body().close();
                }
            }

            private void fail(final Call call, final Exception e) {
                utils.runOnMain(new Runnable() {
                    @Override
                    public void run() {
                        // Failure keeps the same order: the dialog first, then onError and
                        // onAfter.
                        dismiss();
                        if (callback != null) {
                            callback.onError(call, e, id);
                            callback.onAfter(id);
                        }
                    }
                });
            }

            private void finish(Object ignored) {
                utils.runOnMain(new Runnable() {
                    @Override
                    public void run() {
                        dismiss();
                    }
                });
            }

            private void dismiss() {
                if (loading != null && loading.isShowing()) {
                    try {
                        // dismiss can throw when the window is already gone, for example after the
                        // Activity was destroyed; the error is dropped.
                        loading.dismiss();
                    } catch (Exception ignored) {
                    }
                }
            }
        });
    }
}
