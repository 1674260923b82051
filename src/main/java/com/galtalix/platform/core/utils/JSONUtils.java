package com.galtalix.platform.core.utils;

import org.json.JSONObject;

public class JSONUtils {

    /**
     * null, 空串或不是 JSON 对象的文本都得到空对象
     */
    public static JSONObject build(String text) {
        if (!StringUtils.isEmpty(text)) {
            try {
                return new JSONObject(text);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return new JSONObject();
    }

    /**
     * 没有该键或不是数字时为 0
     */
    public static int getInt(JSONObject object, String key) {
        return object.optInt(key, 0);
    }

    public static void put(JSONObject object, String key, Object value) {
        try {
            object.put(key, value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
