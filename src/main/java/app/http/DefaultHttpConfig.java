/*
 * Supplies fixed OkHttp settings through HttpConfig: no extra interceptors, no cookie jar, no
 * hook, debug on with ALL-level logging, and 60 for each of the three timeouts.
 */
package app.http;

import app.network.intercept.ChainInterceptor;
import com.lorvivan.ehui.http.builder.HttpConfig;
import com.lorvivan.ehui.http.interceptor.HttpLoggingInterceptor;

import okhttp3.CookieJar;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

/**
 * OKHttp配置
 */
public class DefaultHttpConfig implements HttpConfig {

    @Override
    public Interceptor[] interceptors() {
        // An empty array rather than null, so code that loops over the interceptors simply adds
        // none.
        return new Interceptor[0];
    }

    @Override
    public CookieJar cookieJar() {
        return null;
    }

    @Override
    public boolean isDebug() {
        return true;
    }

    @Override
    public HttpLoggingInterceptor.Level loggingLevel() {
        return HttpLoggingInterceptor.Level.ALL;
    }

    /**
     * Left empty, so the builder is used exactly as the caller set it up.
     */
    @Override
    public void configureClient(OkHttpClient.Builder builder) {

    }

    @Override
    public long connectTimeout() {
        return 60;
    }

    @Override
    public long writeTimeout() {
        return 60;
    }

    @Override
    public long readTimeout() {
        return 60;
    }

    @Override
    public ChainInterceptor hook() {
        return null;
    }
}
