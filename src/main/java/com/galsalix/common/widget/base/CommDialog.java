/*
 * A dialog configured by chaining: a layout id and a binding listener are set on a new instance,
 * and the base class inflates and binds them. The layout id is saved in instance state so a
 * recreated fragment can inflate the same layout.
 */
package com.galsalix.common.widget.base;

import android.os.Bundle;

/**
 * 通用弹框：CommDialog.init().setLayoutId(..).setConvertListener(..).show(fm)
 */
public class CommDialog extends BaseDialogFragment {
    /**
     * Bundle key that carries the layout id across recreation.
     */
    private static final String KEY_LAYOUT_ID = "comm_dialog_layout_id";
    private int mLayoutId;
    private ViewConvertListener mConvertListener;

    public static CommDialog init() {
        return new CommDialog();
    }

    public CommDialog setLayoutId(int layoutId) {
        mLayoutId = layoutId;
        return this;
    }

    public CommDialog setConvertListener(ViewConvertListener convertListener) {
        mConvertListener = convertListener;
        return this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores only when no id was set directly, so an id from setLayoutId takes precedence.
        if (savedInstanceState != null && mLayoutId == 0) {
            mLayoutId = savedInstanceState.getInt(KEY_LAYOUT_ID, 0);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(KEY_LAYOUT_ID, mLayoutId);
    }

    @Override
    public int intLayoutId() {
        return mLayoutId;
    }

    @Override
    public void convertView(ViewHolder holder, BaseDialogFragment dialog) {
        // With no listener, the layout is shown without any binding.
        if (mConvertListener != null) {
            mConvertListener.convertView(holder, dialog);
        }
    }
}
