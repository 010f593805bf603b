/*
 * Binds the BannerView field of BannerActivity by id and clears it again on unbind.
 */
package com.pelledor.mvpframe.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galsalix.common.widget.banner.BannerView;
import com.pelledor.mvpframe.R;

public class BannerActivity_ViewBinding implements Unbinder {
    private BannerActivity target;

    @UiThread
    public BannerActivity_ViewBinding(BannerActivity target) {
        // Looks up the view under the window's decor view, which requires the content view to be
        // set already.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BannerActivity_ViewBinding(BannerActivity target, View source) {
        this.target = target;

        target.bv_banner = Utils.findRequiredViewAsType(source, R.id.bv_banner, "field 'bv_banner'", BannerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BannerActivity target = this.target;
        // A second call to unbind throws, because target has already been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.bv_banner = null;
    }
}
