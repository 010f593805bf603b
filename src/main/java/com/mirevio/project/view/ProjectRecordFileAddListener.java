/*
 * Binds upload entries into grid cells for a record's media. Every item but the last shows its
 * file as a thumbnail with optional delete. The last item becomes an add tile that calls addImg.
 * Subclasses supply clickImg and longClickImg and may override delImg, which does nothing by
 * default. Each callback gets the entry and its bound position.
 */
package com.mirevio.project.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galsalix.common.adapter.RvBaseHolder;
import com.galsalix.common.listener.NoDoubleClickListener;
import com.galsalix.common.util.GlideImageLoadUtils;
import com.galsalix.common.widget.gridview.BaseGridListener;
import com.mirevio.project.entity.UploadRecordFileEntity;
import com.mirevio.reslibrary.R;

/**
 * @Description 图片适配器
 */
public abstract class ProjectRecordFileAddListener implements BaseGridListener<UploadRecordFileEntity> {

    /**
     * Stored from the constructor and not read in the binding code below.
     */
    private Context mContext;

    /**
     * Fixed at construction, so delete icons are shown for all file cells or for none.
     */
    private boolean mIsCanDel;

    public ProjectRecordFileAddListener(Context context, boolean isCanDel) {
        mContext = context;
        mIsCanDel = isCanDel;
    }

    @Override
    public int getItemLayout() {
        return R.layout.item_project_record_add_img;
    }

    @Override
    public void convert(RvBaseHolder holder, UploadRecordFileEntity item, int position, boolean isLastItem) {
        ImageView iv_photo = holder.getView(R.id.iv_photo);
        ImageView iv_add = holder.getView(R.id.iv_add);
        ImageView iv_del = holder.getView(R.id.iv_del);
        TextView tv_habitat_tag = holder.getView(R.id.tv_habitat_tag);
        TextView tv_habitat_tag_tip = holder.getView(R.id.tv_habitat_tag_tip);
        // A holder can be bound again for another item, so old listeners are cleared before new
        // ones are set.
        iv_photo.setOnClickListener(null);
        iv_photo.setOnLongClickListener(null);
        // The last position is taken as the add tile whatever item is passed, so its item data is
        // not read here.
        if (isLastItem) {
            iv_photo.setImageBitmap(null);
            iv_add.setVisibility(View.VISIBLE);
            iv_photo.setVisibility(View.GONE);
            iv_del.setVisibility(View.GONE);

            tv_habitat_tag.setVisibility(View.GONE);
            tv_habitat_tag_tip.setVisibility(View.GONE);
            // Only the root handles clicks on the add tile. The photo listeners were cleared
            // above.
            holder.getRootView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    addImg();
                }
            });
        } else {
            if (mIsCanDel) {
                iv_del.setVisibility(View.VISIBLE);
            } else {
                iv_del.setVisibility(View.GONE);
            }
            iv_add.setVisibility(View.GONE);
            iv_photo.setVisibility(View.VISIBLE);

            // Type 2 loads a video frame. Type 3 shows the voice placeholder with an empty URL.
            // Any other type loads as an image.
            if (item.getFileType() == 2) {
                GlideImageLoadUtils.loadVedioFile(iv_photo, getImgUrl(item), R.mipmap.icon_appraisal_default);
            } else if (item.getFileType() == 3) {
                GlideImageLoadUtils.loadImage(iv_photo, "", R.mipmap.icon_voice_default);
            } else {
                GlideImageLoadUtils.loadImage(iv_photo, getImgUrl(item), R.mipmap.icon_appraisal_default);
            }


            // A single debounced listener serves both the root and the photo, so rapid repeat taps
            // do not fire clickImg twice.
            NoDoubleClickListener clickListener = new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    clickImg(item, position);
                }
            };
            holder.getRootView().setOnClickListener(clickListener);
            iv_photo.setOnClickListener(clickListener);
            // Returning true consumes the long press, so no click follows it.
            iv_photo.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    longClickImg(item, position);
                    return true;
                }
            });
            // The listener is set even when the icon is hidden. It only fires when isCanDel made
            // the icon visible.
            iv_del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    delImg(item, position);
                }
            });
        }
    }

    /**
     * 点击图片
     *
     * @param data
     * @param pos
     */
    public abstract void clickImg(UploadRecordFileEntity data, int pos);

    /**
     * 长按图片
     *
     * @param data
     * @param pos
     */
    public abstract void longClickImg(UploadRecordFileEntity data, int pos);

    /**
     * 删除图片
     *
     * @param data
     * @param pos
     */
    public void delImg(UploadRecordFileEntity data, int pos) {

    }

}
