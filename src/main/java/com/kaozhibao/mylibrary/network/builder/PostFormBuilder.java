/*
 * Builds a POST whose body is chosen at execute time: url-encoded fields when no file was added,
 * otherwise a multipart form with the fields first and the files after. build wraps an anonymous
 * OkHttpRequest, so url, tag, params, headers and id are taken when build runs, while the file
 * list is read later, when the body is made. When a callback is given, the body is wrapped in a
 * CountingRequestBody whose progress is posted to the main thread.
 */
package com.kaozhibao.mylibrary.network.builder;

import com.kaozhibao.mylibrary.network.request.CountingRequestBody;
import com.kaozhibao.mylibrary.network.request.OkHttpRequest;
import com.kaozhibao.mylibrary.network.request.RequestCall;

import java.io.File;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * POST of form fields, or a multipart form when files are added; upload progress goes to the
 * callback's inProgress.
 */
public class PostFormBuilder extends OkHttpRequestBuilder<PostFormBuilder> {
    /**
     * Read by reference when the body is built, so files added after build but before execute are
     * still sent.
     */
    private final List<FileInput> files = new ArrayList<>();

    public PostFormBuilder addFile(String name, String filename, File file) {
        files.add(new FileInput(name, filename, file));
        return this;
    }

    @Override
    public RequestCall build() {
        return new RequestCall(new OkHttpRequest(url, tag, params, headers, id) {
            @Override
            protected RequestBody buildRequestBody() {
                if (files.isEmpty()) {
                    FormBody.Builder form = new FormBody.Builder();
                    if (params != null) {
                        for (Map.Entry<String, String> e : params.entrySet()) {
                            form.add(e.getKey(), e.getValue());
                        }
                    }
                    return form.build();
                }
                MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
                if (params != null) {
                    for (Map.Entry<String, String> e : params.entrySet()) {
                        multipart.addFormDataPart(e.getKey(), e.getValue());
                    }
                }
                for (FileInput input : files) {
                    // The type is guessed from the filename extension through the JDK file name
                    // map; an unknown extension yields null and falls back to
                    // application/octet-stream.
                    String type = URLConnection.getFileNameMap().getContentTypeFor(input.filename);
                    RequestBody fileBody = RequestBody.create(
                            MediaType.parse(type == null ? "application/octet-stream" : type), input.file);
                    multipart.addFormDataPart(input.key, input.filename, fileBody);
                }
                return multipart.build();
            }

            @Override
            protected RequestBody wrapRequestBody(RequestBody body, final com.kaozhibao.mylibrary.network.callback.Callback callback) {
                // Without a callback nobody receives progress, so the body goes out unwrapped.
                if (callback == null) return body;
                return new CountingRequestBody(body, new CountingRequestBody.Listener() {
                    @Override
                    public void onRequestProgress(final long written, final long contentLength) {
                        // writeTo runs on an OkHttp thread, and each chunk written posts one
                        // update to the main thread.
                        com.kaozhibao.mylibrary.network.OkHttpUtils.getInstance().runOnMain(new Runnable() {
                            @Override
                            public void run() {
                                // This is the fraction of bytes sent; for example, 2048 of 8192
                                // gives 0.25.
                                callback.inProgress(written * 1.0f / contentLength, contentLength, id);
                            }
                        });
                    }
                });
            }

            @Override
            protected Request buildRequest(RequestBody requestBody) {
                // builder already holds the url, tag and headers from the OkHttpRequest
                // constructor.
                return builder.post(requestBody).build();
            }
        });
    }

    private static class FileInput {
        final String key;
        final String filename;
        final File file;

        FileInput(String key, String filename, File file) {
            this.key = key;
            this.filename = filename;
            this.file = file;
        }
    }
}
