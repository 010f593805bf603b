/*
 * Binds each published identification record (IdentifyResult) into a row of the item_release
 * layout, and passes row taps and a per-row popup menu's delete, share and re-identify actions to
 * one OnItemClickListener. convert fills the row's image, a date split into year, month and day,
 * the location, names, percent and group text, then wires the row and its menu icon. Tapping the
 * icon calls initPop, which builds a new CommonPopupWindow each time and stores it in a shared
 * field. Every callback goes through the listener given to setOnItemClickListener, and each call
 * site skips it when none is set, so the adapter also works with no listener.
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
import com.galsalix.common.util.GlideImageLoadUtils;
import com.galsalix.common.widget.CommonPopupWindow;
import com.pelledor.mvpframe.R;
import com.pelledor.mvpframe.bean.IdentifyResult;

/**
 * @Describe：发布的记录
 */
public class ReleaseAdapter extends RvBaseAdapter<IdentifyResult> {
    /**
     * Context kept from the constructor; it is used only to build the popup window in initPop.
     */
    private Context mContext;
    private OnItemClickListener onItemClickListener;

    /**
     * Holds the most recently built popup; each menu tap replaces it, and the popup's button
     * handlers dismiss the window this field refers to.
     */
    private CommonPopupWindow chooseMerchantNumber;

    /**
     * Passes the row layout to the base adapter, which inflates it for each holder.
     */
    public ReleaseAdapter(Context context) {
        super(R.layout.item_release);
        mContext = context;
    }

    /**
     * Binds one published record. Rows with no media path show no image.
     */
    @Override
    public void convert(RvBaseAdapter adapter, RvBaseHolder holder, final IdentifyResult item, int position) {
        View line1 = holder.getView(R.id.v_line1);
        final ImageView iv_point3 = holder.getView(R.id.iv_point3);
        ImageView logoImage = holder.getView(R.id.iv_logo);
        TextView yearText = holder.getView(R.id.tv_year);
        TextView monthText = holder.getView(R.id.tv_month);
        TextView dayText = holder.getView(R.id.tv_day);
        TextView locationText = holder.getView(R.id.tv_location);
        TextView nameText = holder.getView(R.id.tv_name);
        TextView addressText = holder.getView(R.id.tv_address);
        TextView ratioText = holder.getView(R.id.tv_ratio);
        TextView generaText = holder.getView(R.id.tv_genera);

        // The image is cleared when there is no path, so a reused row view does not keep the
        // previous record's picture.
        String mediaPath = item.getMediapath();
        if (!TextUtils.isEmpty(mediaPath)) {
            GlideImageLoadUtils.loadImage(logoImage, mediaPath);
        } else {
            logoImage.setImageDrawable(null);
        }

        // The date parts default to empty and are filled only when dtime is longer than 10
        // characters. They are read at fixed positions of a yyyy-MM-dd layout: characters 0–3 give
        // the year, 5–6 the month and 8–9 the day. A value of exactly 10 characters, a date with
        // no time, leaves all three fields empty.
        String year = "";
        String month = "";
        String day = "";
        String dTime = item.getDtime();
        if (dTime.length()>10){
            year = dTime.substring(0, 4);
            month = dTime.substring(5, 7);
            day = dTime.substring(8, 10);
        }
        yearText.setText(year);
        monthText.setText(month);
        dayText.setText(day);
        locationText.setText(item.getLocation());
        nameText.setText(item.getSpecies_cn());
        // The percent is wrapped in parentheses, so a value X shows as "(X)".
        ratioText.setText("(" + item.getPercent() + ")");
        generaText.setText(item.getGroupsname_c());

        // The menu icon opens the popup anchored to itself and acting on this row's record.
        iv_point3.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                initPop(iv_point3, item, false);
            }
        });
        // INVISIBLE hides the connector line above the first row but keeps its space, so the first
        // row's layout lines up with the others. Every other row sets the line back to VISIBLE,
        // because the row view may be reused.
        if (position == 0) {
            line1.setVisibility(View.INVISIBLE);
        } else {
            line1.setVisibility(View.VISIBLE);
        }
        // A tap anywhere on the row reports the whole record.
        holder.getRootView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(item);
                }
            }
        });
    }

    /**
     * Inflates popup_window on every call and finds the three action views. Each action gets a
     * handler that passes the captured item to the matching listener method and then dismisses the
     * popup. The popup is then shown below the anchor with a horizontal offset of -160.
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
                // Dismissal comes after the null-checked callback, so the menu closes whether or
                // not a listener is set.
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
     * Replaces any earlier listener. Null is accepted, since every call site in this adapter
     * checks for it.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Each method receives the bound IdentifyResult: onItemClick comes from a row tap, and the
     * other three come from the popup menu.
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
