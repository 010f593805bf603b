/*
 * Reads the app's own version name from the package manager and turns both a missing package and a
 * null version name into an empty string.
 */
package com.pelledor.mvpframe.util;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 手机及应用信息
 */
public class PhoneUtils {

    /**
     * 当前应用的版本名，如 "1.4.0"；取不到时为 ""
     */
    public static String getVerName(Context context) {
        try {
            String verName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return verName == null ? "" : verName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
