/*
 * Applies the same 1000 ms throttle to AdapterView item clicks and forwards the original arguments
 * unchanged. The timer belongs to the listener, not to an item, so a click on a different item
 * inside the window is also dropped.
 */
package com.galsalix.common.listener;

import android.os.SystemClock;
import android.view.View;
import android.widget.AdapterView;

/**
 * 列表项防止重复点击：两次点击间隔小于MIN_CLICK_DELAY_TIME时忽略后一次
 */
public abstract class NoDoubleOnItemClickListener implements AdapterView.OnItemClickListener {

    public static final int MIN_CLICK_DELAY_TIME = 1000;
    private long lastClickTime = 0;

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        long currentTime = SystemClock.elapsedRealtime();
        if (lastClickTime == 0 || currentTime - lastClickTime >= MIN_CLICK_DELAY_TIME) {
            // Dropped clicks leave the timer untouched, so the window counts from the last
            // forwarded click.
            lastClickTime = currentTime;
            onNoDoubleClick(adapterView, view, i, l);
        }
    }

    public abstract void onNoDoubleClick(AdapterView<?> adapterView, View view, int i, long l);
}
