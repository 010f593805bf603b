/*
 * Bottom sheet popup with a fixed list layout whose views are filled in by a caller-supplied
 * DialogConvert: XPopup inflates dialog_bottom_list, then onCreate passes the converter a
 * ViewHolder built from this popup and the popup itself.
 */
package com.galsalix.common.dialog.customview;

import android.content.Context;

import androidx.annotation.NonNull;

import com.galsalix.common.R;
import com.lxj.xpopup.core.BottomPopupView;

/**
 * Description:底部列表式弹窗
 */
public class BottomCustomPopup extends BottomPopupView {
    /**
     * Must be non-null, because onCreate dereferences it without a check.
     */
    DialogConvert mConvert;

    public BottomCustomPopup(@NonNull Context context, DialogConvert convert) {
        super(context);
        this.mConvert=convert;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_bottom_list;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        mConvert.convertView(ViewHolder.create(BottomCustomPopup.this),BottomCustomPopup.this);
    }

    @Override
    protected int getMaxHeight() {


        return super.getMaxHeight();
    }
}
