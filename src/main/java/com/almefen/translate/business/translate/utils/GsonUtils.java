/*
 * Thin wrappers over Gson that create a new Gson instance on each call.
 */
package com.almefen.translate.business.translate.utils;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class GsonUtils {
    public static <T> T fromJson(String json, Type type) {
        T t = null;
        try {
            Gson gson = new Gson();
            // Parse errors are printed and give null, and Gson also returns null for empty input
            // such as "".
            t = gson.fromJson(json, type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return t;
    }

    public static <T> ArrayList<T> fromJsonToArrayList(String json, Type typeOfT, Class<T> clazz) {
        if (json == null || typeOfT == null) {
            // Null input gives null; so does a parse failure, after its stack trace is printed.
            return null;
        }
        long start = System.currentTimeMillis();
        ArrayList<T> obj = null;
        try {
            Gson gson = new Gson();
            obj = gson.fromJson(json, typeOfT);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return obj;
    }

    public static <T> String toJSON(T t) {
        Gson gson = new Gson();
        // Unlike the readers, serialization errors are not caught and reach the caller.
        String json = gson.toJson(t);
        return json;
    }
}
