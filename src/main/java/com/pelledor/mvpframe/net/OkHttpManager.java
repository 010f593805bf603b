/*
 * Sends POST requests through the shared client of the common HttpUtil and reports each outcome to
 * a ResponseListener through a main-looper Handler. One overload sends the JSONObject as a JSON
 * body. The other makes every JSON key a multipart form field and adds each file as a binary part.
 * The single INSTANCE holds one Handler and one Gson. The request uri comes back as the tag, so a
 * listener can tell which call answered.
 */
package com.pelledor.mvpframe.net;

import android.os.Handler;
import android.os.Looper;

import com.galsalix.common.http.HttpUtil;
import com.galsalix.common.http.entity.BaseResponse;
import com.google.gson.Gson;
import com.pelledor.mvpframe.util.Toasts;

import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.util.Iterator;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 以 JSON 提交请求（可带文件），状态为 ok 时 onResp 收到整段返回，否则提示服务器的 msg 并交给 onErr；回调在主线程
 */
public enum OkHttpManager {
    INSTANCE;

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Gson gson = new Gson();

    public void asyncRequest(String uri, JSONObject json, ResponseListener listener) {
        post(uri, RequestBody.create(JSON, json.toString()), listener);
    }

    public void asyncRequest(String uri, JSONObject json, Map<String, File> files, ResponseListener listener) {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            // optString returns a value's string form, so a nested object or array is sent as JSON
            // text inside one field.
            builder.addFormDataPart(key, json.optString(key));
        }
        for (Map.Entry<String, File> entry : files.entrySet()) {
            // The map key is the field name, and the file's own name is sent as the part's
            // filename.
            builder.addFormDataPart(entry.getKey(), entry.getValue().getName(),
                    RequestBody.create(MediaType.parse("application/octet-stream"), entry.getValue()));
        }
        post(uri, builder.build(), listener);
    }

    private void post(String uri, RequestBody body, final ResponseListener listener) {
        Request request = new Request.Builder().url(HttpUtil.serverUrl(uri)).post(body).build();
        final String tag = uri;
        HttpUtil.getInstance().getClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliverError(listener, -1, e.toString(), tag);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String text;
                try {
                    // The body can be read only once. A read failure is reported like a network
                    // failure, with code -1.
                    text = response.body().string();
                } catch (IOException e) {
                    deliverError(listener, -1, e.toString(), tag);
                    return;
                }
                BaseResponse resp;
                try {
                    // Gson throws a RuntimeException on malformed JSON and returns null for an
                    // empty body. Both end in the parse-error branch, which reports the HTTP
                    // status code.
                    resp = gson.fromJson(text, BaseResponse.class);
                } catch (RuntimeException e) {
                    resp = null;
                }
                if (resp == null) {
                    deliverError(listener, response.code(), "数据解析错误", tag);
                } else if (!"ok".equals(resp.getStatus())) {
                    final String msg = resp.getMsg();
                    // The toast and the error callback are posted to the same handler, so the
                    // toast is queued before onErr runs.
                    mainHandler.post(() -> Toasts.showToastShort(msg));
                    deliverError(listener, code(resp.getStatus()), resp.getMsg(), tag);
                } else {
                    mainHandler.post(() -> listener.onResp(text, tag));
                }
            }
        });
    }

    private void deliverError(final ResponseListener listener, final int code, final String msg, final String tag) {
        mainHandler.post(() -> listener.onErr(code, msg, tag));
    }

    /**
     * A numeric status maps to its value and anything else maps to -1. For example, "401" gives
     * 401, while "fail" or a null status gives -1.
     */
    private static int code(String status) {
        try {
            return Integer.parseInt(status);
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
