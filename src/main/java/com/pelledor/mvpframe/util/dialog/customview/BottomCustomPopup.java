/*
 * Bottom-sheet popup that always uses the dialog_bottom_list layout and, on creation, passes a
 * ViewHolder over its views plus the popup itself to a DialogConvert that fills them in.
 */
package com.pelledor.mvpframe.util.dialog.customview;

import android.content.Context;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.BottomPopupView;
import com.pelledor.mvpframe.R;

public class BottomCustomPopup extends BottomPopupView {


    DialogConvert mConvert;

    public BottomCustomPopup(@NonNull Context context, DialogConvert convert) {
        super(context);
        this.mConvert = convert;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // mConvert is used without a null check, so the convert passed to the constructor must not
        // be null.
        mConvert.convertView(ViewHolder.create(this),this);

    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_bottom_list;

    }

    @Override
    protected int getMaxHeight() {
        return super.getMaxHeight();
    }
}
