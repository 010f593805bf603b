/*
 * Copies three views from a source view into BannerItemFragment's fields by id and clears them
 * again on unbind.
 */
package com.pelledor.mvpframe.fragment;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelledor.mvpframe.R;

public class BannerItemFragment_ViewBinding implements Unbinder {
  private BannerItemFragment target;

  public BannerItemFragment_ViewBinding(BannerItemFragment target, View source) {
    this.target = target;

    // Butter Knife's findRequired calls throw if the id is absent and name the field in the
    // message.
    target.rl_root_view = Utils.findRequiredView(source, R.id.rl_root_view, "field 'rl_root_view'");
    target.iv_text = Utils.findRequiredViewAsType(source, R.id.iv_text, "field 'iv_text'", ImageView.class);
    target.iv_center = Utils.findRequiredViewAsType(source, R.id.iv_center, "field 'iv_center'", ImageView.class);
  }

  @Override
  public void unbind() {
    BannerItemFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so that a second unbind hits the IllegalStateException above.
    this.target = null;

    target.rl_root_view = null;
    target.iv_text = null;
    target.iv_center = null;
  }
}
