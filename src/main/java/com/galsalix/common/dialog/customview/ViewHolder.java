/*
 * Wraps one dialog content view and caches child lookups by id in a SparseArray. create is the
 * factory, and the protected constructor leaves room for subclasses.
 */
package com.galsalix.common.dialog.customview;

import android.util.SparseArray;
import android.view.View;

/**
 * 弹窗内容的 ViewHolder：按 id 缓存弹窗里的子 View
 */
public class ViewHolder {
    private final SparseArray<View> mViews = new SparseArray<>();
    private final View mConvertView;

    protected ViewHolder(View view) {
        mConvertView = view;
    }

    public static ViewHolder create(View view) {
        return new ViewHolder(view);
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = mConvertView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        // The cast is unchecked, so a wrong target type fails at the caller's assignment.
        return (V) view;
    }

    public View getConvertView() {
        return mConvertView;
    }
}
