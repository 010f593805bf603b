/*
 * An abstract adapter over a list that VerticalBannerView reads by position; subclasses create
 * item views and bind an item into an existing view.
 */
package com.galsalix.common.widget.VerticalBannerView;

import android.view.View;

import java.util.List;

/**
 * VerticalBannerView 的数据适配器
 */
public abstract class BaseBannerAdapter<T> {
    private List<T> mDatas;

    public BaseBannerAdapter(List<T> datas) {
        mDatas = datas;
    }

    public int getCount() {
        return mDatas.size();
    }

    public T getItem(int position) {
        return mDatas.get(position);
    }

    /**
     * 创建一条的视图（轮播时交替使用两个）
     */
    public abstract View getView(VerticalBannerView parent);

    /**
     * Called each time a view is reused for another item, so it must overwrite everything an
     * earlier item set.
     */
    public abstract void setItem(View view, T item);
}
