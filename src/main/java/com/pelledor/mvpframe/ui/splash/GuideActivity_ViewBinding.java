/*
 * Finds GuideActivity's banner view in a root view, by default the window's decor view, and stores
 * it in the activity's field until unbind clears it.
 */
package com.pelledor.mvpframe.ui.splash;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galsalix.common.widget.banner.BannerView;
import com.pelledor.mvpframe.R;

public class GuideActivity_ViewBinding implements Unbinder {
  private GuideActivity target;

  public GuideActivity_ViewBinding(GuideActivity target) {
    // Searching the decor view covers the whole activity window.
    this(target, target.getWindow().getDecorView());
  }

  public GuideActivity_ViewBinding(GuideActivity target, View source) {
    this.target = target;

    target.bv_banner = Utils.findRequiredViewAsType(source, R.id.bv_banner, "field 'bv_banner'", BannerView.class);
  }

  @Override
  public void unbind() {
    GuideActivity target = this.target;
    // A second unbind throws because the first one nulls the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bv_banner = null;
  }
}
