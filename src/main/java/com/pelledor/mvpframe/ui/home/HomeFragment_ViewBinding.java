/*
 * Binds the six views a HomeFragment reads from its inflated layout and clears them again. The
 * constructor looks up each id under the given source view and stores it straight into the
 * fragment's fields, failing if a required view is absent. unbind nulls those same fields and may
 * run only once, because a second call finds no target and throws.
 */
package com.pelledor.mvpframe.ui.home;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galsalix.common.widget.banner.BannerView;
import com.pelledor.mvpframe.R;

public class HomeFragment_ViewBinding implements Unbinder {
    private HomeFragment target;

    public HomeFragment_ViewBinding(HomeFragment target, View source) {
        this.target = target;

        target.bv_banner = Utils.findRequiredViewAsType(source, R.id.bv_banner, "field 'bv_banner'", BannerView.class);
        // These four lookups check only that the view exists, with no type check, unlike the
        // banner and the news container.
        target.llRecord = Utils.findRequiredView(source, R.id.ll_record, "field 'llRecord'");
        target.llProject = Utils.findRequiredView(source, R.id.ll_project, "field 'llProject'");
        target.llMomment = Utils.findRequiredView(source, R.id.ll_momment, "field 'llMomment'");
        target.llEncyclopedia = Utils.findRequiredView(source, R.id.ll_encyclopedia, "field 'llEncyclopedia'");
        target.llNewsContainer = Utils.findRequiredViewAsType(source, R.id.ll_news_container, "field 'llNewsContainer'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        HomeFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.bv_banner = null;
        target.llRecord = null;
        target.llProject = null;
        target.llMomment = null;
        target.llEncyclopedia = null;
        target.llNewsContainer = null;
    }
}
