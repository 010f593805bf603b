/*
 * Centered popup driven by a DialogCustomeListener, which names the layout to inflate and binds
 * that layout's views once the popup is created.
 */
package com.pelledor.mvpframe.util.dialog.customview;

import android.content.Context;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.CenterPopupView;

public class CustomCenterPopup extends CenterPopupView {

    private DialogCustomeListener mListener;
    public CustomCenterPopup(@NonNull Context context, DialogCustomeListener listener) {
        super(context);
        this.mListener=listener;
    }

    @Override
    protected int getImplLayoutId() {
        return mListener.getLayoutId();
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // The listener must be non-null, as it is used here and in getImplLayoutId.
        mListener.convertView(ViewHolder.create(this),this);
    }

    @Override
    protected void onShow() {
        super.onShow();


    }
}
