/*
 * Reads and writes string and boolean settings in one private preferences file. Each call fetches
 * the file through the application context, so any Context works and none is kept. Writes use
 * apply, which updates memory at once and saves to disk in the background.
 */
package com.pelledor.mvpframe.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 读写工具：所有值存在同一个文件里
 */
public class PrefUtils {

    private static final String PREF_NAME = "config";

    private static SharedPreferences getPrefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static String getPrefString(Context context, String key, String defValue) {
        return getPrefs(context).getString(key, defValue);
    }

    public static void setPrefString(Context context, String key, String value) {
        getPrefs(context).edit().putString(key, value).apply();
    }

    public static boolean getPrefBoolean(Context context, String key, boolean defValue) {
        return getPrefs(context).getBoolean(key, defValue);
    }

    public static void setPrefBoolean(Context context, String key, boolean value) {
        getPrefs(context).edit().putBoolean(key, value).apply();
    }
}
