/*
 * Binds and releases the six view fields of AppraisalShareActivity by id. The constructors look up
 * each id under a root view and assign the typed view to the activity's package-private field.
 * unbind sets them back to null, so the binding no longer keeps the views reachable through the
 * activity.
 */
package com.pelledor.mvpframe.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelledor.mvpframe.R;

public class AppraisalShareActivity_ViewBinding implements Unbinder {
  private AppraisalShareActivity target;

  @UiThread
  public AppraisalShareActivity_ViewBinding(AppraisalShareActivity target) {
    // Uses the window's decor view as the lookup root, so it only finds the views once the
    // activity's content view has been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AppraisalShareActivity_ViewBinding(AppraisalShareActivity target, View source) {
    this.target = target;

    // Each lookup is required and typed: a missing id, or a view of another class, fails here, and
    // the message includes the quoted field name.
    target.ll_share_view = Utils.findRequiredViewAsType(source, R.id.ll_share_view, "field 'll_share_view'", LinearLayout.class);
    target.iv_qr_code = Utils.findRequiredViewAsType(source, R.id.iv_qr_code, "field 'iv_qr_code'", ImageView.class);
    target.tv_share = Utils.findRequiredViewAsType(source, R.id.tv_share, "field 'tv_share'", TextView.class);
    target.iv_share_more = Utils.findRequiredViewAsType(source, R.id.iv_share_more, "field 'iv_share_more'", ImageView.class);
    target.iv_detail = Utils.findRequiredViewAsType(source, R.id.iv_detail, "field 'iv_detail'", ImageView.class);
    target.tv_upload_time = Utils.findRequiredViewAsType(source, R.id.tv_upload_time, "field 'tv_upload_time'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AppraisalShareActivity target = this.target;
    // A second call to unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_share_view = null;
    target.iv_qr_code = null;
    target.tv_share = null;
    target.iv_share_more = null;
    target.iv_detail = null;
    target.tv_upload_time = null;
  }
}
