/*
 * Hands all cookie saving and loading for OkHttp to the CookieStore given at construction. Both
 * callbacks are synchronized on this jar, so a save and a load through the same jar never run at
 * once.
 */
package app.cookie;

import java.util.List;

import com.kaozhibao.mylibrary.network.cookie.store.CookieStore;
import com.kaozhibao.mylibrary.network.utils.HttpUtils;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

/**
 * 将cookie的读写委托给传入的cookie存储实现
 */
public class CookieJarImpl implements CookieJar {

    private CookieStore cookieStore;

    public CookieJarImpl(CookieStore cookieStore) {
        // A null store is passed to HttpUtils.reportError before the field is assigned.
        if (cookieStore == null) HttpUtils.reportError("cookieStore can not be null.");
        this.cookieStore = cookieStore;
    }

    @Override
    public synchronized void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        cookieStore.saveCookie(url,cookies);
    }

    @Override
    public synchronized List<Cookie> loadForRequest(HttpUrl url) {
        return cookieStore.loadCookie(url);
    }

    public CookieStore getCookieStore() {
        return cookieStore;
    }
}
