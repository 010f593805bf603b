/*
 * Butter Knife binding that looks up each view of Share4Fragemnt by id under source and assigns it
 * to the matching field on the target. unbind nulls those fields and drops the target reference.
 */
package com.pelledor.mvpframe.ui.camera.shareFragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelledor.mvpframe.R;

public class Share4Fragemnt_ViewBinding implements Unbinder {
  private Share4Fragemnt target;

  public Share4Fragemnt_ViewBinding(Share4Fragemnt target, View source) {
    this.target = target;

    // findRequiredView throws when the id is missing from source, and the quoted field name is
    // used in that message. The AsType variants also check the view's class.
    target.view_share_container = Utils.findRequiredView(source, R.id.view_share_container, "field 'view_share_container'");
    target.tv_nickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tv_nickname'", TextView.class);
    target.iv_head = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", ImageView.class);
    target.iv_qr_code = Utils.findRequiredViewAsType(source, R.id.iv_qr_code, "field 'iv_qr_code'", ImageView.class);
    target.iv_animal = Utils.findRequiredViewAsType(source, R.id.iv_animal, "field 'iv_animal'", ImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_name2 = Utils.findRequiredViewAsType(source, R.id.tv_name2, "field 'tv_name2'", TextView.class);
  }

  @Override
  public void unbind() {
    Share4Fragemnt target = this.target;
    // Unbinding works only once, because the target is cleared here and a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.view_share_container = null;
    target.tv_nickname = null;
    target.iv_head = null;
    target.iv_qr_code = null;
    target.iv_animal = null;
    target.tv_name = null;
    target.tv_name2 = null;
  }
}
