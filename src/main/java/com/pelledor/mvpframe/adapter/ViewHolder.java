/*
 * Keeps one holder per row view. get inflates layoutId the first time, and the constructor stores
 * the holder in the view's tag; later calls with a recycled convertView return that tag instead of
 * inflating again.
 */
package com.pelledor.mvpframe.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.galsalix.common.util.GlideImageLoadUtils;

/**
 * ListView/GridView 条目的 ViewHolder：随 convertView 复用（存在其 tag 里），按 id 缓存子 View
 */
public class ViewHolder extends com.galsalix.common.dialog.customview.ViewHolder {

    private ViewHolder(View convertView) {
        super(convertView);
        convertView.setTag(this);
    }

    public static ViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId, int position) {
        if (convertView == null) {
            return new ViewHolder(LayoutInflater.from(context).inflate(layoutId, parent, false));
        }
        // Assumes convertView was created by this get method; a view whose tag is anything else
        // fails this cast.
        return (ViewHolder) convertView.getTag();
    }

    /**
     * 在 viewId 的 ImageView 中加载图片（网络地址或本地路径）
     */
    public ViewHolder setImageByUrl(int viewId, String url) {
        GlideImageLoadUtils.loadImage((ImageView) getView(viewId), url);
        return this;
    }
}
