/*
 * Builds and caches one Retrofit, backed by one OkHttp client, for calls to the portal.
 * getRetrofit() creates it on first use from the url and HttpConfig given to init(), falling back
 * to ApiEndpoints.baseUrl and DefaultHttpConfig, and init() drops the cached instance so the next
 * call rebuilds it. Each request passes the interceptors in the order they are added: the hook,
 * the config's own ones, the session header from CommonUserInfos, then logging. Both methods are
 * synchronized, so a rebuild never races a read.
 */
package com.lorvivan.ehui.http.manager;

import com.google.gson.Gson;
import com.lorvivan.ehui.http.builder.DefaultHttpConfig;
import com.lorvivan.ehui.http.builder.HttpConfig;
import com.lorvivan.ehui.http.builder.JsonConverterFactory;
import com.lorvivan.ehui.http.interceptor.HookInterceptor;
import com.lorvivan.ehui.http.interceptor.HttpLoggingInterceptor;

import java.util.concurrent.TimeUnit;

import api.ApiEndpoints;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * One OkHttp client and one Retrofit for the portal. init() sets the base url and config; without
 * it the first getRetrofit() uses ApiEndpoints.baseUrl and DefaultHttpConfig.
 */
public class HttpClientManager {

    private static final HttpClientManager INSTANCE = new HttpClientManager();

    private final Gson gson = new Gson();
    private String baseUrl;
    private HttpConfig config;
    private Retrofit retrofit;

    private HttpClientManager() {
    }

    public static HttpClientManager getInstance() {
        return INSTANCE;
    }

    public synchronized void init(String baseUrl, HttpConfig config) {
        this.baseUrl = baseUrl;
        this.config = config;
        // Only clears the cache; Retrofit objects or services already handed out keep the old url
        // and client.
        retrofit = null;
    }

    public Gson getGson() {
        return gson;
    }

    public synchronized Retrofit getRetrofit() {
        // Built lazily, so init() must run before the first getRetrofit() for its url and config
        // to apply.
        if (retrofit == null) {
            HttpConfig cfg = config != null ? config : new DefaultHttpConfig();
            String url = baseUrl != null ? baseUrl : ApiEndpoints.baseUrl;
            // Retrofit needs a base url that ends in a slash, so one is appended when missing,
            // e.g. a url ending in /api becomes /api/.
            retrofit = new Retrofit.Builder()
                    .baseUrl(url.endsWith("/") ? url : url + "/")
                    .client(buildClient(cfg))
                    .addConverterFactory(new JsonConverterFactory())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
        }
        return retrofit;
    }

    private OkHttpClient buildClient(HttpConfig cfg) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(cfg.connectTimeout(), TimeUnit.SECONDS)
                .writeTimeout(cfg.writeTimeout(), TimeUnit.SECONDS)
                .readTimeout(cfg.readTimeout(), TimeUnit.SECONDS)
                .addInterceptor(new HookInterceptor(cfg.hook()));
        // Without a jar from the config, OkHttp's default, which stores no cookies, stays in
        // place.
        if (cfg.cookieJar() != null) {
            builder.cookieJar(cfg.cookieJar());
        }
        Interceptor[] interceptors = cfg.interceptors();
        if (interceptors != null) {
            for (Interceptor interceptor : interceptors) {
                builder.addInterceptor(interceptor);
            }
        }
        // The portal knows the caller by the session of its login; the unified-api envelope
        // carries it as "sessionId", Retrofit calls carry it in this header.
        builder.addInterceptor(new Interceptor() {
            @Override
            public okhttp3.Response intercept(Chain chain) throws java.io.IOException {
                // Read on every request, so a sign-in or release() takes effect on the next call
                // without rebuilding the client.
                String sessionId = com.lorvivan.ehui.common.bean.CommonUserInfos.getInstance().getSessionId();
                if (sessionId == null || sessionId.isEmpty()) {
                    return chain.proceed(chain.request());
                }
                return chain.proceed(chain.request().newBuilder().header("sessionId", sessionId).build());
            }
        });
        // Added after the interceptors above, so it sees each request as they changed it.
        builder.addInterceptor(new HttpLoggingInterceptor(cfg.loggingLevel()));
        // Runs last, so the config can still change anything set above, including timeouts.
        cfg.configureClient(builder);
        return builder.build();
    }
}
