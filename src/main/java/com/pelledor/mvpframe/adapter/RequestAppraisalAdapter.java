/*
 * Binds IdentifyResult records into item_request_appraisal rows. Each row shows a photo, the
 * poster's avatar on a level-based background, the location, nickname and formatted time, and a
 * title that depends on whether the record has been identified. A constructor flag decides whether
 * the per-row delete icon is visible. Taps on that icon and on the row go to the listener given to
 * setOnItemClickListener. initPop builds a popup with delete, share and re-identify actions in the
 * same way ReleaseAdapter does.
 */
package com.pelledor.mvpframe.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galsalix.common.adapter.RvBaseAdapter;
import com.galsalix.common.adapter.RvBaseHolder;
import com.galsalix.common.listener.NoDoubleClickListener;
import com.galsalix.common.util.DateUtils;
import com.galsalix.common.util.GlideImageLoadUtils;
import com.galsalix.common.util.ResourceUtils;
import com.galsalix.common.widget.CircleImageView;
import com.galsalix.common.widget.CommonPopupWindow;
import com.pelledor.mvpframe.R;
import com.pelledor.mvpframe.bean.IdentifyResult;

public class RequestAppraisalAdapter extends RvBaseAdapter<IdentifyResult> {
    /**
     * Context kept from the constructor for building the popup window.
     */
    private Context mContext;
    private OnItemClickListener onItemClickListener;

    private CommonPopupWindow chooseMerchantNumber;
    /**
     * Fixed at construction; it only switches the delete icon between VISIBLE and GONE on each
     * bind.
     */
    private boolean mIsCanDel;

    /**
     * The layout goes to the base adapter; isCanDel controls the delete icon for every row of this
     * adapter.
     */
    public RequestAppraisalAdapter(Context context, boolean isCanDel) {
        super(R.layout.item_request_appraisal);
        mContext = context;
        mIsCanDel = isCanDel;
    }

    @Override
    public void convert(RvBaseAdapter adapter, RvBaseHolder holder, final IdentifyResult item, int position) {

        ImageView image = holder.getView(R.id.iv_image);
        TextView recordTitle = holder.getView(R.id.tv_record_title);
        TextView recordTitleLatin = holder.getView(R.id.tv_record_title_latin);
        ImageView delImage = holder.getView(R.id.iv_del_record);
        CircleImageView headImage = holder.getView(R.id.iv_head);
        TextView describeText = holder.getView(R.id.tv_describe);
        TextView authorText = holder.getView(R.id.tv_author);
        TextView timeText = holder.getView(R.id.tv_time);
        ImageView confirmNoImage = holder.getView(R.id.iv_comfirm_no);

        describeText.setText(item.getLocation());
        authorText.setText(item.getNickname());
        // The time text comes from DateUtils.getDateStr applied to dtime with format selector 1.
        timeText.setText(DateUtils.getDateStr(item.getDtime(), 1));

        // The level background color is set before and apart from the image load, so a row with no
        // profile picture still shows its level color around an empty avatar.
        String icon = item.getProfile_picture();
        ResourceUtils.setLevelAvatarBgColor(headImage, item.getLevelIndex());
        if (!TextUtils.isEmpty(icon)) {
            GlideImageLoadUtils.loadAvatar(headImage, icon);
        } else {
            headImage.setImageDrawable(null);
        }
        // Cleared when the path is empty, so a reused row view does not show the previous record's
        // photo.
        String mediaPath = item.getMediapath();
        if (!TextUtils.isEmpty(mediaPath)) {
            GlideImageLoadUtils.loadImage(image, mediaPath);
        } else {
            image.setImageDrawable(null);
        }

        // Identified records show the Chinese species name followed directly by the percent, each
        // added only if non-empty, and the Latin name below. For example, name N and percent P
        // give "NP" with no separator, and a missing name gives just "P". Unidentified records
        // show the confirm-no badge, a fixed placeholder title and an empty Latin line. Both
        // branches set the badge and both texts, so a reused row keeps none of the previous state.
        StringBuilder titleContent = new StringBuilder();
        String latinName = "";
        if (item.isHaveIndentify()) {
            confirmNoImage.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(item.getSpecies_cn()))
                titleContent.append(item.getSpecies_cn());
            if (!TextUtils.isEmpty(item.getPercent()))
                titleContent.append(item.getPercent());
            latinName = item.getSpecies();
        } else {
            confirmNoImage.setVisibility(View.VISIBLE);
            titleContent.append("未鉴别");
            latinName = "";
        }
        recordTitle.setText(titleContent.toString());
        recordTitleLatin.setText(latinName);

        if (mIsCanDel) {
            delImage.setVisibility(View.VISIBLE);
        } else {
            delImage.setVisibility(View.GONE);
        }
        // The handler is attached on every bind; when the icon is GONE it cannot be tapped.
        delImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.onItemDel(item);
            }
        });

        // A tap anywhere on the row reports the record through onItemClick.
        holder.getRootView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.onItemClick(item);
            }
        });
    }

    /**
     * Builds a new popup_window on each call and stores it in the shared field. Each of the three
     * actions calls its null-checked callback with the captured item and then dismisses the popup.
     * The popup is shown below the anchor with a horizontal offset of -160.
     */
    private void initPop(View view, final IdentifyResult item, boolean isCanBag) {
        chooseMerchantNumber = new CommonPopupWindow(mContext, R.layout.popup_window, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView tv_again = chooseMerchantNumber.findOrGetViewById(R.id.tv_again);
        chooseMerchantNumber.findOrGetViewById(R.id.v_again);
        TextView tv_del = chooseMerchantNumber.findOrGetViewById(R.id.tv_del);
        TextView tv_share = chooseMerchantNumber.findOrGetViewById(R.id.tv_share);
        tv_del.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemDel(item);
                }
                chooseMerchantNumber.dismiss();
            }
        });
        tv_share.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemShare(item);
                }
                chooseMerchantNumber.dismiss();
            }
        });
        // 重新鉴定
        tv_again.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemAgain(item);
                }
                chooseMerchantNumber.dismiss();
            }
        });
        chooseMerchantNumber.showAsDropDown(view, -160, 0);
    }

    /**
     * Replaces any earlier listener.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Each method receives the bound IdentifyResult: onItemClick from a row tap, onItemDel from
     * the delete icon or the popup, and the others from the popup.
     */
    public interface OnItemClickListener {
        void onItemClick(IdentifyResult item);

        void onItemDel(IdentifyResult item);

        void onItemShare(IdentifyResult item);

        /**
         * 重新鉴定
         */
        void onItemAgain(IdentifyResult item);
    }
}
