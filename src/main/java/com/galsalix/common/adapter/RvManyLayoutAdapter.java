/*
 * Picks a layout for each item: getItemViewType returns getViewResId for the row's data, the base
 * adapter inflates that id, and convert receives the same id so the subclass can tell which layout
 * it is binding.
 */
package com.galsalix.common.adapter;

/**
 * 多布局适配器：每条数据由 getViewResId 决定布局，convert 收到该布局 id
 */
public abstract class RvManyLayoutAdapter<T> extends RvBaseAdapter<T> {

    public RvManyLayoutAdapter() {
        // 0 is passed because getItemViewType is overridden, so the base class's layout id is not
        // read.
        super(0);
    }

    public abstract int getViewResId(T data);

    public abstract void convert(RvBaseHolder holder, T data, int layoutId, int position);

    @Override
    public int getItemViewType(int position) {
        return getViewResId(getData(position));
    }

    @Override
    public void convert(RvBaseAdapter adapter, RvBaseHolder holder, T item, int position) {
        convert(holder, item, getItemViewType(position), position);
    }
}
