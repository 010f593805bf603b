/*
 * Posts form data to an API path under Constant.versionUrl and passes the parsed BaseResponse to
 * an RxJava observer. Each map entry becomes one form field. The blocking call runs on the io
 * scheduler, and the observer is notified on the Android main thread. One lazily created instance
 * holds a single Gson.
 */
package com.pelledor.mvpframe.http.http;

import com.galsalix.common.http.entity.BaseResponse;
import com.google.gson.Gson;
import com.pelledor.mvpframe.manager.Constant;

import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 表单请求：接口名拼在Constant.versionUrl之后，返回内容解析为BaseResponse交给观察者（主线程）
 */
public class HttpUtil {

    private static HttpUtil instance;
    private final Gson gson = new Gson();

    public static synchronized HttpUtil getInstance() {
        if (instance == null) {
            instance = new HttpUtil();
        }
        return instance;
    }

    public void postFormHttpRequest(String api, Map<String, ?> params, Observer<BaseResponse> observer) {
        FormBody.Builder builder = new FormBody.Builder();
        for (Map.Entry<String, ?> entry : params.entrySet()) {
            // Null values are sent as empty strings; other values go through String.valueOf, so
            // the number 5 is sent as "5".
            builder.add(entry.getKey(), entry.getValue() == null ? "" : String.valueOf(entry.getValue()));
        }
        final Request request = new Request.Builder()
                .url(com.galsalix.common.http.HttpUtil.serverUrl(Constant.versionUrl + api))
                .post(builder.build()).build();
        Observable.fromCallable(() -> {
            // try-with-resources closes the response once the body is read. An IOException, a
            // parse error, or a null result from an empty body all reach the observer as onError,
            // because fromCallable rejects null.
            try (Response response = com.galsalix.common.http.HttpUtil.getInstance().getClient().newCall(request).execute()) {
                return gson.fromJson(response.body().string(), BaseResponse.class);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
}
