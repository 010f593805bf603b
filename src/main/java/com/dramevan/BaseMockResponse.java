package com.dramevan;

import com.google.gson.JsonElement;

/**
 * The envelope of a mock asset: {"status":"ok","msg":"…","data":…}; data is handed on as it
 * stands, so the listener can read it as its own type.
 */
public class BaseMockResponse {

    private String status;
    private String msg;
    private JsonElement data;

    public String getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public JsonElement getData() {
        return data;
    }
}
