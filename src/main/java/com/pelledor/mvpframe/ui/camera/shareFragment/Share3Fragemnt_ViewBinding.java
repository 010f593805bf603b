/*
 * Connects Share3Fragemnt's view fields, including the avatar and nickname views, to the views
 * with matching ids under source, and clears them in unbind. The constructor fills the fields, and
 * unbind is meant to be called once, after which those fields are null.
 */
package com.pelledor.mvpframe.ui.camera.shareFragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelledor.mvpframe.R;

public class Share3Fragemnt_ViewBinding implements Unbinder {
  private Share3Fragemnt target;

  public Share3Fragemnt_ViewBinding(Share3Fragemnt target, View source) {
    this.target = target;

    // Each lookup fails if its id is missing from source, and the quoted text names the field in
    // that failure.
    target.view_share_container = Utils.findRequiredView(source, R.id.view_share_container, "field 'view_share_container'");
    target.tv_nickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tv_nickname'", TextView.class);
    target.iv_qr_code = Utils.findRequiredViewAsType(source, R.id.iv_qr_code, "field 'iv_qr_code'", ImageView.class);
    target.iv_head = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", ImageView.class);
    target.iv_animal = Utils.findRequiredViewAsType(source, R.id.iv_animal, "field 'iv_animal'", ImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_name2 = Utils.findRequiredViewAsType(source, R.id.tv_name2, "field 'tv_name2'", TextView.class);
  }

  @Override
  public void unbind() {
    Share3Fragemnt target = this.target;
    // A second unbind throws, because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the fragment's view fields are null, so code using them must not run.
    target.view_share_container = null;
    target.tv_nickname = null;
    target.iv_qr_code = null;
    target.iv_head = null;
    target.iv_animal = null;
    target.tv_name = null;
    target.tv_name2 = null;
  }
}
