// Stand-in for XPopup (com.lxj.xpopup, not on Maven Central): a list dropped below atView.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.widget.LinearLayout;

import com.lxj.xpopup.core.AttachPopupView;
import com.lxj.xpopup.interfaces.OnSelectListener;

public class AttachListPopupView extends AttachPopupView {
    private final String[] data;
    private final int[] iconIds;
    private final OnSelectListener selectListener;

    public AttachListPopupView(Context context, String[] data, int[] iconIds, OnSelectListener selectListener) {
        super(context);
        this.data = data;
        this.iconIds = iconIds;
        this.selectListener = selectListener;
    }

    @Override
    protected void initPopupContent() {
        LinearLayout rows = CenterListPopupView.rows(this, data, iconIds, selectListener);
        rows.setBackground(ConfirmPopupView.roundWhite(rows.getPaddingTop() / 2f));
        rows.setElevation(rows.getPaddingTop());
        addContent(rows);
    }
}
