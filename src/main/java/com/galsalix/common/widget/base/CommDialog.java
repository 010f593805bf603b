package com.galsalix.common.widget.base;

/**
 * 通用弹框：CommDialog.init().setLayoutId(..).setConvertListener(..).show(fm)
 */
public class CommDialog extends BaseDialogFragment {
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
    public int intLayoutId() {
        return mLayoutId;
    }

    @Override
    public void convertView(ViewHolder holder, BaseDialogFragment dialog) {
        if (mConvertListener != null) {
            mConvertListener.convertView(holder, dialog);
        }
    }
}
