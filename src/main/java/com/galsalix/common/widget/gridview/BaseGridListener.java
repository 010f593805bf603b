package com.galsalix.common.widget.gridview;

import com.galsalix.common.adapter.RvBaseHolder;

/**
 * GridImageView 的格子绑定与事件回调
 */
public interface BaseGridListener<T> {
    /**
     * isAdd 为 true 时是"添加"格子，item 为 null
     */
    void convert(RvBaseHolder holder, T item, int position, boolean isAdd);

    void addImg();

    String getImgUrl(T item);

    /**
     * 点击网格中没有格子的空白处
     */
    void clickSpace();

    int getItemLayout();
}
