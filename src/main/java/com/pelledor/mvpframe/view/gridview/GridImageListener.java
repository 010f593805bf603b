/*
 * Binds a grid cell either as an add-image button or as a picture, depending on isAdd. Add cells
 * show the ico_add drawable and call addImg when tapped. Other cells load getImgUrl(item) and call
 * clickImg with the item and its bind-time position. Subclasses supply getImgUrl, addImg and
 * clickSpace, and may override the empty clickImg and delImg hooks.
 */
package com.pelledor.mvpframe.view.gridview;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.galsalix.common.adapter.RvBaseHolder;
import com.galsalix.common.util.GlideImageLoadUtils;
import com.pelledor.mvpframe.R;

public abstract class GridImageListener<T> implements BaseGridListener<T> {

    private Context mContext;

    public GridImageListener(Context context) {
        this.mContext = context;
    }

    @Override
    public void convert(RvBaseHolder holder, final T item, final int position, boolean isAdd) {
        ImageView imageView = holder.getView(R.id.iv_photo);
        // Each branch sets its own click listener, so a reused view never keeps the handler from
        // its previous role.
        if (isAdd) {
            imageView.setImageResource(R.mipmap.ico_add);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    addImg();
                }
            });
        } else {
            GlideImageLoadUtils.loadImage(imageView, getImgUrl(item));
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickImg(item, position);
                }
            });
        }
    }

    @Override
    public int getItemLayout() {
        return R.layout.item_image_view;
    }

    public void clickImg(T item, int position) {

    }

    public void delImg(T item, int position) {

    }
}
