/*
 * Shows text toasts through one Toast kept in a static field. A new message replaces the text and
 * duration of the previous one instead of queueing another toast.
 */
package com.pelledor.mvpframe.util;

import android.widget.Toast;

import com.mirevio.reslibrary.Constant;

public class Toasts {

    private static Toast toast;
    public static void showToastLong(String string) {
        showToast(string, Toast.LENGTH_LONG);
    }

    public static void showToastShort(String string) {
        showToast(string, Toast.LENGTH_SHORT);
    }


    private static void showToast(String string,int type) {
        // Only the first call creates the toast, using Constant.app as its context. Later calls
        // reuse that toast.
        if(toast==null){
            toast=Toast.makeText(Constant.app, string, type);
        }else {
            toast.setText(string);
            toast.setDuration(type);
        }
        toast .show();

    }

    }
