/*
 * Writes debug messages in fixed-size chunks so long text is not cut off, and writes error
 * messages directly.
 */
package com.galsalix.common.util;

import android.text.TextUtils;
import android.util.Log;

/**
 * 日志管理，长日志分段输出
 */
public class Logger {

    private static final String ERROR = "error";

    public static void d(String tag, String msg) {
        // The chunk size shrinks by the tag length. For example, tag "Net" gives 1998, so a
        // 5000-character message is written as 1998, 1998 and 1004 characters.
        int segmentSize = 2001 - (!TextUtils.isEmpty(tag) ? tag.length() : 0);
        msg = String.valueOf(msg);
        while (msg.length() > segmentSize) {
            Log.d(tag, msg.substring(0, segmentSize));
            msg = msg.substring(segmentSize);
        }
        Log.d(tag, msg);
    }

    public static void e(String msg) {
        e(ERROR, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
