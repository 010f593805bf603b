/*
 * Callback that fills a popup's views through a ViewHolder, given the popup.
 */
package com.pelledor.mvpframe.util.dialog.customview;

import com.lxj.xpopup.core.BasePopupView;

public interface DialogConvert {
    void convertView(ViewHolder holder, BasePopupView dialog);
}
