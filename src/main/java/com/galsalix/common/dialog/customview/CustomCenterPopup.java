/*
 * Centered popup driven by a DialogCustomeListener, which supplies the layout id XPopup inflates
 * and then, in onCreate, binds the inflated views through a ViewHolder built from this popup.
 */
package com.galsalix.common.dialog.customview;

import android.content.Context;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.CenterPopupView;

/**
 * Description:自定义中央弹窗
 */
public class CustomCenterPopup extends CenterPopupView {
    /**
     * Must be non-null, because both overrides dereference it.
     */
    private DialogCustomeListener mListener;
    public CustomCenterPopup(@NonNull Context context, DialogCustomeListener listener) {
        super(context);
        mListener=listener;
    }
    @Override
    protected int getImplLayoutId() {
        return mListener.getLayoutId();
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        mListener.convertView(ViewHolder.create(CustomCenterPopup.this),CustomCenterPopup.this);
    }

    @Override
    protected void onShow() {
        super.onShow();
    }
}
