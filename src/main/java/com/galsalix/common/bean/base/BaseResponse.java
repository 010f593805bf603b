/*
 * Holds a Gson payload; the setter accepts only a JsonObject, while the getter returns the wider
 * JsonElement type.
 */
package com.galsalix.common.bean.base;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;

/**
 * @describe: 接口响应基础类
 */
public class BaseResponse implements Serializable {

    private JsonElement data;

    public JsonElement getData() {
        return data;
    }

    public void setData(JsonObject data) {
        this.data = data;
    }
}
