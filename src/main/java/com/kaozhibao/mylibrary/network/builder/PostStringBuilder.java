/*
 * The body is made at execute time from the content and media type stored then; params set on this
 * builder are never sent.
 */
package com.kaozhibao.mylibrary.network.builder;

import com.kaozhibao.mylibrary.network.request.OkHttpRequest;
import com.kaozhibao.mylibrary.network.request.RequestCall;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * POST with a raw string body (plain text unless mediaType() or a Content-Type header says
 * otherwise).
 */
public class PostStringBuilder extends OkHttpRequestBuilder<PostStringBuilder> {
    private String content;
    /**
     * Takes precedence over any Content-Type header.
     */
    private MediaType mediaType;

    public PostStringBuilder content(String content) {
        this.content = content;
        return this;
    }

    public PostStringBuilder mediaType(MediaType mediaType) {
        this.mediaType = mediaType;
        return this;
    }

    @Override
    public RequestCall build() {
        return new RequestCall(new OkHttpRequest(url, tag, params, headers, id) {
            @Override
            protected RequestBody buildRequestBody() {
                MediaType type = mediaType;
                // Looks up the exact key "Content-Type"; for example, "application/json" becomes
                // "application/json; charset=utf-8".
                if (type == null && headers != null && headers.get("Content-Type") != null) {
                    type = MediaType.parse(headers.get("Content-Type") + "; charset=utf-8");
                }
                if (type == null) {
                    type = MediaType.parse("text/plain;charset=utf-8");
                }
                // A null content sends an empty body instead of failing.
                return RequestBody.create(type, content == null ? "" : content);
            }

            @Override
            protected Request buildRequest(RequestBody requestBody) {
                return builder.post(requestBody).build();
            }
        });
    }
}
