/*
 * Supplies both the layout id a popup inflates and the code that binds its views.
 */
package com.galsalix.common.dialog.customview;

import com.lxj.xpopup.core.BasePopupView;

public interface DialogCustomeListener {
     int getLayoutId();
     void convertView(ViewHolder holder, BasePopupView popupView);
}
