/*
 * Keeps one checked row index, which starts at -1 so that no row is checked. Clicking a row's root
 * view stores that row's position and rebinds every row, so each convert call sees the new
 * isChecked flag.
 */
package com.galsalix.common.adapter;

/**
 * 单选适配器：点击条目即选中该条，convert 收到是否选中。调用方替换根布局的点击事件时由调用方处理选中。
 */
public abstract class RvBaseCheckAdapter<T> extends RvBaseAdapter<T> {
    private int mCheckedPosition = -1;

    public RvBaseCheckAdapter(int layoutId) {
        super(layoutId);
    }

    public abstract void convert(RvBaseCheckAdapter adapter, RvBaseHolder holder, T item, int position, boolean isChecked);

    @Override
    public void convert(RvBaseAdapter adapter, RvBaseHolder holder, T item, final int position) {
        // Each bind replaces the root view's click listener with a new one that captures this
        // bind's position.
        holder.getRootView().setOnClickListener(v -> {
            mCheckedPosition = position;
            notifyDataSetChanged();
        });
        convert(this, holder, item, position, position == mCheckedPosition);
    }
}
