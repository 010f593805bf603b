/*
 * A horizontal row with an optional name label on the left, taken from android:text, and a value
 * label that fills the remaining width.
 */
package com.galsalix.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 一行条目：左边名称(布局中的 android:text)，右边内容(setItemValue)
 */
public class ItemView extends LinearLayout {
    private TextView mTvValue;

    public ItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        CharSequence name = a.getText(0);
        a.recycle();
        // Without android:text no name label is added, and the value label is the only child.
        if (name != null) {
            TextView tvName = new TextView(context);
            tvName.setText(name);
            addView(tvName);
        }
        mTvValue = new TextView(context);
        // Width 0 with weight 1 gives the value label all the space left after the name.
        addView(mTvValue, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }

    public void setItemValue(String value) {
        mTvValue.setText(value);
    }
}
