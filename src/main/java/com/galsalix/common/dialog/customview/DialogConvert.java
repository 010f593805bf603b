/*
 * Binds the views of a popup whose layout is chosen elsewhere.
 */
package com.galsalix.common.dialog.customview;

import com.lxj.xpopup.core.BasePopupView;

public interface DialogConvert {
     void convertView(ViewHolder holder, BasePopupView popupView);
}
