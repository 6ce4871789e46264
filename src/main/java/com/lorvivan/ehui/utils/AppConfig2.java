/*
 * Keeps the app id and the AES key and iv that init() sets, and wraps each API call's parameters
 * in a sorted envelope. encodeParams reads the session from CommonUserInfos. When encryptEnabled
 * is set, it hands the parameter text to CryptoUtils, which reads the same key and iv back through
 * the getters. init must therefore run before the first encrypted call.
 */
package com.lorvivan.ehui.utils;

import com.lorvivan.ehui.common.bean.CommonUserInfos;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

/**
 * Request settings of the unified portal API and the envelope every request travels in.
 */
public class AppConfig2 {

    /** Turn request values into strings before encoding (collections keep their type). */
    public static boolean stringifyParams = true;

    /** Requests carry encryptData instead of param, and answers may carry encryptData. */
    public static boolean encryptEnabled = false;

    /**
     * These are empty until init() runs. appId goes into every envelope, and CryptoUtils reads the
     * key and iv each time it builds a cipher.
     */
    private static String appId = "";
    private static String cryptoKey = "";
    private static String cryptoIv = "";

    public static void init(String id, String key, String iv) {
        appId = id;
        cryptoKey = key;
        cryptoIv = iv;
    }

    public static String getAppId() {
        return appId;
    }

    public static String getCryptoKey() {
        return cryptoKey;
    }

    public static String getCryptoIv() {
        return cryptoIv;
    }

    /**
     * The envelope of one call: method, appId, timestamp (yyyyMMddHHmmss), sessionId when signed in,
     * and the parameters as sorted JSON in "param" -- or, with encryptEnabled, AES-encrypted in
     * "encryptData" with "encryptType" = "AES".
     */
    public static Map encodeParams(Map params, String method) {
        // The TreeMap keeps keys in alphabetical order: appId, encryptData, encryptType, method,
        // param, sessionId, timestamp.
        Map<String, String> envelope = new TreeMap<String, String>();
        envelope.put("method", method);
        envelope.put("appId", appId);
        // A new formatter is made on each call, so concurrent calls share no formatter state. It
        // formats in the default time zone.
        envelope.put("timestamp", new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date()));
        String sessionId = CommonUserInfos.getInstance().getSessionId();
        // A signed-out call, with a null or empty session, carries no sessionId key at all.
        if (!StringUtils2.isEmptyOrNull(sessionId)) {
            envelope.put("sessionId", sessionId);
        }
        // A null params is treated as an empty map, so param or encryptData is always present.
        String param = ParamFormatter.toPlainString(params == null ? new TreeMap() : params);
        if (encryptEnabled) {
            envelope.put("encryptType", "AES");
            // CryptoUtils.encrypt gives null on failure, and that null is stored as the value.
            envelope.put("encryptData", CryptoUtils.encrypt(param));
        } else {
            envelope.put("param", param);
        }
        return envelope;
    }
}
