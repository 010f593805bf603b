/*
 * Bottom-sheet popup whose layout id and view binding both come from one DialogCustomeListener, so
 * a caller can supply any layout.
 */
package com.pelledor.mvpframe.util.dialog.customview;

import android.content.Context;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.BottomPopupView;

public class BottomCustomPopupView extends BottomPopupView {


    DialogCustomeListener mConvert;

    public BottomCustomPopupView(@NonNull Context context, DialogCustomeListener convert) {
        super(context);
        this.mConvert = convert;
    }

    @Override
    protected int getImplLayoutId() {
        return mConvert.getLayoutId();
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // The listener is called without a null check; it receives a ViewHolder over this popup's
        // views.
        mConvert.convertView(ViewHolder.create(this),this);

    }

    @Override
    protected int getMaxHeight() {
        return super.getMaxHeight();
    }
}
