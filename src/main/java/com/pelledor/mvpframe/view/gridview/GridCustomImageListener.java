/*
 * Binds a grid cell by loading the item's image URL into iv_photo through GlideImageLoadUtils and
 * sending taps on that view to clickImg with the bound item and position. The isAdd flag is not
 * read, so every cell shows an image and none acts as an add button. Subclasses provide getImgUrl,
 * addImg and clickSpace, while clickImg and delImg are empty hooks to override.
 */
package com.pelledor.mvpframe.view.gridview;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.galsalix.common.adapter.RvBaseHolder;
import com.galsalix.common.util.GlideImageLoadUtils;
import com.pelledor.mvpframe.R;

public abstract class GridCustomImageListener<T> implements BaseGridListener<T> {

    private Context mContext;

    public GridCustomImageListener(Context context) {
        this.mContext = context;
    }

    @Override
    public void convert(RvBaseHolder holder, final T item, final int position, boolean isAdd) {
        ImageView imageView = holder.getView(R.id.iv_photo);
        GlideImageLoadUtils.loadImage(imageView, getImgUrl(item));
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickImg(item, position);
            }
        });
    }

    @Override
    public int getItemLayout() {
        return R.layout.item_record_image_view;
    }

    public void clickImg(T item, int position) {

    }

    public void delImg(T item, int position) {

    }
}
