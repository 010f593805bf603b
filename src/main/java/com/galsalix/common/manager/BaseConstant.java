/*
 * Holds process-wide static settings that other code reads and writes directly: the request
 * source, the page size, the storage root, the folder suffixes, the current Activity and the
 * request interceptor. app, path, currentActivity and reqIntercepter stay null until assigned.
 */
package com.galsalix.common.manager;

import android.app.Activity;
import android.content.Context;

import com.galsalix.common.http.http.ReqIntercepter;

/**
 * 公共静态常量（com.mirevio.reslibrary.Constant继承此类）
 */
public class BaseConstant {

    /**
     * 请求来源，每个接口的source参数，并参与vcode校验
     */
    public static String SOURCE = "android";

    /**
     * 列表每页条数
     */
    public static int page_size = 20;

    /**
     * 应用上下文与文件根目录，由Application启动时设置
     */
    public static Context app;

    /**
     * May be null. CompressUtils then falls back to the cache directory.
     */
    public static String path;

    /**
     * 压缩图片目录、视频目录（拼在path或应用files目录之后）
     */
    public static String Compress = "/Compress";

    public static String Vedio = "/Vedio";

    /**
     * 当前显示的Activity，由BaseActivity维护
     */
    public static Activity currentActivity;

    /**
     * 请求拦截（添加请求头、账号异常处理），由应用设置
     */
    public static ReqIntercepter reqIntercepter;
}
