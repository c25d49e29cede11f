/*
 * Parses JSON into a CommonRes wrapping the given class. It builds the parameterized type at
 * runtime, because Gson can't recover the erased T from the generic signature.
 */
package com.jy.pay.utils;

import com.google.gson.Gson;
import com.jy.pay.bean.CommonRes;

import java.lang.reflect.ParameterizedType;

public class JsonParseHelper {

    public static <T> CommonRes<T> fromJsonObject(String jsonString, Class<T> clazz) {
        ParameterizedType type = new ParameterizedTypeImpl(CommonRes.class, new Class[]{clazz});
        return new Gson().fromJson(jsonString, type);
    }

}
