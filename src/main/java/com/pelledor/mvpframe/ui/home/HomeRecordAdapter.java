/*
 * Feeds records into a vertical banner as a list of rows that repeats without end. The count is
 * reported as the largest int so the banner can keep asking for later positions, and getItem folds
 * each position back onto the first few records. setItem fills each inflated row with the record's
 * avatar, a nickname line and the title, and hands taps to the subclass through itemClick.
 */
package com.pelledor.mvpframe.ui.home;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galsalix.common.listener.NoDoubleClickListener;
import com.galsalix.common.util.GlideImageLoadUtils;
import com.galsalix.common.widget.VerticalBannerView.BaseBannerAdapter;
import com.galsalix.common.widget.VerticalBannerView.VerticalBannerView;
import com.pelledor.mvpframe.R;
import com.pelledor.mvpframe.bean.RecordResult;

import java.util.List;

public abstract class HomeRecordAdapter extends BaseBannerAdapter<RecordResult> {
    public HomeRecordAdapter(List<RecordResult> mData) {
        super(mData);
    }

    @Override
    public View getView(VerticalBannerView parent) {
        // Inflated with a null root, so layout params declared on the row's root element are not
        // applied against the banner.
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_record_lay, null);
    }

    @Override
    public RecordResult getItem(int position) {
        // Positions wrap every five, or every record count when fewer, e.g. position 7 reads item 2,
        // so only the first five records are ever shown.
        return super.getItem(position % Math.min(5, super.getCount()));
    }

    @Override
    public int getCount() {
        // With this count the banner never reaches an end. Because getItem divides by the real
        // record count, at least one record must be present before items are requested.
        return Integer.MAX_VALUE;
    }

    @Override
    public void setItem(View contentView, RecordResult item) {
        ImageView iv_record_user = contentView.findViewById(R.id.iv_record_user);
        TextView tv_record_user = contentView.findViewById(R.id.tv_record_user);
        TextView tv_record_publish_date = contentView.findViewById(R.id.tv_record_publish_date);
        GlideImageLoadUtils.loadAvatar(iv_record_user, item.getProfile_picture());
        tv_record_user.setText(item.getNickname() + "发布了新的记录");
        tv_record_publish_date.setText(item.getTitle());
        // A new listener is set on every fill, so a tap always reports the record most recently
        // bound to this view.
        contentView.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                itemClick(item);

            }
        });
    }

    /**
     * Receives the tapped record. Each subclass decides what a tap does.
     */
    public abstract void itemClick(RecordResult item);

}
