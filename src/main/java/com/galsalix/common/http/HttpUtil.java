/*
 * Sends form posts, GET queries and multipart uploads through one OkHttpClient held by the
 * getInstance singleton. Each public method turns the params map into strings with valueOf,
 * rewrites the URL through serverUrl, and passes the request to execute. execute runs the call on
 * an RxJava io thread, copies the body into memory, and delivers it to the observer on the Android
 * main thread.
 */
package com.galsalix.common.http;

import com.google.gson.Gson;

import java.io.File;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 网络请求：表单提交和文件上传，结果以 ResponseBody 交给 BaseObserver，回调在主线程
 */
public class HttpUtil {

    /**
     * 设置后（如 http://127.0.0.1:8080），所有写定的服务器地址都指向它；未设置时地址不变
     */
    public static final String SERVER_PROPERTY = "mvpframe.server";

    /**
     * Turns parameter values that are not text, numbers or booleans into JSON text.
     */
    private static final Gson GSON = new Gson();
    private static HttpUtil instance;
    private final OkHttpClient client = new OkHttpClient();

    /**
     * synchronized so that concurrent first calls create only one instance.
     */
    public static synchronized HttpUtil getInstance() {
        if (instance == null) {
            instance = new HttpUtil();
        }
        return instance;
    }

    public OkHttpClient getClient() {
        return client;
    }

    /**
     * 把写定地址的协议和主机换成设置的服务器
     */
    public static String serverUrl(String url) {
        String server = System.getProperty(SERVER_PROPERTY);
        if (server == null || server.isEmpty()) {
            return url;
        }
        return url.replaceFirst("^https?://[^/]+", server);
    }

    public void postFormHttpRequest(String url, Map<String, ?> params, Observer<ResponseBody> observer) {
        FormBody.Builder builder = new FormBody.Builder();
        for (Map.Entry<String, ?> entry : params.entrySet()) {
            builder.add(entry.getKey(), valueOf(entry.getValue()));
        }
        execute(new Request.Builder().url(serverUrl(url)).post(builder.build()).build(), observer);
    }

    public void getBiologyListRequest(String url, Map<String, ?> params, Observer<ResponseBody> observer) {
        // HttpUrl.get throws IllegalArgumentException for a URL it cannot parse, before any
        // request starts.
        HttpUrl.Builder builder = HttpUrl.get(serverUrl(url)).newBuilder();
        for (Map.Entry<String, ?> entry : params.entrySet()) {
            builder.addQueryParameter(entry.getKey(), valueOf(entry.getValue()));
        }
        execute(new Request.Builder().url(builder.build()).get().build(), observer);
    }

    public void uploadFileReq(String url, File file, Map<String, ?> params, Observer<ResponseBody> observer) {
        // A single file goes under the form key pic.
        uploadFileReq(url, file, "pic", params, observer);
    }

    public void uploadFileReq(String url, File file, String fileKey, Map<String, ?> params, Observer<ResponseBody> observer) {
        MultipartBody.Builder builder = multipart(params);
        addFile(builder, fileKey, file);
        execute(new Request.Builder().url(serverUrl(url)).post(builder.build()).build(), observer);
    }

    public void uploadFileReq(String url, List<File> files, Map<String, ?> params, Observer<ResponseBody> observer) {
        MultipartBody.Builder builder = multipart(params);
        for (int i = 0; i < files.size(); i++) {
            // Files are keyed pic0, pic1 and so on, in list order.
            addFile(builder, "pic" + i, files.get(i));
        }
        execute(new Request.Builder().url(serverUrl(url)).post(builder.build()).build(), observer);
    }

    private MultipartBody.Builder multipart(Map<String, ?> params) {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, ?> entry : params.entrySet()) {
            builder.addFormDataPart(entry.getKey(), valueOf(entry.getValue()));
        }
        return builder;
    }

    private void addFile(MultipartBody.Builder builder, String key, File file) {
        // Every file is sent as application/octet-stream under its own file name.
        builder.addFormDataPart(key, file.getName(),
                RequestBody.create(MediaType.parse("application/octet-stream"), file));
    }

    /**
     * 文本和数字原样提交，列表等对象以 JSON 提交
     */
    private static String valueOf(Object value) {
        // A null value becomes an empty string instead of being left out.
        if (value == null) {
            return "";
        }
        if (value instanceof CharSequence || value instanceof Number || value instanceof Boolean) {
            return String.valueOf(value);
        }
        // For example, a List of "a" and "b" is sent as ["a","b"].
        return GSON.toJson(value);
    }

    /**
     * 在 io 线程读完返回内容，主线程交给观察者
     */
    private void execute(final Request request, Observer<ResponseBody> observer) {
        Observable.fromCallable(() -> {
            try (Response response = client.newCall(request).execute()) {
                ResponseBody body = response.body();
                // body.bytes() reads the whole response before try-with-resources closes it, and
                // the in-memory copy lets the observer read it after the connection has closed.
                // HTTP error statuses still arrive as bodies; exceptions thrown by the call reach
                // onError.
                return ResponseBody.create(body.contentType(), body.bytes());
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
}
