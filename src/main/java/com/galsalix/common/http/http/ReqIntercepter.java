package com.galsalix.common.http.http;

import okhttp3.Request;

/**
 * 请求拦截器
 */

public interface ReqIntercepter {

    /**
     * 网络请求添加请求头
     */
    void addHeder(Request fakeRequest, Request.Builder baseRequestBuilder);

    /**
     * 账号异常
     */
    void accountExcept();

}
