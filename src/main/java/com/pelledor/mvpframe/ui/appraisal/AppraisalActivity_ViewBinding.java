/*
 * Binds the AppraisalActivity's refresh layout, list and three text views to its fields by view
 * id, and clears them again on unbind. Construction fills the fields, and unbind may run only
 * once, since it nulls target and a second call throws.
 */
package com.pelledor.mvpframe.ui.appraisal;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.pelledor.mvpframe.R;

public class AppraisalActivity_ViewBinding implements Unbinder {
  private AppraisalActivity target;

  public AppraisalActivity_ViewBinding(AppraisalActivity target) {
    // With no explicit root, views are looked up from the activity window's decor view, so the
    // content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public AppraisalActivity_ViewBinding(AppraisalActivity target, View source) {
    this.target = target;

    // Each lookup requires the id to resolve to a view of the stated class; the quoted text names
    // the field in the error.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.load_more_list_view_ptr_frame, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.rv_detail = Utils.findRequiredViewAsType(source, R.id.rv_detail, "field 'rv_detail'", RecyclerView.class);
    target.tv_comment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'tv_comment'", TextView.class);
    target.tv_indentify = Utils.findRequiredViewAsType(source, R.id.tv_indentify, "field 'tv_indentify'", TextView.class);
    target.tv_go_comment = Utils.findRequiredViewAsType(source, R.id.tv_go_comment, "field 'tv_go_comment'", TextView.class);
  }

  @Override
  public void unbind() {
    AppraisalActivity target = this.target;
    // A second unbind fails here because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
    target.rv_detail = null;
    target.tv_comment = null;
    target.tv_indentify = null;
    target.tv_go_comment = null;
  }
}
