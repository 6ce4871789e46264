/*
 * Parses JSON text with one shared Gson instance and turns malformed input into null instead of an
 * exception.
 */
package com.taltalio.ehealthcard.utils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

/**
 * JSON text to objects.
 */
public class JsonUtils {

    /**
     * Gson is thread-safe, so this single instance serves every call.
     */
    private static final Gson GSON = new Gson();

    /** The object the JSON text describes, or null when the text is empty or not valid JSON. */
    public static <T> T fromJson(String json, Class<T> type) {
        try {
            return GSON.fromJson(json, type);
        } catch (JsonParseException e) {
            return null;
        }
    }
}
