/*
 * Binds identification results to rows of item_appraisal in a list built on RvBaseAdapter. For
 * each row, convert fills the name, Latin name, level-colored avatar, image, nickname, count and
 * relative time. It also wires a click that opens the detail screen for that result's id.
 */
package com.pelledor.mvpframe.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galsalix.common.adapter.RvBaseAdapter;
import com.galsalix.common.adapter.RvBaseHolder;
import com.galsalix.common.listener.NoDoubleClickListener;
import com.galsalix.common.util.GlideImageLoadUtils;
import com.galsalix.common.util.ResourceUtils;
import com.galsalix.common.widget.CircleImageView;
import com.pelledor.mvpframe.R;
import com.pelledor.mvpframe.bean.IdentifyResult;
import com.pelledor.mvpframe.ui.appraisal.AppraisalActivity;
import com.pelledor.mvpframe.util.Utils;

public class AppraisalAdapter extends RvBaseAdapter<IdentifyResult> {
    /**
     * Context used only to start the detail screen from a row click. It is set by the public
     * constructor.
     */
    private Context mContext;

    public AppraisalAdapter(Context context) {
        super(R.layout.item_appraisal);
        this.mContext = context;
    }

    private AppraisalAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    public void convert(RvBaseAdapter adapter, RvBaseHolder holder, final IdentifyResult item, int position) {
        CircleImageView ivHead = holder.getView(R.id.iv_head);
        ImageView ivImage = holder.getView(R.id.iv_image);
        TextView tvName = holder.getView(R.id.tv_name);
        TextView tvNameLatin = holder.getView(R.id.tv_name_latin);
        TextView tvNickname = holder.getView(R.id.tv_nickname);
        TextView tvTime = holder.getView(R.id.tv_time);
        TextView tvLikenum = holder.getView(R.id.tv_likenum);

        // The row's item is captured at bind time, so the click opens the detail for the result
        // this row was last bound to.
        holder.itemView.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                AppraisalActivity.startAppraisalDetail(mContext,item.getId());
            }
        });

        tvName.setText(item.getIdentfyName());
        tvNameLatin.setText(item.getIdentfyNameEn());
        // The avatar background color follows the poster's level index, and the avatar image
        // itself is loaded afterwards.
        ResourceUtils.setLevelAvatarBgColor(ivHead,item.getLevelIndex());
        GlideImageLoadUtils.loadImage(ivImage, item.getMediapath());
        GlideImageLoadUtils.loadAvatar(ivHead, item.getProfile_picture());
        tvNickname.setText(item.getNickname());
        // An empty or null count is shown as "0" instead of leaving the previous row's text in a
        // recycled view.
        if(!TextUtils.isEmpty(item.getIdentfyCount())){
            tvLikenum.setText(item.getIdentfyCount());
        }else{
            tvLikenum.setText("0");
        }
        // Posting time is shown as a difference computed by Utils.getTimeDiff from the raw dtime
        // value.
        tvTime.setText(Utils.getTimeDiff(item.getDtime()));

    }
}
