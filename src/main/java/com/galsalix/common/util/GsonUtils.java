/*
 * Converts objects to JSON text, to an org.json JSONObject, or to a flat string map, all through
 * one shared Gson instance.
 */
package com.galsalix.common.util;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Gson转换工具
 */
public class GsonUtils {

    private static final Gson gson = new Gson();

    public static String toJsonString(Object object) {
        return gson.toJson(object);
    }

    /**
     * 对象转JSONObject，转换失败时返回空JSONObject
     */
    public static JSONObject toJson(Object object) {
        try {
            // An object that serializes to something other than a JSON object, such as a list,
            // makes JSONObject throw, and the result is an empty object.
            return new JSONObject(gson.toJson(object));
        } catch (JSONException e) {
            e.printStackTrace();
            return new JSONObject();
        }
    }

    /**
     * 对象转表单参数：基本类型取其字符串值，对象和数组取JSON串，null字段不输出
     */
    public static HashMap<String, Object> ObjectToMap(Object object) {
        HashMap<String, Object> map = new HashMap<>();
        // getAsJsonObject throws for an object that does not serialize to a JSON object. Gson
        // leaves out null fields by default, so they never become keys.
        JsonObject json = gson.toJsonTree(object).getAsJsonObject();
        for (Map.Entry<String, JsonElement> entry : json.entrySet()) {
            JsonElement value = entry.getValue();
            // Primitives are stored unquoted and containers are stored as JSON text. For example,
            // a field 3 becomes "3" and a list of "x" becomes ["x"].
            map.put(entry.getKey(), value.isJsonPrimitive() ? value.getAsString() : value.toString());
        }
        return map;
    }
}
