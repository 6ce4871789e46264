/*
 * OkHttp interceptor that, at level ALL, writes one verbose line per request and one per reply
 * under the http tag via LogUtils2; at NONE it passes the call straight on.
 */
package com.lorvivan.ehui.http.interceptor;

import com.lorvivan.ehui.utils.LogUtils2;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okio.Buffer;

/**
 * Logs each request (method, url, body) and the answer (code, body) when the level is ALL.
 */
public class HttpLoggingInterceptor implements Interceptor {

    public enum Level {
        NONE, ALL
    }

    private final Level level;

    public HttpLoggingInterceptor(Level level) {
        // A null level is treated as NONE, so nothing is logged unless ALL is asked for.
        this.level = level == null ? Level.NONE : level;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (level == Level.NONE) {
            return chain.proceed(request);
        }
        String body = "";
        if (request.body() != null) {
            // The body is copied into a separate buffer and read from there; the request that
            // proceeds is the same object.
            Buffer buffer = new Buffer();
            request.body().writeTo(buffer);
            body = buffer.readUtf8();
        }
        LogUtils2.verboseTagged("http", "--> " + request.method() + " " + request.url() + " " + body);
        Response response = chain.proceed(request);
        // peekBody copies up to 1 MiB without consuming the body, so later readers still get the
        // full reply; larger bodies are logged cut at 1048576 bytes.
        LogUtils2.verboseTagged("http", "<-- " + response.code() + " " + request.url() + " "
                + response.peekBody(1024 * 1024).string());
        return response;
    }
}
