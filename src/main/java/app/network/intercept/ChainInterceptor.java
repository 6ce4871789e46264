/*
 * Declares separate hooks for an OkHttp request and response, each given the interceptor chain.
 * Only the response hook may throw IOException.
 */
package app.network.intercept;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public interface ChainInterceptor {
    Request interceptRequest(Request request, Interceptor.Chain chain);
    Response interceptResponse(Response response, Interceptor.Chain chain) throws IOException;
}
