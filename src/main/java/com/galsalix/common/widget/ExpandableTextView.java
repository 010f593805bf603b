/*
 * A vertical layout of two text views: the content, capped at three lines with a trailing
 * ellipsis, and a link-colored label below it that shows only when the content was cut. setText
 * updates the content and checks for overflow after layout. The label's click handling is supplied
 * separately through setMoreClickListener.
 */
package com.galsalix.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Layout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 折叠文字：最多显示 MAX_LINES 行，超出时下方显示"全文"，点击交给 setMoreClickListener。
 * 文字大小、颜色取布局中的 android:textSize、android:textColor。
 */
public class ExpandableTextView extends LinearLayout {
    private static final int MAX_LINES = 3;
    private TextView mTvContent;
    private TextView mTvMore;

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTvContent = new TextView(context);
        mTvContent.setMaxLines(MAX_LINES);
        mTvContent.setEllipsize(TextUtils.TruncateAt.END);
        // Reads only textSize and textColor from the XML attributes; indexes 0 and 1 follow the
        // order of this array.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.textSize, android.R.attr.textColor});
        if (a.hasValue(0)) {
            // The dimension is already in pixels, so the unit is PX to avoid scaling it a second
            // time.
            mTvContent.setTextSize(TypedValue.COMPLEX_UNIT_PX, a.getDimensionPixelSize(0, 0));
        }
        if (a.hasValue(1)) {
            mTvContent.setTextColor(a.getColorStateList(1));
        }
        // The TypedArray must be recycled once its values are read.
        a.recycle();
        addView(mTvContent);
        mTvMore = new TextView(context);
        mTvMore.setText("全文");
        mTvMore.setTextColor(0xFF576B95);
        mTvMore.setVisibility(GONE);
        addView(mTvMore);
    }

    public void setText(CharSequence text) {
        mTvContent.setText(text);
        // 排版后才知道是否超出行数
        mTvContent.post(() -> {
            Layout layout = mTvContent.getLayout();
            // Overflow is detected from ellipsis on the last visible line: with five lines of text
            // and MAX_LINES 3, line index 2 reports ellipsized characters. A null layout, as
            // before the first layout pass, hides the label.
            boolean overflow = layout != null && layout.getLineCount() > 0
                    && layout.getEllipsisCount(layout.getLineCount() - 1) > 0;
            mTvMore.setVisibility(overflow ? VISIBLE : GONE);
        });
    }

    public void setMoreClickListener(OnClickListener listener) {
        mTvMore.setOnClickListener(listener);
    }
}
