/*
 * One helper that delegates to GsonUtils.ObjectToMap to turn a request object into a parameter
 * map.
 */
package com.galsalix.common.http.util;

import com.galsalix.common.util.GsonUtils;

import java.util.HashMap;

/**
 * 请求数据转换
 */
public class DataUtils {

    /**
     * 请求对象转表单参数（字段名为键）
     */
    public static HashMap<String, Object> objectToMap(Object object) {
        return GsonUtils.ObjectToMap(object);
    }
}
