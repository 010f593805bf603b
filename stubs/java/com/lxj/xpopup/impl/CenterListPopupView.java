// Stand-in for XPopup (com.lxj.xpopup, not on Maven Central): a titled list in the middle of the
// window; a tapped row closes the popup and is reported to the OnSelectListener.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.lxj.xpopup.util.XPopupUtils;

public class CenterListPopupView extends CenterPopupView {
    private final CharSequence title;
    private final String[] data;
    private final OnSelectListener selectListener;

    public CenterListPopupView(Context context, CharSequence title, String[] data, OnSelectListener selectListener) {
        super(context);
        this.title = title;
        this.data = data;
        this.selectListener = selectListener;
    }

    @Override
    protected void initPopupContent() {
        LinearLayout rows = rows(this, data, null, selectListener);
        if (!TextUtils.isEmpty(title)) {
            TextView tvTitle = new TextView(getContext());
            tvTitle.setText(title);
            tvTitle.setTypeface(Typeface.DEFAULT_BOLD);
            tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            tvTitle.setGravity(Gravity.CENTER);
            rows.addView(tvTitle, 0);
        }
        ScrollView scroll = new ScrollView(getContext());
        scroll.setBackground(ConfirmPopupView.roundWhite(rows.getPaddingTop()));
        scroll.addView(rows);
        addContent(scroll);
        scroll.getLayoutParams().width = getResources().getDisplayMetrics().widthPixels * 4 / 5;
        XPopupUtils.applyPopupSize(scroll, 0, getResources().getDisplayMetrics().heightPixels * 2 / 3);
    }

    /** 每个条目一行文字（有图标时在左侧），点击后关闭弹窗再回调 */
    static LinearLayout rows(final BasePopupView popup, String[] data, int[] iconIds, final OnSelectListener listener) {
        Context context = popup.getContext();
        int pad = (int) (10 * context.getResources().getDisplayMetrics().density);
        LinearLayout rows = new LinearLayout(context);
        rows.setOrientation(LinearLayout.VERTICAL);
        rows.setPadding(pad, pad, pad, pad);
        for (int i = 0; i < data.length; i++) {
            final int position = i;
            final String text = data[i];
            TextView row = new TextView(context);
            row.setText(text);
            row.setTextColor(Color.DKGRAY);
            row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            row.setPadding(pad, pad, pad * 2, pad);
            if (iconIds != null && i < iconIds.length) {
                row.setCompoundDrawablesWithIntrinsicBounds(iconIds[i], 0, 0, 0);
                row.setCompoundDrawablePadding(pad);
            }
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This closes the popup before onSelect and always closes it. XPopup's list
                    // popups call onSelect first and close only when their autoDismiss option is
                    // set.
                    popup.dismiss();
                    if (listener != null) {
                        listener.onSelect(position, text);
                    }
                }
            });
            rows.addView(row);
        }
        return rows;
    }
}
