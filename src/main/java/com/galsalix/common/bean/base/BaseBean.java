/*
 * Serializable response holder with a status string, a message and an org.json JSONObject payload,
 * exposing getters only.
 */
package com.galsalix.common.bean.base;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * @describe: 接口相应基础类
 */
public class BaseBean implements Serializable {
    private String status;
    private String msg;
    private JSONObject data;

    public String getStatus() {
        return status;
    }

    public JSONObject getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

}
