/*
 * Shows toasts through one shared Toast instance. Each new message updates that instance's text
 * and duration, so it replaces the one on screen instead of queueing behind it. The overloads
 * without a context need init to have been called first and otherwise do nothing.
 */
package com.galsalix.common.util;

import android.content.Context;
import android.widget.Toast;

public class Toasts {
    private static Toast toast;

    private static Context mContext;

    public static void init(Context context) {
        mContext = context;
    }

    public static void showToastLong(String toaststr) {
        if (mContext == null) return;
        showToast(mContext, toaststr, Toast.LENGTH_LONG);
    }

    public static void showToastShort(String toaststr) {
        if (mContext == null) return;
        showToast(mContext, toaststr, Toast.LENGTH_SHORT);
    }

    /**
     * Using the application context keeps the shared toast from holding on to an Activity.
     */
    public static void showToastLong(Context mContext, String toaststr) {
        showToast(mContext.getApplicationContext(), toaststr, Toast.LENGTH_LONG);
    }

    public static void showToastShort(Context mContext, String toaststr) {
        showToast(mContext.getApplicationContext(), toaststr, Toast.LENGTH_SHORT);
    }

    private static void showToast(Context mContext, String toaststr, int duration) {
        // The Toast is created with whichever context arrives first, and every later call reuses
        // it whatever context is passed in.
        if (toast == null) {
            toast = Toast.makeText(mContext, toaststr, duration);
        } else {
            toast.setText(toaststr);
            toast.setDuration(duration);
        }
        toast.show();
    }
}
