/*
 * Base class for request parameter objects; every subclass carries source, preset from
 * BaseConstant.SOURCE.
 */
package com.galsalix.common.bean.base;

import com.galsalix.common.manager.BaseConstant;

import java.io.Serializable;

/**
 * 请求参数基类：source随每个请求发送；uri为请求地址，不参与参数序列化
 */
public class BaseRequest implements Serializable {

    protected String source = BaseConstant.SOURCE;

    /**
     * transient keeps uri out of Java serialization and out of Gson output, so it is not sent as a
     * parameter.
     */
    protected transient String uri;

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }
}
