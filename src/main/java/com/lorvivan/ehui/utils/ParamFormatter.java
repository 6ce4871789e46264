/*
 * Turns request parameter values into strings in a stable form. flatten walks nested maps, JSON
 * objects, ArrayLists and JSONArrays recursively and names each leaf with bracketed keys or
 * indexes. toPlainString returns strings as they are and sends other values to toJsonString. For
 * maps, toJsonString first copies entries into a TreeMap so keys serialize in ascending order.
 * normalizeMap, normalizeList and normalizeArray then call one another to apply the same ordering
 * and string conversion at every nested level. All methods are static and share no state.
 */
package com.lorvivan.ehui.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Map.Entry;
import java.util.TreeMap;

/**
 * 参数值统一格式化
 */
public class ParamFormatter {

    /**
     * 将Map<String, Object>类型的参数转化成Map<String, String>类型的参数,同时将list-对象类型参数转化为k[index] :
     * v#p1[p2]形式
     */
    @Deprecated
    public static Map<String, String> flatten(final Map<String, Object> map) {

        // A null map yields an empty mutable map rather than null, so recursive calls can always
        // pass the result to putAll.
        if (map == null) {
            return new HashMap<>();
        }
        final Map<String, String> m = new HashMap<>();
        for (final Map.Entry<String, Object> en : map.entrySet()) {
            final String k = en.getKey();
            final Object v = en.getValue();
            if (v instanceof Map) {
                final Map<String, Object> vv = new HashMap<>();
                for (final Map.Entry<String, Object> en_ : ((Map<String, Object>) v).entrySet()) {
                    // Nested keys are built as parent[child], so key "a" holding {"b":1} becomes
                    // the entry a[b] -> "1" after recursion; deeper levels keep appending
                    // brackets, as in a[b][c].
                    vv.put(String.format("%s[%s]", k, en_.getKey()), en_.getValue());
                }
                m.putAll(flatten(vv));
            } else if (v instanceof JSONObject) {
                final Map<String, Object> vv = new HashMap<>();
                for (final Map.Entry<String, Object> en_ : ((JSONObject) v).entrySet()) {
                    vv.put(String.format("%s[%s]", k, en_.getKey()), en_.getValue());
                }
                m.putAll(flatten(vv));
            } else if (v instanceof ArrayList) {
                final ArrayList<Object> list = (ArrayList<Object>) v;
                final Map<String, Object> vv = new HashMap<>();
                final int size = list.size();

                for (int i = 0; i < size; i++) {
                    // List elements are keyed by index, so key "items" holding ["x","y"] yields
                    // items[0]="x" and items[1]="y".
                    vv.put(String.format("%s[%d]", k, i), list.get(i));
                }
                m.putAll(flatten(vv));
            } else if (v instanceof JSONArray) {
                final JSONArray jsonArray = (JSONArray) v;
                final Map<String, Object> vv = new HashMap<>();
                final int size = jsonArray.size();
                for (int i = 0; i < size; i++) {
                    vv.put(String.format("%s[%d]", k, i), jsonArray.get(i));
                }
                m.putAll(flatten(vv));
            } else if ("".equals(v)) {
                m.put(k, "");
            } else if (v == null) {
                m.put(k, "");
            } else {
                // 判断参数类型是否为自定义类型
                if (v.getClass().getPackage().getName().startsWith("com.fenbetor.onepay.sdk.domain")) {
                    m.putAll(flatten((Map<String, Object>) null));
                } else {
                    // Plain scalars are stored through toString, so Integer 5 becomes "5".
                    m.put(k, v.toString());
                }
            }
        }

        return m;
    }

    /**
     * object转String，如果object为null，返回空字符串
     */
    public static String asStringOrEmpty(final Object object) {
        // Callers must pass a String or null, because any other type fails the cast below with
        // ClassCastException.
        if (object == null) {
            return "";
        } else {
            return (String) object;
        }
    }

    public static String toPlainString(final Object object) {
        // Only Strings pass through unchanged; null is not a String, so it reaches toJsonString,
        // which returns null for it.
        if (object instanceof String) {// 普通类型
            return ParamFormatter.asStringOrEmpty(object);
        } else {// 对象类型
            return ParamFormatter.toJsonString(object);
        }
    }

    /**
     * 根据key进行升序排序
     */

    @SuppressWarnings("unchecked")
    private static JSONArray normalizeArray(final JSONArray object) {
        // A null or empty array becomes null rather than an empty JSONArray, so the parent map or
        // array holds a null in that place.
        if (object == null || object.size() == 0) {
            return null;
        } else {
            final JSONArray res = new JSONArray();
            final int size = object.size();
            for (int i = 0; i < size; i++) {
                final Object o = object.get(i);
                if (o instanceof Map) {
                    // Map elements are copied into a TreeMap so their keys are in ascending order
                    // before being normalized recursively.
                    final Map<String, Object> sm = new TreeMap<>();
                    for (final Entry<String, Object> en : ((Map<String, Object>) o).entrySet()) {
                        sm.put(en.getKey(), en.getValue());
                    }
                    res.add(i, normalizeMap(sm));
                } else if (o instanceof JSONObject) {
                    final Map<String, Object> sm = new TreeMap<>();
                    for (final Entry<String, Object> en : ((JSONObject) o).entrySet()) {
                        sm.put(en.getKey(), en.getValue());
                    }
                    res.add(i, normalizeMap(sm));
                } else if (o instanceof ArrayList) {
                    res.add(i, normalizeList((ArrayList<?>) o));
                } else if (o instanceof JSONArray) {
                    res.add(i, normalizeArray((JSONArray) o));
                } else if (!(o instanceof String)) {
                    Gson gson = new Gson();
                    res.add(i, gson.toJson(o));
                } else {
                    // 判断参数类型是否为自定义类型
                    if (o.getClass().getPackage().getName().startsWith("com.fenbetor.onepay.sdk.domain")) {
                        res.add(i, normalizeMap(null));
                    } else {
                        // Strings are added unchanged at the same index.
                        res.add(i, o.toString());
                    }
                }
            }

            return res;
        }
    }

    /**
     * 转化为json格式的字符串
     */

    @SuppressWarnings("unchecked")
    private static String toJsonString(final Object object) {

        String res;

        // A map such as {"b":2,"a":1} becomes {"a":"1","b":"2"}, because the TreeMap sorts the
        // keys and normalizeMap turns leaf values into strings.
        if (object instanceof Map) {

            final Map<String, Object> map = (Map<String, Object>) object;
            final Map<String, Object> sm = new TreeMap<>();

            for (final Entry<String, Object> en : map.entrySet()) {
                sm.put(en.getKey(), en.getValue());
            }
            res = JSON.toJSONString(normalizeMap(sm));
        } else if (object instanceof JSONObject) {
            final JSONObject map = (JSONObject) object;
            final Map<String, Object> sm = new TreeMap<>();

            for (final Entry<String, Object> en : map.entrySet()) {
                sm.put(en.getKey(), en.getValue());
            }
            res = JSON.toJSONString(normalizeMap(sm));
        } else if (object instanceof ArrayList<?>) {
            // An empty list normalizes to null, which fastjson serializes as the text "null".
            res = JSON.toJSONString(normalizeList((ArrayList<?>) object));
        } else if (object instanceof JSONArray) {
            res = JSON.toJSONString(normalizeArray((JSONArray) object));
        } else {
            // 判断类型是否为自定义类型
            if (object != null && object.getClass().getPackage().getName().startsWith("com.fenbetor.onepay.sdk.domain")) {
                res = JSON.toJSONString(normalizeMap(null));
            } else {
                // Other scalars use their own toString; a null input returns null instead of a
                // string.
                res = object == null ? null : object.toString();
            }
        }

        return res;
    }

    /**
     * 根据key进行升序排序
     */

    private static JSONArray normalizeList(final ArrayList<?> object) {

        // The list is copied into a JSONArray so that normalizeArray handles both list types the
        // same way.
        if (object == null || object.size() == 0) {
            return null;
        } else {
            final JSONArray a = new JSONArray();
            final int size = object.size();
            for (int i = 0; i < size; i++) {
                a.add(i, object.get(i));
            }
            return normalizeArray(a);
        }

    }

    /**
     * 根据key升序排序
     */
    private static Map<String, Object> normalizeMap(final Map<String, Object> object) {

        // A null map yields an empty TreeMap, which serializes as {}.
        if (object == null) {
            return new TreeMap<>();
        } else {

            // Building the result as a TreeMap keeps keys ascending at every nested level,
            // whatever order the input map had.
            final Map<String, Object> res = new TreeMap<>();
            for (final Entry<String, Object> en : object.entrySet()) {
                final String k = en.getKey();
                final Object v = en.getValue();

                if (v instanceof Map) {
                    // A nested plain map is copied into a TreeMap and normalized recursively under
                    // the same key.
                    final Map<String, Object> sm = new TreeMap<>();
                    for (final Entry<String, Object> en_ : ((Map<String, Object>) v).entrySet()) {
                        sm.put(en_.getKey(), en_.getValue());
                    }
                    res.put(k, normalizeMap(sm));
                } else if (v instanceof JSONObject) {
                    final Map<String, Object> sm = new TreeMap<>();
                    for (final Entry<String, Object> en_ : ((JSONObject) v).entrySet()) {
                        sm.put(k, en_.getValue());
                    }
                    res.put(k, normalizeMap(sm));
                } else if (v instanceof ArrayList) {
                    // Lists and arrays are normalized recursively; an empty one is stored as null
                    // under its key.
                    res.put(k, normalizeList((ArrayList<?>) v));
                } else if (v instanceof JSONArray) {
                    res.put(k, normalizeArray((JSONArray) v));
                } else if ("".equals(v)) {
                    // 空字符串不放入结果
                } else if (v == null) {
                    // null不放入结果
                } else {
                    // 判断参数类型是否为自定义类型
                    if (v.getClass().getPackage().getName().startsWith("com.fenbetor.onepay.sdk.domain")) {
                        res.put(k, normalizeMap(null));
                    } else {
                        // The remaining scalars are stored as strings, so Integer 7 becomes "7".
                        res.put(k, v.toString());
                    }
                }
            }
            return res;
        }

    }

}
