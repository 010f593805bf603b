/*
 * Turns the raw string callback into a typed one. onResp parses the body as a BaseResponse, then
 * parses its data field into T and passes it to success. T is found by reflection on the
 * subclass's generic superclass. onErr forwards the error to fail unchanged.
 */
package com.pelledor.mvpframe.net;

import com.galsalix.common.bean.base.BaseResponse;
import com.google.gson.Gson;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class ResponseDataListener<T> implements ResponseListener {

    @Override
    public void onResp(String response, String tag) {
        Gson gson = new Gson();
        BaseResponse resp = gson.fromJson(response, BaseResponse.class);
        // Needs getClass() to directly extend this class with T fixed, as in an anonymous new
        // ResponseDataListener<Foo>(){}; otherwise the cast throws.
        Type type = ((ParameterizedType) getClass().getGenericSuperclass())
                .getActualTypeArguments()[0];
        T data = gson.fromJson(resp.getData(), type);
        success(data, tag);
    }

    @Override
    public void onErr(int code, String err, String tag) {
        fail(code, err, tag);
    }

    public abstract void success(T result, String tag);

    public abstract void fail(int code, String err, String tag);
}
