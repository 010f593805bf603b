/*
 * Subclasses another ViewHolder with a private constructor, so instances come only from the create
 * factory.
 */
package com.galsalix.common.widget.base;

import android.view.View;

/**
 * BaseDialogFragment 内容的 ViewHolder：按 id 缓存子 View
 */
public class ViewHolder extends com.galsalix.common.dialog.customview.ViewHolder {

    private ViewHolder(View view) {
        super(view);
    }

    public static ViewHolder create(View view) {
        return new ViewHolder(view);
    }
}
