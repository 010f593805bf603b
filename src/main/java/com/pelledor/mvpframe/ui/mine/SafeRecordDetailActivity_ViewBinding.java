/*
 * Binds SafeRecordDetailActivity's five @BindView fields to their views by resource id and clears
 * them again on unbind. Each lookup is required and typed, so a layout that lacks an id, or holds
 * a view of another type under it, fails while the binding is built rather than later.
 */
package com.pelledor.mvpframe.ui.mine;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galsalix.common.widget.gridview.GridImageView;
import com.pelledor.mvpframe.R;

public class SafeRecordDetailActivity_ViewBinding implements Unbinder {
  private SafeRecordDetailActivity target;

  @UiThread
  public SafeRecordDetailActivity_ViewBinding(SafeRecordDetailActivity target) {
    // Uses the window's decor view as the search root, so the ids can sit anywhere in the
    // activity's layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SafeRecordDetailActivity_ViewBinding(SafeRecordDetailActivity target, View source) {
    this.target = target;

    target.et_title = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'et_title'", TextView.class);
    target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", TextView.class);
    target.et_address = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'et_address'", TextView.class);
    target.et_desc = Utils.findRequiredViewAsType(source, R.id.et_desc, "field 'et_desc'", TextView.class);
    target.givRecordImgs = Utils.findRequiredViewAsType(source, R.id.giv_record_imgs, "field 'givRecordImgs'", GridImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SafeRecordDetailActivity target = this.target;
    // target is nulled on the first call, so a second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_title = null;
    target.et_phone = null;
    target.et_address = null;
    target.et_desc = null;
    target.givRecordImgs = null;
  }
}
