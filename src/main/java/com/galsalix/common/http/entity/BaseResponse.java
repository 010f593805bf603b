/*
 * Holds the status and msg of the response envelope, with getters only, on top of what the parent
 * class declares.
 */
package com.galsalix.common.http.entity;

/**
 * 接口返回的外层数据：{"status":"ok","msg":"…","data":…}
 */
public class BaseResponse extends com.galsalix.common.bean.base.BaseResponse {

    private String status;
    private String msg;

    public String getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }
}
