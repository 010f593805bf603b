/*
 * Logging helpers. a logs at info level under the fixed tag "LogUtil", and e logs at error level.
 * json logs at debug level, pretty-printing objects and arrays with an indent of 2.
 */
package com.galsalix.common.util;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 日志工具
 */
public class LogUtil {

    private static final String TAG = "LogUtil";

    public static void a(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void e(String tag, Object msg) {
        Log.e(tag, String.valueOf(msg));
    }

    /**
     * 格式化输出JSON，非JSON原样输出
     */
    public static void json(String tag, String json) {
        String msg = json;
        try {
            // Trimming is used only for the check; the untrimmed text is what gets parsed.
            if (json != null && json.trim().startsWith("{")) {
                msg = new JSONObject(json).toString(2);
            } else if (json != null && json.trim().startsWith("[")) {
                msg = new JSONArray(json).toString(2);
            }
        } catch (Exception e) {
            // Text that starts like JSON but does not parse is logged unchanged. A null value is
            // logged as "null".
            msg = json;
        }
        Log.d(tag, String.valueOf(msg));
    }
}
