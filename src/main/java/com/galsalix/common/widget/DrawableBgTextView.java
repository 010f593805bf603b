/*
 * A text label whose background is replaced by a new rounded solid-color shape on each
 * setDefaultColor call.
 */
package com.galsalix.common.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 圆角纯色背景的文字标签，背景色由 setDefaultColor 设定
 */
public class DrawableBgTextView extends AppCompatTextView {

    public DrawableBgTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDefaultColor(int color) {
        GradientDrawable background = new GradientDrawable();
        // GradientDrawable caps the radius at half the shorter side, so 100 dp makes any label up
        // to 200 dp tall into a pill.
        background.setCornerRadius(100 * getResources().getDisplayMetrics().density);
        background.setColor(color);
        setBackground(background);
    }
}
