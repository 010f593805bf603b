/*
 * Binds each cell of a grid of project record files. An add cell shows an add icon that calls
 * addImg. Every other cell shows the text from getRecordTime and, for ProjectRecordFileEntity
 * items, a thumbnail and a duration row chosen by file type. The grid calls getItemLayout for the
 * cell layout and convert for each position. Subclasses supply getRecordTime and may override
 * clickImg to handle taps.
 */
package com.pelledor.mvpframe.ui.project.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galsalix.common.adapter.RvBaseHolder;
import com.galsalix.common.util.DateUtils;
import com.galsalix.common.util.GlideImageLoadUtils;
import com.galsalix.common.widget.gridview.BaseGridListener;
import com.pelledor.mvpframe.R;
import com.mirevio.project.entity.ProjectRecordFileEntity;

public abstract class GridProjectRecordImageListener<T> implements BaseGridListener<T> {

    private Context mContext;

    public GridProjectRecordImageListener(Context context) {
        mContext = context;
    }

    @Override
    public int getItemLayout() {
        return R.layout.item_project_record_image_view;
    }

    @Override
    public void convert(RvBaseHolder holder, final T t, final int position, boolean isAddFlag) {
        ImageView ivPhoto = holder.getView(R.id.iv_photo);
        ImageView iv_record_voice = holder.getView(R.id.iv_record_voice);
        View ll_desc = holder.getView(R.id.ll_desc);
        View ll_vedio_time = holder.getView(R.id.ll_vedio_time);
        TextView tv_record_time_long = holder.getView(R.id.tv_record_time_long);
        TextView tv_record_time = holder.getView(R.id.tv_record_time);
        // Both branches set the description row's visibility and replace the photo's click
        // listener, so a reused holder does not keep the previous item's click target.
        if (isAddFlag) {
            ll_desc.setVisibility(View.GONE);
            ivPhoto.setImageResource(R.mipmap.ico_add);
            ivPhoto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    addImg();
                }
            });
        }else {
            ll_desc.setVisibility(View.VISIBLE);
            // Set for every non-add item, whatever its class.
            tv_record_time.setText(getRecordTime(t));
            if (t instanceof ProjectRecordFileEntity) {
                ProjectRecordFileEntity entity = (ProjectRecordFileEntity) t;
                // Type 2 loads through loadVedioFile and shows the duration row without the voice
                // icon; type 3 loads a fixed voice placeholder and shows both; any other type is
                // loaded as a plain image with both hidden.
                if (entity.getFileType() == 2) {
                    GlideImageLoadUtils.loadVedioFile(ivPhoto, getImgUrl(t),
                            R.mipmap.icon_img_default_tran);
                    ll_vedio_time.setVisibility(View.VISIBLE);
                    iv_record_voice.setVisibility(View.GONE);
                    tv_record_time_long.setText(DateUtils.calTimeDuring(entity.getFileDuration()));
                } else if (entity.getFileType() == 3) {
                    GlideImageLoadUtils.loadVoiceFile(ivPhoto, "", R.mipmap.icon_appraisal_default);
                    ll_vedio_time.setVisibility(View.VISIBLE);
                    iv_record_voice.setVisibility(View.VISIBLE);
                    tv_record_time_long.setText(DateUtils.calTimeDuring(entity.getFileDuration()));
                } else {
                    GlideImageLoadUtils.loadImage(ivPhoto, getImgUrl(t), R.mipmap.icon_img_default_tran);
                    ll_vedio_time.setVisibility(View.GONE);
                    iv_record_voice.setVisibility(View.GONE);
                }
            }
            // Item and position are captured at bind time; the default clickImg is empty, so taps
            // do nothing unless a subclass overrides it.
            ivPhoto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    clickImg(t, position);
                }
            });
        }
    }

    public abstract String getRecordTime(T t);//录制时间

    public void delImg(T t, int position) {

    }

    public void clickImg(T t, int position) {

    }

}
