/*
 * Binds a read-only grid of city record images. Each cell loads the entity's pic URL, and a tap
 * calls clickImg. addImg and clickSpace are empty here, and convert ignores isAdd, so every cell
 * is drawn as a photo.
 */
package com.mirevio.reslibrary.view.gridview;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.galsalix.common.adapter.RvBaseHolder;
import com.galsalix.common.util.GlideImageLoadUtils;
import com.galsalix.common.widget.gridview.BaseGridListener;
import com.mirevio.reslibrary.R;
import com.mirevio.reslibrary.entity.RecordImgEntity;

public class RecordCityImageListener implements BaseGridListener<RecordImgEntity> {

    private Context mContext;

    public RecordCityImageListener(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public int getItemLayout() {
        return R.layout.item_record_city_img_view;
    }

    @Override
    public String getImgUrl(RecordImgEntity recordImgEntity) {
        // The picture URL is the entity's pic field as it stands, with nothing added or checked
        // here.
        return recordImgEntity.getPic();
    }

    @Override
    public void convert(RvBaseHolder holder, final RecordImgEntity item, final int position, boolean isAdd) {
        ImageView photoView = holder.getView(R.id.iv_photo);
        GlideImageLoadUtils.loadImage(photoView, getImgUrl(item));
        // Only a tap is wired up; this cell has no long-press or delete handling.
        photoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickImg(item, position);
            }
        });
    }

    /**
     * Does nothing by default; a subclass overrides it to act on a tap.
     */
    public void clickImg(RecordImgEntity recordImgEntity, int position) {

    }

    /**
     * Empty because this grid offers no way to add images.
     */
    @Override
    public void addImg() {

    }

    @Override
    public void clickSpace() {

    }

}
