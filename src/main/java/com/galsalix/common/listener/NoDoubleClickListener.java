/*
 * Abstract click listener that forwards a click to onNoDoubleClick only when at least
 * MIN_CLICK_DELAY_TIME ms of SystemClock.elapsedRealtime have passed since the last forwarded
 * click. The first click is always forwarded.
 */
package com.galsalix.common.listener;

import android.os.SystemClock;
import android.view.View;

/**
 * 防止重复点击：两次点击间隔小于MIN_CLICK_DELAY_TIME时忽略后一次
 */
public abstract class NoDoubleClickListener implements View.OnClickListener {

    public static final int MIN_CLICK_DELAY_TIME = 1000;
    /**
     * Zero means no click has been forwarded yet. Only forwarded clicks reset the timer.
     */
    private long lastClickTime = 0;

    @Override
    public void onClick(View v) {
        long currentTime = SystemClock.elapsedRealtime();
        if (lastClickTime == 0 || currentTime - lastClickTime >= MIN_CLICK_DELAY_TIME) {
            lastClickTime = currentTime;
            onNoDoubleClick(v);
        }
    }

    public abstract void onNoDoubleClick(View v);
}
