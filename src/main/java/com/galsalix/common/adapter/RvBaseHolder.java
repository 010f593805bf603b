/*
 * Finds each child view by id once and keeps it in a SparseArray, so rebinding the same row skips
 * findViewById; setText builds on getView and returns the holder so calls can be chained.
 */
package com.galsalix.common.adapter;

import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView 通用 ViewHolder：按 id 缓存子 View
 */
public class RvBaseHolder extends RecyclerView.ViewHolder {
    private final SparseArray<View> mViews = new SparseArray<>();

    public RvBaseHolder(@NonNull View itemView) {
        super(itemView);
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        // The cast is unchecked, so asking for the wrong view type fails with a ClassCastException
        // at the caller's assignment, not here.
        return (V) view;
    }

    public View getRootView() {
        return itemView;
    }

    public RvBaseHolder setText(int viewId, CharSequence text) {
        TextView textView = getView(viewId);
        textView.setText(text);
        return this;
    }
}
