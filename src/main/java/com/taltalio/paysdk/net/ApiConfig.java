/*
 * Process-wide static settings that HttpClient reads for every gateway request.
 */
package com.taltalio.paysdk.net;

/**
 * Cashier server address and the merchant credentials passed in by PayLauncher.
 */
public class ApiConfig {

    public static String baseUrl = "";
    public static String merchantKey;
    public static String appId;
    public static String merchantId;

    /**
     * Until this runs, appId and merchantId are null, so gateway requests go out without those
     * fields.
     */
    public static void init(String key, String app, String merchant) {
        merchantKey = key;
        appId = app;
        merchantId = merchant;
    }

    /** Relative paths (channel images) are taken against baseUrl; full URLs stay as they are. */
    public static String resolveUrl(String url) {
        // Example: a relative path such as /img/a.png is appended to baseUrl as it stands, and
        // null stays null. No slash is added between the two parts.
        if (url == null || url.startsWith("http://") || url.startsWith("https://")) {
            return url;
        }
        return baseUrl + url;
    }
}
