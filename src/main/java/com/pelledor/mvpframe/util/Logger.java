package com.pelledor.mvpframe.util;

import android.text.TextUtils;
import android.util.Log;

import com.pelledor.mvpframe.manager.Constant;

/**
 * logger management
 */
public class Logger {
    private static String ERROR = "error";

    public Logger() {
    }

    /**
     * Logs only in development status; long messages are split into segments.
     *
     * @param msg
     */
    public static void d(String tag, String msg) {
        if (Constant.isProduction) return;
        // Segment length is 2001 minus the tag length. With tag "Main", a 5000-char message prints
        // as 1997, 1997 and 1006 chars.
        int segmentSize = 2001 - (!TextUtils.isEmpty(tag) ? tag.length() : 0);
        // msg must not be null, even when tag is.
        while (msg.length() > segmentSize) {
            Log.d(tag, msg.substring(0, segmentSize));
            msg = msg.substring(segmentSize);
        }
        Log.d(tag, msg);
    }

    /**
     * Logs with the default error tag, in every status.
     *
     * @param msg
     */
    public static void e(String msg) {
        // Error logging ignores Constant.isProduction and always writes.
        Logger.e(ERROR, msg);
    }

    /**
     * Logs an error, in every status.
     *
     * @param msg
     */
    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    /**
     * If it is in development status, use this method
     *
     * @param msg
     */
    public static void i(String tag, String msg) {
        if (Constant.isProduction) return;
        Log.i(tag, msg);
    }

    /**
     * If it is in development status, use this method
     *
     * @param msg
     */
    public static void v(String tag, String msg) {
        if (Constant.isProduction) return;
        Log.v(tag, msg);
    }

    /**
     * If it is in development status, use this method
     *
     * @param msg
     */
    public static void w(String tag, String msg) {
        if (Constant.isProduction) return;
        Log.w(tag, msg);
    }
}
