/*
 * Binds the tab strip and the ViewPager of BaikeActivity by id, and clears both fields again on
 * unbind.
 */
package com.pelledor.mvpframe.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelledor.mvpframe.R;

public class BaikeActivity_ViewBinding implements Unbinder {
  private BaikeActivity target;

  @UiThread
  public BaikeActivity_ViewBinding(BaikeActivity target) {
    // Using the decor view as the root means the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaikeActivity_ViewBinding(BaikeActivity target, View source) {
    this.target = target;

    target.mTablelay = Utils.findRequiredViewAsType(source, R.id.tl_tab, "field 'mTablelay'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.mViewPager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaikeActivity target = this.target;
    // Calling unbind twice throws, since the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTablelay = null;
    target.mViewPager = null;
  }
}
