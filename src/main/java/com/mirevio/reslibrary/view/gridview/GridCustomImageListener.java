/*
 * Binds each grid cell to one image loaded from the URL that getImgUrl returns for the item, and
 * turns a tap on that image into a clickImg call carrying the item and its position. This class
 * does not define getImgUrl, and clickImg does nothing unless a subclass overrides it.
 */
package com.mirevio.reslibrary.view.gridview;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.galsalix.common.adapter.RvBaseHolder;
import com.galsalix.common.util.GlideImageLoadUtils;
import com.galsalix.common.widget.gridview.BaseGridListener;
import com.mirevio.reslibrary.R;

public abstract class GridCustomImageListener<T> implements BaseGridListener<T> {

    private Context mContext;

    public GridCustomImageListener(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public int getItemLayout() {
        return R.layout.item_record_image_view;
    }

    @Override
    public void convert(RvBaseHolder holder, final T item, final int position, boolean isAdd) {
        ImageView photoView = holder.getView(R.id.iv_photo);
        // The URL comes from getImgUrl, so a subclass decides which field of T supplies the
        // picture.
        GlideImageLoadUtils.loadImage(photoView, getImgUrl(item));
        // A new listener is attached on every bind, so a holder that is rebound to another item
        // reports that item and position, not the earlier ones.
        photoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickImg(item, position);
            }
        });
    }

    /**
     * Empty hook, called on each image tap; override it to react to the tapped item.
     */
    public void clickImg(final T item, final int position) {

    }

    public void delImg(final T item, final int position) {

    }

}
