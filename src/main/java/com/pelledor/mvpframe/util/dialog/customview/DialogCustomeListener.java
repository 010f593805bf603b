/*
 * Supplies a popup's layout resource id and binds that layout's views.
 */
package com.pelledor.mvpframe.util.dialog.customview;

import com.lxj.xpopup.core.BasePopupView;

public interface DialogCustomeListener   {


    int getLayoutId();
    void convertView(ViewHolder holder, BasePopupView dialog);

}
