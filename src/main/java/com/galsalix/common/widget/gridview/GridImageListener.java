/*
 * Default cell binding for image grids. Each cell's iv_photo either shows an add icon that calls
 * addImg, or loads the item's image URL and calls clickImg with the item and its data index.
 * Subclasses supply getImgUrl, addImg and clickSpace, and may override clickImg.
 */
package com.galsalix.common.widget.gridview;

import android.content.Context;
import android.widget.ImageView;

import com.galsalix.common.R;
import com.galsalix.common.adapter.RvBaseHolder;
import com.galsalix.common.util.GlideImageLoadUtils;

/**
 * 图片格子：添加格子显示添加图标并回调 addImg，其余显示图片并回调 clickImg
 */
public abstract class GridImageListener<T> implements BaseGridListener<T> {

    private Context mContext;

    public GridImageListener(Context context) {
        this.mContext = context;
    }

    @Override
    public void convert(RvBaseHolder holder, final T item, final int position, boolean isAdd) {
        ImageView imageView = holder.getView(R.id.iv_photo);
        // 两个分支都设置点击事件，复用的格子不会留下另一分支的事件
        if (isAdd) {
            imageView.setImageResource(R.mipmap.ico_add);
            imageView.setOnClickListener(v -> addImg());
        } else {
            GlideImageLoadUtils.loadImage(imageView, getImgUrl(item));
            // The position here is the index into the data list rather than the adapter position,
            // as GridImageView passes it.
            imageView.setOnClickListener(v -> clickImg(item, position));
        }
    }

    @Override
    public int getItemLayout() {
        return R.layout.item_image_view;
    }

    /**
     * Empty by default; override it to handle taps on an image cell.
     */
    public void clickImg(T item, int position) {

    }

    public void delImg(T item, int position) {

    }
}
