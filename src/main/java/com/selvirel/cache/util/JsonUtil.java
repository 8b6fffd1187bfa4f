/*
 * Converts objects to and from JSON text through one shared Gson instance.
 */
package com.selvirel.cache.util;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

public class JsonUtil {
    private static final Gson GSON = new Gson();

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    /**
     * The object, or null when the text is not of its shape.
     */
    public static <T> T fromJson(String json, Class<T> type) {
        // Only JsonParseException is caught, so text that isn't JSON or doesn't fit the type gives
        // null; null text also gives null.
        try {
            return GSON.fromJson(json, type);
        } catch (JsonParseException e) {
            return null;
        }
    }
}
