/*
 * Linear layout manager whose smooth scrolls run slower than the stock ones.
 * smoothScrollToPosition builds a LinearSmoothScroller that takes more time per pixel, aims it at
 * the given position and starts it. All other scrolling is inherited unchanged.
 */
package com.pelledor.mvpframe.ui.home;

import android.content.Context;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 平滑滚动较慢的 LinearLayoutManager，用于首页记录的自动轮播
 */
public class SmoothLinearLayoutManager extends LinearLayoutManager {

    public SmoothLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        // calculateSpeedPerPixel returns milliseconds per pixel. On a 400 dpi screen, 200f / 400 =
        // 0.5 ms, so 1000 px takes about 500 ms.
        LinearSmoothScroller scroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // 每英寸 200 毫秒（默认 25 毫秒）
                return 200f / displayMetrics.densityDpi;
            }
        };
        scroller.setTargetPosition(position);
        startSmoothScroll(scroller);
    }
}
