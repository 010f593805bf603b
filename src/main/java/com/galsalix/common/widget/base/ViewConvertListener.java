/*
 * A callback that receives the inflated dialog content and the dialog itself for binding.
 */
package com.galsalix.common.widget.base;

/**
 * 弹框布局加载后回调，绑定其中的控件
 */
public interface ViewConvertListener {
    void convertView(ViewHolder holder, BaseDialogFragment dialog);
}
