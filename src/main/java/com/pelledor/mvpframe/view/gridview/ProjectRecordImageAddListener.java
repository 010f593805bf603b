/*
 * Binds a project record photo cell that is either the add-image tile or a photo with an optional
 * delete icon and habitat tag. convert first clears old image listeners, then shows or hides the
 * tag labels when the item is a RecordImgResult, and then lets the isAdd branch set icons and
 * handlers. On photo cells a tap calls clickImg, a long press calls longClickImg and the delete
 * icon calls delImg. On the add tile a tap calls addImg. Subclasses must implement clickImg,
 * longClickImg, getImgUrl, addImg and clickSpace.
 */
package com.pelledor.mvpframe.view.gridview;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galsalix.common.adapter.RvBaseHolder;
import com.galsalix.common.listener.NoDoubleClickListener;
import com.galsalix.common.util.GlideImageLoadUtils;
import com.pelledor.mvpframe.R;
import com.mirevio.reslibrary.entity.RecordImgResult;

public abstract class ProjectRecordImageAddListener<T> implements BaseGridListener<T> {

    private Context mContext;
    private boolean mIsCanDel;

    public ProjectRecordImageAddListener(Context context, boolean isCanDel) {
        this.mContext = context;
        this.mIsCanDel = isCanDel;
    }

    @Override
    public void convert(RvBaseHolder holder, final T item, final int position, boolean isAdd) {
        ImageView imageView = holder.getView(R.id.iv_photo);
        ImageView ivAdd = holder.getView(R.id.iv_add);
        ImageView ivDel = holder.getView(R.id.iv_del);
        TextView tvHabitatTag = holder.getView(R.id.tv_habitat_tag);
        TextView tvHabitatTagTip = holder.getView(R.id.tv_habitat_tag_tip);
        // Holders are reused, so clearing both listeners stops an add tile from keeping the
        // long-press handler it had when the view last showed a photo.
        imageView.setOnClickListener(null);
        imageView.setOnLongClickListener(null);

        if (item instanceof RecordImgResult) {
            RecordImgResult recordImgResult = (RecordImgResult) item;
            // An empty or null tag shows the tip label instead of the tag; otherwise the tag text
            // is shown with a fixed label prefix.
            if(TextUtils.isEmpty(recordImgResult.getTag())){
                tvHabitatTag.setVisibility(View.GONE);
                tvHabitatTagTip.setVisibility(View.VISIBLE);
            }else {
                tvHabitatTag.setText("栖息地：" + recordImgResult.getTag());
                tvHabitatTag.setVisibility(View.VISIBLE);
                tvHabitatTagTip.setVisibility(View.GONE);
            }
        }

        // This runs after the tag step, so the add tile ends up with both tag labels hidden
        // whatever the item is.
        if (isAdd) {
            // Clears any photo left from an earlier bind so only the add icon shows.
            imageView.setImageBitmap(null);
            ivAdd.setVisibility(View.VISIBLE);
            ivDel.setVisibility(View.GONE);
            tvHabitatTag.setVisibility(View.GONE);
            tvHabitatTagTip.setVisibility(View.GONE);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    addImg();
                }
            });
        } else {
            // mIsCanDel is fixed at construction, so all photo cells bound by one listener either
            // show or hide the delete icon.
            if (mIsCanDel) {
                ivDel.setVisibility(View.VISIBLE);
            } else {
                ivDel.setVisibility(View.GONE);
            }

            ivAdd.setVisibility(View.GONE);
            GlideImageLoadUtils.loadImage(imageView, getImgUrl(item));
            imageView.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    clickImg(item, position);
                }
            });
            imageView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    longClickImg(item, position);
                    // Returning true consumes the long press, so Android does not also deliver a
                    // click to clickImg.
                    return true;
                }
            });
            ivDel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    delImg(item, position);
                }
            });
        }
    }

    @Override
    public int getItemLayout() {
        return R.layout.item_project_record_add_img;
    }

    public abstract void clickImg(T item, int position);

    public abstract void longClickImg(T item, int position);

    public void delImg(T item, int position) {

    }
}
