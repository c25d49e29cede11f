package com.develop.kit.utils.common.json;

import com.google.gson.Gson;

/**
 * JSON conversion backed by Gson.
 */
public final class RDFastJsonUtils {

    private static final Gson GSON = new Gson();

    private RDFastJsonUtils() {
    }

    /** Parses json into clazz; null for null, empty or invalid input. */
    public static <T> T parseObject(String json, Class<T> clazz) {
        if (json == null || json.isEmpty() || clazz == null) {
            return null;
        }
        // Gson's parse errors are RuntimeExceptions, so malformed json returns null instead of
        // throwing.
        try {
            return GSON.fromJson(json, clazz);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /**
     * A null object is written as the text "null".
     */
    public static String toJSONString(Object object) {
        return GSON.toJson(object);
    }
}
