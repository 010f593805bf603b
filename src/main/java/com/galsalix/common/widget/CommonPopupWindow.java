/*
 * A popup built from an inflated layout, focusable, with a transparent background and closing on
 * outside touches; child views are looked up by id once and then served from a cache.
 */
package com.galsalix.common.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

/**
 * 按布局 id 创建的弹出窗口，点击外部关闭
 */
public class CommonPopupWindow extends PopupWindow {
    private final SparseArray<View> mViews = new SparseArray<>();

    public CommonPopupWindow(Context context, int layoutId, int width, int height) {
        super(LayoutInflater.from(context).inflate(layoutId, null), width, height, true);
        // A background drawable is set so that touches outside the popup can dismiss it.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V findOrGetViewById(int viewId) {
        // A null entry reads the same as a missing one, so an id that is not found gets searched
        // again on each call.
        View view = mViews.get(viewId);
        if (view == null) {
            view = getContentView().findViewById(viewId);
            mViews.put(viewId, view);
        }
        // The cast to V is unchecked; asking for the wrong view type fails with ClassCastException
        // at the call site.
        return (V) view;
    }
}
