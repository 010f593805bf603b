/*
 * Contract for binding one grid cell from a holder and item, supplying its layout and image URL.
 */
package com.pelledor.mvpframe.view.gridview;

import com.galsalix.common.adapter.RvBaseHolder;

public interface BaseGridListener<T> {
    void convert(RvBaseHolder holder, T item, int position, boolean isAdd);
    void addImg();
    String getImgUrl(T item);
    void clickSpace();
    int getItemLayout();
}
