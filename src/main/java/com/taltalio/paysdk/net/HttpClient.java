/*
 * Runs each request on a new background thread, does the I/O through HttpHelper, and posts the
 * outcome through MAIN, so callbacks run on the main thread. The URL form hands back the whole
 * body. The service form wraps the parameters in a gateway envelope and splits the answer into
 * success or failure by its code. Both forms turn the payload into the callback's declared type
 * through convert. Any exception while sending or parsing on the background thread becomes
 * onFailure with code "-1".
 */
package com.taltalio.paysdk.net;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;

import org.json.JSONObject;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Map;

/**
 * Cashier requests. URL requests hand the raw body to the callback; service requests post
 * {service, appId, merchantId, bizContent} to baseUrl + "/gateway" and read {code, msg, data}.
 */
public class HttpClient {

    /**
     * Main-looper handler shared by all requests; every callback is posted through it.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /**
     * Alias for the URL form of request.
     */
    public static <T> void get(final String url, final ResponseCallback<T> cb) {
        request(url, cb);
    }

    public static <T> void request(final String url, final ResponseCallback<T> cb) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Sent with no request body, and the response bytes are decoded as UTF-8.
                    final String body = new String(HttpHelper.send(url, null), "UTF-8");
                    MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            // Code "200" and an empty msg are fixed values on this path; convert
                            // runs here, on the main thread.
                            cb.onSuccess("200", "", HttpClient.<T>convert(body, cb));
                        }
                    });
                } catch (final Exception e) {
                    fail(cb, e);
                }
            }
        }).start();
    }

    /**
     * Alias for the service form of request; bizContent becomes params there.
     */
    public static <T> void post(String service, Map<String, Object> bizContent, ResponseCallback<T> cb) {
        request(service, bizContent, cb);
    }

    public static <T> void request(final String service, final Map<String, Object> params, final ResponseCallback<T> cb) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject req = new JSONObject();
                    req.put("service", service);
                    req.put("appId", ApiConfig.appId);
                    req.put("merchantId", ApiConfig.merchantId);
                    // Gson first turns the map into JSON text, so nested values become JSON inside
                    // bizContent. A null map gives "null", which the JSONObject constructor
                    // rejects, ending in onFailure.
                    req.put("bizContent", new JSONObject(new Gson().toJson(params)));
                    // Every service goes to the one /gateway path; the service name travels in the
                    // body.
                    byte[] bytes = HttpHelper.send(ApiConfig.baseUrl + "/gateway", req.toString());
                    final JSONObject resp = new JSONObject(new String(bytes, "UTF-8"));
                    MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            String code = resp.optString("code");
                            // Both "0" and "000000" count as success. Any other code, including a
                            // missing one read as "", goes to onFailure with the server's msg.
                            if ("0".equals(code) || "000000".equals(code)) {
                                Object data = resp.opt("data");
                                // A missing data field gives null. A JSON null arrives as
                                // JSONObject.NULL and reaches convert as the text "null".
                                cb.onSuccess(code, resp.optString("msg"), data == null ? null : HttpClient.<T>convert(data.toString(), cb));
                            } else {
                                cb.onFailure(code, resp.optString("msg"));
                            }
                        }
                    });
                } catch (final Exception e) {
                    fail(cb, e);
                }
            }
        }).start();
    }

    /**
     * Code "-1" marks errors raised locally, such as network or parse failures; e.getMessage() may
     * be null.
     */
    private static <T> void fail(final ResponseCallback<T> cb, final Exception e) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                cb.onFailure("-1", e.getMessage());
            }
        });
    }

    /** The callback's type argument says what the body becomes: String stays raw, beans come from JSON. */
    @SuppressWarnings("unchecked")
    private static <T> T convert(String body, ResponseCallback<T> cb) {
        // String is the default when no type argument is found.
        Type type = String.class;
        // Only interfaces declared directly on the callback's own class are read. An anonymous
        // ResponseCallback<Bean> yields Bean, while a subclass of another callback class yields
        // the String default.
        for (Type t : cb.getClass().getGenericInterfaces()) {
            if (t instanceof ParameterizedType && ((ParameterizedType) t).getRawType() == ResponseCallback.class) {
                type = ((ParameterizedType) t).getActualTypeArguments()[0];
            }
        }
        if (type == String.class) {
            return (T) body;
        }
        // Any other type, including generic ones like List<Bean>, is parsed from the JSON text by
        // Gson.
        return new Gson().fromJson(body, type);
    }
}
