/*
 * Finds the two views that BaikeActivity marks with BindView and assigns them to its fields, then
 * sets them back to null on unbind. Binding with the activity alone searches its window's decor
 * view, and findRequiredViewAsType looks each view up by id and casts it to the expected type.
 */
package com.pelledor.mvpframe.ui.find;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.pelledor.mvpframe.R;

public class BaikeActivity_ViewBinding implements Unbinder {
    private BaikeActivity target;

    public BaikeActivity_ViewBinding(BaikeActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public BaikeActivity_ViewBinding(BaikeActivity target, View source) {
        this.target = target;

        target.mTablelay = Utils.findRequiredViewAsType(source, R.id.tl_tab, "field 'mTablelay'", TabLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.mViewPager, "field 'mViewPager'", ViewPager.class);
    }

    @Override
    public void unbind() {
        BaikeActivity target = this.target;
        // A second unbind throws, because the first call drops the target reference.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTablelay = null;
        target.mViewPager = null;
    }
}
