/*
 * Binds cells of a photo grid built from item_safe_record_add_img. An isAdd cell shows the add
 * icon and calls addImg on tap. A photo cell loads getImgUrl(item), sends taps to clickImg and
 * delete-badge taps to delImg, and shows the badge only when isCanDel was true. There is no tag
 * label and no long-press handling.
 */
package com.mirevio.reslibrary.view.gridview;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.galsalix.common.adapter.RvBaseHolder;
import com.galsalix.common.util.GlideImageLoadUtils;
import com.galsalix.common.widget.gridview.BaseGridListener;
import com.mirevio.reslibrary.R;

public abstract class SafeRecordImageAddListener<T> implements BaseGridListener<T> {

    private Context mContext;
    /**
     * Set once in the constructor and read on every photo bind.
     */
    private boolean mIsCanDel;

    public SafeRecordImageAddListener(Context mContext, boolean isCanDel) {
        this.mContext = mContext;
        this.mIsCanDel = isCanDel;
    }

    @Override
    public int getItemLayout() {
        return R.layout.item_safe_record_add_img;
    }

    @Override
    public void convert(RvBaseHolder holder, final T item, final int position, boolean isAdd) {
        ImageView photoView = holder.getView(R.id.iv_photo);
        ImageView addView = holder.getView(R.id.iv_add);
        ImageView delView = holder.getView(R.id.iv_del);
        // Only the click handler is cleared, since no long-press handler is ever set here.
        photoView.setOnClickListener(null);
        if (isAdd) {
            // Removes the bitmap of a photo this holder showed before it became the add slot.
            photoView.setImageBitmap(null);
            addView.setVisibility(View.VISIBLE);
            delView.setVisibility(View.GONE);
            photoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    addImg();
                }
            });
        } else {
            // With deletion disabled the badge stays hidden, so its handler below cannot be
            // reached.
            if (mIsCanDel) {
                delView.setVisibility(View.VISIBLE);
            } else {
                delView.setVisibility(View.GONE);
            }
            addView.setVisibility(View.GONE);
            GlideImageLoadUtils.loadImage(photoView, getImgUrl(item));
            photoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickImg(item, position);
                }
            });
            delView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    delImg(item, position);
                }
            });
        }
    }

    /**
     * Abstract, so every subclass must decide what a photo tap does.
     */
    public abstract void clickImg(final T item, final int position);

    /**
     * Does nothing unless overridden, even when the delete badge is visible.
     */
    public void delImg(final T item, final int position) {

    }

}
