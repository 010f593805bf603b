/*
 * Converts between JSON text, Gson trees and plain Java maps and lists. parseJson yields a
 * JsonObject that toMap walks recursively together with toList(JsonArray), turning nested objects
 * into maps and arrays into lists. The reverse path serializes a map with Gson and reparses the
 * text. initialize() hands out one lazily created shared instance, and no method keeps state.
 */
package com.dramevan;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JsonConversionUtilImpl {
    private static JsonConversionUtilImpl jsonConversionUtil;

    public static JsonConversionUtilImpl initialize() {
        if (jsonConversionUtil == null) {
            jsonConversionUtil = new JsonConversionUtilImpl();
        }
        return jsonConversionUtil;
    }

    public JsonConversionUtilImpl() {

    }

    /**
     * Throws if the text is malformed or its top level is not an object, e.g. "[1,2]".
     */
    public JsonObject parseJson(String json) throws Exception{
        return new JsonParser().parse(json).getAsJsonObject();
    }


    public Map<String, Object> toMap(String json) throws Exception {
        JsonObject jsonObject = parseJson(json);
        return toMap(jsonObject);
    }

    /**
     * Null becomes "" and other primitives become their string form, so {"n":3,"x":null} gives
     * n="3" and x="". The HashMap keeps no key order.
     */
    public Map<String, Object> toMap(JsonObject json) throws Exception {
        Map<String, Object> map = new HashMap<String, Object>();

        for (Map.Entry<String, JsonElement> entry : json.entrySet()) {
            String key = entry.getKey();
            JsonElement element = entry.getValue();
            if (element.isJsonNull()) {
                map.put(key, "");
                continue;
            }
            if (element instanceof JsonArray) {
                map.put(key, toList((JsonArray) element));
            } else if (element instanceof JsonObject) {
                map.put(key, toMap((JsonObject) element));
            } else {
                map.put(key, element.getAsString());
            }
        }
        return map;
    }

    /**
     * Primitive and null elements stay as Gson JsonElements rather than strings, unlike in toMap.
     */
    public List<Object> toList(JsonArray jsonArray) throws Exception {
        List<Object> list = new ArrayList<Object>();
        for (int i = 0; i < jsonArray.size(); i++) {
            JsonElement element = jsonArray.get(i);
            if (element instanceof JsonArray) {
                list.add(toList((JsonArray) element));
            } else if (element instanceof JsonObject) {
                list.add(toMap((JsonObject) element));
            } else {
                list.add(element);
            }
        }
        return list;
    }

    /**
     * Gson's default mapping turns numbers into Double ("[1]" yields 1.0) and objects into maps.
     */
    public List<Object> toList(String json) throws Exception {
        Gson gson = new Gson();
        return gson.fromJson(json, new TypeToken<List<Object>>() {
        }.getType());
    }


    /**
     * Gson drops entries with null values when writing the text, so those keys are absent from the
     * result.
     */
    public JsonObject toJson(Map<String, Object> map) throws Exception {
        if (map == null){
            return new JsonObject();
        }
        return new JsonParser().parse(toJsonString(map)).getAsJsonObject();
    }


    /**
     * A null element adds an empty object. An element whose conversion throws is logged and
     * skipped, so the array can be shorter than the list.
     */
    public JsonArray toJson(ArrayList<Map<String, Object>> list) throws Exception {

        JsonArray jsonArray = new JsonArray();
        for (int i = 0; i < list.size(); i++) {
            try {
                jsonArray.add(toJson(list.get(i)));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return jsonArray;

    }

    public String toJsonString(Map<String, Object> map) throws Exception {
        Gson gson = new Gson();
        return gson.toJson(map);
    }

    public String httpTeshuChuli(String url) {
        return url;
    }
}
