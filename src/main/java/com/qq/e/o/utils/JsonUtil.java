package com.qq.e.o.utils;

import com.alibaba.fastjson.JSON;

public final class JsonUtil {

    /**
     * The object as JSON, or null when it cannot be written.
     */
    public static String toJSON(Object object) {
        try {
            return JSON.toJSONString(object);
        } catch (Exception e) {
            ILog.e("toJSON failed", e);
            return null;
        }
    }

    /**
     * The JSON text as an object of the class, or null when it cannot be read.
     */
    public static <T> T parseObject(String json, Class<T> clazz) {
        try {
            return JSON.parseObject(json, clazz);
        } catch (Exception e) {
            ILog.e("parseObject failed: " + json, e);
            return null;
        }
    }
}
