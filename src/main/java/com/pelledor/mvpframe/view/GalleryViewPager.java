/*
 * Both constructors end in the two-argument one, which turns off padding and child clipping right
 * after the ViewPager superclass is built; nothing else is overridden.
 */
package com.pelledor.mvpframe.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * 画廊式 ViewPager：不裁剪子页面和内边距，两侧的页面露在当前页旁边（宽度由布局的左右内边距留出）
 */
public class GalleryViewPager extends ViewPager {

    public GalleryViewPager(Context context) {
        this(context, null);
    }

    public GalleryViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClipToPadding(false);
        setClipChildren(false);
    }
}
