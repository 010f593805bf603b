/*
 * Wraps a view in this package's ViewHolder type through the create factory; the private
 * constructor leaves create as the only way to build one.
 */
package com.pelledor.mvpframe.util.dialog.customview;

import android.view.View;

/**
 * 同 com.galsalix.common.dialog.customview.ViewHolder，供本包的弹窗使用
 */
public class ViewHolder extends com.galsalix.common.dialog.customview.ViewHolder {

    private ViewHolder(View view) {
        super(view);
    }

    public static ViewHolder create(View view) {
        return new ViewHolder(view);
    }
}
