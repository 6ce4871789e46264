/*
 * Turns the payload of a unified-api answer into Java objects: resultJson picks the JSON text,
 * then parseObject or parseList binds it with fastjson.
 */
package com.taltalio.ehealthcard.net.utils;

import com.alibaba.fastjson.JSON;
import com.kaozhibao.mylibrary.http.XBaseResponse;
import com.lorvivan.ehui.utils.CryptoUtils;

import java.util.ArrayList;

/**
 * Reads the result of an XBaseResponse: the decrypted encryptData when the answer carries one,
 * else param. A missing result gives null (an empty list for parseList).
 */
public class ResponseParser {

    private static String resultJson(XBaseResponse response) {
        if (response == null) {
            return null;
        }
        // Encrypted data takes precedence; param is not read at all when encryptData is present.
        if (response.getEncryptData() != null) {
            return CryptoUtils.decrypt(response.getEncryptType(), response.getEncryptData());
        }
        Object param = response.getParam();
        if (param == null) {
            return null;
        }
        // A String param is taken as JSON text already; any other object is serialized back to
        // JSON so both kinds go through one parser.
        return param instanceof String ? (String) param : JSON.toJSONString(param);
    }

    @SuppressWarnings("unchecked")
    public static <T> T parseObject(XBaseResponse response, Class<T> clazz) {
        String json = resultJson(response);
        if (json == null) {
            return null;
        }
        // Asking for String returns the JSON text itself, unparsed.
        if (clazz == String.class) {
            return (T) json;
        }
        return JSON.parseObject(json, clazz);
    }

    public static <T> ArrayList<T> parseList(XBaseResponse response, Class<T> clazz) {
        String json = resultJson(response);
        if (json == null) {
            return new ArrayList<>();
        }
        // Copies the parsed list into a new ArrayList, so callers always get that concrete type.
        return new ArrayList<>(JSON.parseArray(json, clazz));
    }
}
