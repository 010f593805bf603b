/*
 * Bottom sheet popup whose layout and view binding both come from one DialogCustomeListener:
 * getImplLayoutId asks it for the layout to inflate, and onCreate then passes it a ViewHolder plus
 * this popup to bind views.
 */
package com.galsalix.common.dialog.customview;

import android.content.Context;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.BottomPopupView;

/**
 * Description:底部自定义布局弹窗
 */
public class  BottomCustomPopupView extends BottomPopupView {
    /**
     * getImplLayoutId reads this when the popup is built, so it must be non-null from
     * construction.
     */
    DialogCustomeListener mConvert;

    public BottomCustomPopupView(@NonNull Context context, DialogCustomeListener convert) {
        super(context);
        this.mConvert=convert;
    }

    @Override
    protected int getImplLayoutId() {
        return mConvert.getLayoutId();
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        mConvert.convertView(ViewHolder.create(BottomCustomPopupView.this),BottomCustomPopupView.this);
    }

    @Override
    protected int getMaxHeight() {


        return super.getMaxHeight();
    }
}
