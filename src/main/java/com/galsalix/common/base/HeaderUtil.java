/*
 * Builds a header bar in code as a white FrameLayout at least 48dp tall: the back icon at the
 * start, the title centred, and a right text and a right icon at the end. The right text and right
 * icon stay hidden until they are set. Every setter returns this so calls can be chained, and
 * setLeftBack makes the whole bar visible again after setHeaderHint has hidden it.
 */
package com.galsalix.common.base;

import android.app.Activity;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

/**
 * 标题栏：左侧返回、中间标题、右侧文字，代码创建，无需布局资源
 */
public class HeaderUtil {

    private final FrameLayout mHeaderView;
    private final ImageView mIvBack;
    private final TextView mTvTitle;
    private final TextView mTvRight;
    private final ImageView mIvRight;

    public HeaderUtil(final Activity activity) {
        mHeaderView = new FrameLayout(activity);
        mHeaderView.setBackgroundColor(Color.WHITE);
        // 48dp converted to pixels, for example 96px at density 2.0. It is also the square size of
        // the back icon and the right icon, so their tap area fills the bar's height.
        int height = dp(activity, 48);
        mHeaderView.setMinimumHeight(height);

        mIvBack = new AppCompatImageView(activity);
        // The appcompat back arrow is tinted #333333 to match the title colour.
        mIvBack.setImageResource(androidx.appcompat.R.drawable.abc_ic_ab_back_material);
        mIvBack.setColorFilter(Color.parseColor("#333333"));
        mIvBack.setScaleType(ImageView.ScaleType.CENTER);
        mIvBack.setContentDescription("返回");
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // By default the back icon acts like the system back key; setLeftBack(listener)
                // replaces this handler.
                activity.onBackPressed();
            }
        });
        mHeaderView.addView(mIvBack, new FrameLayout.LayoutParams(height, height, Gravity.START | Gravity.CENTER_VERTICAL));

        mTvTitle = new TextView(activity);
        mTvTitle.setTextColor(Color.parseColor("#333333"));
        mTvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        mTvTitle.setSingleLine(true);
        // Centred in the whole bar rather than between the side views; setSingleLine keeps the
        // title to one line.
        mHeaderView.addView(mTvTitle, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        mTvRight = new TextView(activity);
        mTvRight.setTextColor(Color.parseColor("#333333"));
        mTvRight.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        mTvRight.setGravity(Gravity.CENTER);
        mTvRight.setPadding(dp(activity, 15), 0, dp(activity, 15), 0);
        mTvRight.setVisibility(View.GONE);
        mHeaderView.addView(mTvRight, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                height, Gravity.END | Gravity.CENTER_VERTICAL));

        mIvRight = new ImageView(activity);
        mIvRight.setScaleType(ImageView.ScaleType.CENTER);
        mIvRight.setVisibility(View.GONE);
        // The right text and the right icon use the same end gravity, so showing both puts them on
        // the same spot.
        mHeaderView.addView(mIvRight, new FrameLayout.LayoutParams(height, height, Gravity.END | Gravity.CENTER_VERTICAL));
    }

    private static int dp(Activity activity, int dp) {
        // applyDimension returns a float and the cast truncates it, so 15dp at density 1.5 gives
        // 22.5 and becomes 22.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, activity.getResources().getDisplayMetrics());
    }

    public View getHeaderView() {
        return mHeaderView;
    }

    public HeaderUtil setHeaderTitle(String title) {
        mTvTitle.setText(title);
        return this;
    }

    /**
     * 隐藏标题栏
     */
    public HeaderUtil setHeaderHint() {
        // In BaseActivity's vertical layout the weighted content then takes the full height.
        mHeaderView.setVisibility(View.GONE);
        return this;
    }

    /**
     * 显示返回键，点击关闭页面
     */
    public HeaderUtil setLeftBack() {
        // Also shows the bar itself, which undoes setHeaderHint.
        mHeaderView.setVisibility(View.VISIBLE);
        mIvBack.setVisibility(View.VISIBLE);
        return this;
    }

    /**
     * 返回键点击改由listener处理
     */
    public HeaderUtil setLeftBack(View.OnClickListener listener) {
        mIvBack.setOnClickListener(listener);
        return setLeftBack();
    }

    /**
     * 左侧按钮换成iconRes图标，点击由listener处理
     */
    public HeaderUtil setLeftBack(int iconRes, View.OnClickListener listener) {
        mIvBack.setImageResource(iconRes);
        // Removes the grey tint so the custom icon keeps its own colours.
        mIvBack.clearColorFilter();
        return setLeftBack(listener);
    }

    public HeaderUtil setHeaderRightText(String text, View.OnClickListener listener) {
        mTvRight.setText(text);
        mTvRight.setOnClickListener(listener);
        mTvRight.setVisibility(View.VISIBLE);
        return this;
    }

    public HeaderUtil setHeaderRightImage(int iconRes, View.OnClickListener listener) {
        mIvRight.setImageResource(iconRes);
        mIvRight.setOnClickListener(listener);
        mIvRight.setVisibility(View.VISIBLE);
        return this;
    }

    public HeaderUtil setHeaderRightTextColor(int colorRes) {
        // colorRes is a colour resource id resolved through the view's context, not a colour int.
        mTvRight.setTextColor(ContextCompat.getColor(mTvRight.getContext(), colorRes));
        return this;
    }

    public HeaderUtil setHeaderBg(int colorRes) {
        mHeaderView.setBackgroundColor(ContextCompat.getColor(mHeaderView.getContext(), colorRes));
        return this;
    }
}
