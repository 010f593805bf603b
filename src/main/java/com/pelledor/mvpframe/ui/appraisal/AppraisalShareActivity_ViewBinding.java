/*
 * Binds the six views AppraisalShareActivity uses (the share layout, QR image, two share controls,
 * detail image and time text) to its fields by id, and nulls them on unbind. Each lookup requires
 * the id to resolve to a view of the stated class.
 */
package com.pelledor.mvpframe.ui.appraisal;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelledor.mvpframe.R;

public class AppraisalShareActivity_ViewBinding implements Unbinder {
  private AppraisalShareActivity target;

  public AppraisalShareActivity_ViewBinding(AppraisalShareActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content must be set
    // beforehand.
    this(target, target.getWindow().getDecorView());
  }

  public AppraisalShareActivity_ViewBinding(AppraisalShareActivity target, View source) {
    this.target = target;

    target.ll_share_view = Utils.findRequiredViewAsType(source, R.id.ll_share_view, "field 'll_share_view'", LinearLayout.class);
    target.iv_qr_code = Utils.findRequiredViewAsType(source, R.id.iv_qr_code, "field 'iv_qr_code'", ImageView.class);
    target.tv_share = Utils.findRequiredViewAsType(source, R.id.tv_share, "field 'tv_share'", TextView.class);
    target.iv_share_more = Utils.findRequiredViewAsType(source, R.id.iv_share_more, "field 'iv_share_more'", ImageView.class);
    target.iv_detail = Utils.findRequiredViewAsType(source, R.id.iv_detail, "field 'iv_detail'", ImageView.class);
    target.tv_upload_time = Utils.findRequiredViewAsType(source, R.id.tv_upload_time, "field 'tv_upload_time'", TextView.class);
  }

  @Override
  public void unbind() {
    AppraisalShareActivity target = this.target;
    // Unbinding twice fails here, because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so this binding no longer holds the activity.
    this.target = null;

    target.ll_share_view = null;
    target.iv_qr_code = null;
    target.tv_share = null;
    target.iv_share_more = null;
    target.iv_detail = null;
    target.tv_upload_time = null;
  }
}
