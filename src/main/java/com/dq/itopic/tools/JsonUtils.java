/*
 * Wraps fastjson. toJson logs the JSON text and returns it, or returns "" if serialising throws.
 * fromJson returns the parsed object, or null on any parse error.
 */
package com.dq.itopic.tools;

public class JsonUtils {

    public static String toJson(Object obj) {
        String result = "";
        try {
            result = com.alibaba.fastjson.JSON.toJSONString(obj);
        } catch (Exception e) {
            e.printStackTrace();
        }

        DebugLog.logInfo(result);

        return result;
    }

    public static <T> T fromJson(String json, Class<T> classOfT) {
        T obj = null;
        try {
            obj = com.alibaba.fastjson.JSON.parseObject(json, classOfT);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return obj;
    }
}
