/*
 * A thin holder around one JSONObject; nested objects come back wrapped again, and writes go
 * straight into the same object.
 */
package com.sh.common;

import com.sh.log.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON对象的简单封装, 读取不存在的键时返回默认值
 */
public class JSONConfig {
    private final JSONObject json;

    public JSONConfig(JSONObject json) {
        this.json = json;
    }

    //解析失败返回null
    public static JSONConfig parse(String text) {
        try {
            return new JSONConfig(new JSONObject(text));
        } catch (Exception e) {
            return null;
        }
    }

    public String getString(String key) {
        // optString gives "" for a missing key and the text form of non-string values.
        return json.optString(key);
    }

    public int getInt(String key) {
        // optInt gives 0 when the key is missing or can't be read as a number.
        return json.optInt(key);
    }

    public JSONConfig getJSONObject(String key) {
        JSONObject object = json.optJSONObject(key);
        // A missing or non-object value gives null, so callers must check.
        return object == null ? null : new JSONConfig(object);
    }

    public void add(String key, Object value) {
        try {
            // put rejects non-finite numbers with a JSONException; that is logged and the key is
            // left unchanged.
            json.put(key, value);
        } catch (JSONException e) {
            LogUtil.e("JSONConfig add " + key + ":" + e.getMessage());
        }
    }

    @Override
    public String toString() {
        return json.toString();
    }
}
