/*
 * Parses JSON with one shared Gson instance: by Class for plain objects, or by reflected Type for
 * generic ones such as lists.
 */
package com.branobex.tbk520.utiles;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * Gson 解析
 */
public class GsonUtils {
    private static final Gson gson = new Gson();

    public static <T> T parseJSON(String json, Class<T> clazz) {
        return gson.fromJson(json, clazz);
    }

    public static <T> T parseJSONArray(String json, Type type) {
        return gson.fromJson(json, type);
    }
}
