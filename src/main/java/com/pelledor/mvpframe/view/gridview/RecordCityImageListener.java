/*
 * Binds a city record image cell by loading the entity's pic value into iv_photo and forwarding
 * taps to clickImg with the item and its bind-time position. The isAdd flag is not read, and
 * addImg, clickSpace and clickImg are empty here, so a subclass overrides clickImg to react to
 * taps.
 */
package com.pelledor.mvpframe.view.gridview;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.galsalix.common.adapter.RvBaseHolder;
import com.galsalix.common.util.GlideImageLoadUtils;
import com.pelledor.mvpframe.R;
import com.mirevio.reslibrary.entity.RecordImgEntity;

public class RecordCityImageListener implements BaseGridListener<RecordImgEntity> {

    private Context mContext;
    
    public RecordCityImageListener(Context context) {
        this.mContext = context;
    }

    @Override
    public void convert(RvBaseHolder holder, final RecordImgEntity item, final int position, boolean isAdd) {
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
    public void addImg() {

    }

    @Override
    public String getImgUrl(RecordImgEntity item) {
        // Returns getPic() unchanged; a null item throws NullPointerException here while convert
        // runs.
        return item.getPic();
    }

    @Override
    public void clickSpace() {

    }

    @Override
    public int getItemLayout() {
        return R.layout.item_record_city_img_view;
    }

    public void clickImg(RecordImgEntity item, int position) {

    }
}
