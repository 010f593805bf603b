/*
 * Full-screen popup that hosts a listener-supplied layout centered inside dialog_full_lay.
 * initPopupContent inflates the listener's layout into popupContainer and then applies the
 * configured offsets and the size caps. onCreate, which XPopup runs after the content is set up,
 * lets the listener bind views through a ViewHolder. The popup scales and fades in from the
 * center.
 */
package com.galsalix.common.dialog.customview;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.galsalix.common.R;
import com.lxj.xpopup.animator.PopupAnimator;
import com.lxj.xpopup.animator.ScaleAlphaAnimator;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.util.XPopupUtils;

/**
 * Description: 全屏自定义弹窗
 */
public class CustomFullPopup extends BasePopupView {
    protected int bindLayoutId;
    protected int bindItemLayoutId;

    private DialogCustomeListener mListener;

    /**
     * Assigned in initPopupContent, so it is null until that runs.
     */
    protected FrameLayout popupContainer;

    public CustomFullPopup(@NonNull Context context, DialogCustomeListener mListener) {
        super(context);
        this.mListener=mListener;
    }


    @Override
    protected int getPopupLayoutId() {
        return R.layout.dialog_full_lay;
    }

    @Override
    protected void initPopupContent() {
        super.initPopupContent();
        popupContainer = (FrameLayout) findViewById(R.id.popupContainer);
        // Inflating against popupContainer without attaching gives the view
        // FrameLayout.LayoutParams built from the layout's own size attributes, and the cast on
        // the next line relies on that.
        View contentView = LayoutInflater.from(getContext()).inflate(getImplLayoutId(), popupContainer, false);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) contentView.getLayoutParams();
        // Centers the listener's layout inside the full-screen container whatever its size.
        params.gravity = Gravity.CENTER;
        popupContainer.addView(contentView, params);
        // 设置了动画偏移量，会在Popup位移的基础上再进行偏移
        getPopupContentView().setTranslationX(popupInfo.offsetX);
        getPopupContentView().setTranslationY(popupInfo.offsetY);
        XPopupUtils.applyPopupSize((ViewGroup) getPopupContentView(), getMaxWidth(), getMaxHeight());
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // 还原弹窗的Y轴偏移
        setTranslationY(0);
    }

    @Override
    protected int getImplLayoutId() {
        return mListener.getLayoutId();
    }

    @Override
    protected int getMaxWidth() {


        return super.getMaxWidth();
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        mListener.convertView(ViewHolder.create(CustomFullPopup.this),CustomFullPopup.this);

    }

    @Override
    protected PopupAnimator getPopupAnimator() {
        // Scale-and-alpha animation anchored at the center, matching the centered content.
        return new ScaleAlphaAnimator(getPopupContentView(), PopupAnimation.ScaleAlphaFromCenter);
    }
}
