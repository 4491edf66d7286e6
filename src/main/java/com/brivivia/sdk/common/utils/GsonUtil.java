/*
 * Thin wrappers around Gson that serialize objects and parse JSON. Each has an overload that takes
 * a caller-supplied Gson and one that builds a fresh default Gson on every call. Parse failures
 * are caught and printed: fromJson then yields null, and fromJsonList yields an empty list.
 * getSuperTypeArgument reads one generic type argument from a class's direct superclass.
 */
package com.brivivia.sdk.common.utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Gson 工具
 */
public class GsonUtil {

    public static String toJson(Object obj) {
        Gson gson = new Gson();
        return toJson(gson, obj);
    }

    public static String toJson(Gson gson, Object obj) {
        String result = gson.toJson(obj);
        return result;
    }

    public static <M> M fromJson(String json, Type type) {
        Gson gson = new Gson();
        return fromJson(gson, json, type);
    }

    public static <M> M fromJson(Gson gson, String json, Type type) {
        M result = null;
        try {
            // The parsed value is an unchecked cast to M, so a mismatch with the caller's expected
            // type only surfaces where the result is used, outside this try.
            result = gson.fromJson(json, type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static <M> List<M> fromJsonList(String json) {
        Gson gson = new Gson();
        return fromJsonList(gson, json);
    }

    public static <M> List<M> fromJsonList(Gson gson, String json) {
        List<M> result = null;
        try {
            result = gson.fromJson(json, new TypeToken<ArrayList<M>>() {
            }.getType());
        } catch (Exception e) {
            e.printStackTrace();
            // On a parse error an empty list is returned rather than null, unlike fromJson.
            result = new ArrayList<M>();
        }
        return result;
    }

    /**
     * 获取泛型参数类型
     *
     * @param cls   class
     * @param index 第几个泛型参数
     */
    public static Type getSuperTypeArgument(Class<?> cls, int index) {
        // getGenericSuperclass yields a ParameterizedType only when cls directly extends a generic
        // type with actual arguments; a raw or non-generic superclass returns null. Example: for
        // class A extends Base<String, Integer>, index 1 gives Integer and index 2 gives null.
        Type type = cls.getGenericSuperclass();
        if (type instanceof ParameterizedType) {
            ParameterizedType pType = (ParameterizedType) type;
            Type[] typeArguments = pType.getActualTypeArguments();
            // Indexes past the last argument return null. A negative index is not checked and
            // throws from the array access.
            if (typeArguments.length <= index) {
                return null;
            }
            return typeArguments[index];
        }
        return null;
    }

}
