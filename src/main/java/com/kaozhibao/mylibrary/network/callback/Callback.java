/*
 * RequestCall calls onBefore before enqueueing, then validateResponse and parseNetworkResponse,
 * and finally either onResponse or onError, each followed by onAfter. onBefore, onAfter and
 * inProgress do nothing unless overridden.
 */
package com.kaozhibao.mylibrary.network.callback;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Callback of one request. parseNetworkResponse runs on the OkHttp thread; the other methods are
 * delivered on the main thread.
 */
public abstract class Callback<T> {

    public void onBefore(Request request, int id) {
    }

    public void onAfter(int id) {
    }

    public void inProgress(float progress, long total, int id) {
    }

    /** A non-2xx answer is reported through onError. */
    public boolean validateResponse(Response response, int id) {
        // isSuccessful holds for codes 200 to 299.
        return response.isSuccessful();
    }

    public abstract T parseNetworkResponse(Response response, int id) throws Exception;

    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(T response, int id);
}
