/*
 * Contract for keeping cookies by URL: save the cookies an answer sets, and load those to send
 * with a request.
 */
package com.kaozhibao.mylibrary.network.cookie.store;

import java.util.List;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

/**
 * Storage behind a CookieJar.
 */
public interface CookieStore {

    void saveCookie(HttpUrl url, List<Cookie> cookies);

    List<Cookie> loadCookie(HttpUrl url);
}
