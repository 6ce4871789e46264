/*
 * Template for one request: the constructor fills the shared Request.Builder with url, tag and
 * headers. generateRequest then builds the body, lets a subclass wrap it, and has the subclass
 * finish the Request, in that order.
 */
package com.kaozhibao.mylibrary.network.request;

import com.kaozhibao.mylibrary.network.callback.Callback;
import com.kaozhibao.mylibrary.network.utils.HttpUtils;

import java.util.Map;

import okhttp3.Headers;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * One request as the builders describe it; turned into an OkHttp Request by RequestCall.
 */
public abstract class OkHttpRequest {
    protected String url;
    protected Object tag;
    protected Map<String, String> params;
    protected Map<String, String> headers;
    protected int id;

    protected Request.Builder builder = new Request.Builder();

    protected OkHttpRequest(String url, Object tag, Map<String, String> params, Map<String, String> headers, int id) {
        this.url = url;
        this.tag = tag;
        this.params = params;
        this.headers = headers;
        this.id = id;
        // A null url is passed to HttpUtils.reportError before builder.url runs.
        if (url == null) {
            HttpUtils.reportError("url can not be null.");
        }
        builder.url(url).tag(tag);
        if (headers != null) {
            Headers.Builder headerBuilder = new Headers.Builder();
            // Each map entry becomes one header; unique map keys mean one value per name.
            for (Map.Entry<String, String> e : headers.entrySet()) {
                headerBuilder.add(e.getKey(), e.getValue());
            }
            builder.headers(headerBuilder.build());
        }
    }

    protected abstract RequestBody buildRequestBody();

    /**
     * The default leaves the body as is; PostFormBuilder overrides it to count uploaded bytes.
     */
    protected RequestBody wrapRequestBody(RequestBody requestBody, Callback callback) {
        return requestBody;
    }

    protected abstract Request buildRequest(RequestBody requestBody);

    public Request generateRequest(Callback callback) {
        return buildRequest(wrapRequestBody(buildRequestBody(), callback));
    }

    public int getId() {
        return id;
    }
}
