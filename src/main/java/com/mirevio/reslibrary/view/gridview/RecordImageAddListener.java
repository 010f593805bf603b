/*
 * Binds each cell of an editable record photo grid from the item_record_add_img layout. When
 * convert gets isAdd true, the cell becomes an add slot whose tap calls addImg. Otherwise it loads
 * getImgUrl(item) and routes taps, long presses and delete-badge taps to clickImg, longClickImg
 * and delImg. A RecordImgResult item also shows its habitat tag, or a hint when it has none.
 * mIsCanDel, fixed in the constructor, decides whether photo cells show the delete badge.
 */
package com.mirevio.reslibrary.view.gridview;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galsalix.common.adapter.RvBaseHolder;
import com.galsalix.common.listener.NoDoubleClickListener;
import com.galsalix.common.util.GlideImageLoadUtils;
import com.galsalix.common.widget.gridview.BaseGridListener;
import com.mirevio.reslibrary.R;
import com.mirevio.reslibrary.entity.RecordImgResult;

public abstract class RecordImageAddListener<T> implements BaseGridListener<T> {

    private Context mContext;
    /**
     * Read on every photo bind; it cannot change after construction.
     */
    private boolean mIsCanDel;

    public RecordImageAddListener(Context mContext, boolean isCanDel) {
        this.mContext = mContext;
        this.mIsCanDel = isCanDel;
    }

    @Override
    public int getItemLayout() {
        return R.layout.item_record_add_img;
    }

    @Override
    public void convert(RvBaseHolder holder, final T item, final int position, boolean isAdd) {
        ImageView photoView = holder.getView(R.id.iv_photo);
        ImageView addView = holder.getView(R.id.iv_add);
        ImageView delView = holder.getView(R.id.iv_del);
        TextView habitatTag = holder.getView(R.id.tv_habitat_tag);
        TextView habitatTagTip = holder.getView(R.id.tv_habitat_tag_tip);
        // Both handlers are reset up front, so a recycled holder never carries a photo's callbacks
        // into an add slot.
        photoView.setOnClickListener(null);
        photoView.setOnLongClickListener(null);
        // Only RecordImgResult carries a tag; for any other T the tag views keep their previous
        // visibility.
        if (item instanceof RecordImgResult) {
            RecordImgResult recordImgResult = (RecordImgResult) item;
            // Null and "" are both treated as no tag, which shows the hint view.
            if (TextUtils.isEmpty(recordImgResult.getTag())) {
                habitatTag.setVisibility(View.GONE);
                habitatTagTip.setVisibility(View.VISIBLE);
            } else {
                habitatTag.setText("栖息地："+recordImgResult.getTag());
                habitatTag.setVisibility(View.VISIBLE);
                habitatTagTip.setVisibility(View.GONE);
            }
        }
        // The add slot hides the tag and hint set just above, so the tag only appears on real
        // photos.
        if (isAdd) {
            // Drops any image the holder showed for an earlier item before the add icon is
            // displayed.
            photoView.setImageBitmap(null);
            addView.setVisibility(View.VISIBLE);
            delView.setVisibility(View.GONE);
            habitatTag.setVisibility(View.GONE);
            habitatTagTip.setVisibility(View.GONE);
            photoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    addImg();
                }
            });
        } else {
            // The badge is visible only when deletion was enabled at construction; otherwise it
            // stays hidden for every photo.
            if (mIsCanDel) {
                delView.setVisibility(View.VISIBLE);
            } else {
                delView.setVisibility(View.GONE);
            }
            addView.setVisibility(View.GONE);
            GlideImageLoadUtils.loadImage(photoView, getImgUrl(item));
            // Uses NoDoubleClickListener for photo taps, unlike the plain listener the add slot
            // uses.
            photoView.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    clickImg(item, position);
                }
            });
            photoView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    longClickImg(item, position);
                    // Returning true marks the long press as handled, so no tap follows it on
                    // release.
                    return true;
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
     * Must be supplied by a subclass; it gets the item and its position from convert.
     */
    public abstract void clickImg(final T item, final int position);

    /**
     * A no-op unless overridden, so enabling deletion alone does not remove anything.
     */
    public void delImg(final T item, final int position) {

    }

    public abstract void longClickImg(final T item, final int position);

}
