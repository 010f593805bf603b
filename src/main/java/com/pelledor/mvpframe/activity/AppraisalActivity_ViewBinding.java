/*
 * Attaches AppraisalActivity's mRefreshLayout, rv_detail and tv_comment fields to views under a
 * root view, and detaches them in unbind. The one-argument constructor uses the activity window's
 * decor view as that root.
 */
package com.pelledor.mvpframe.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.pelledor.mvpframe.R;

public class AppraisalActivity_ViewBinding implements Unbinder {
  private AppraisalActivity target;

  public AppraisalActivity_ViewBinding(AppraisalActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AppraisalActivity_ViewBinding(AppraisalActivity target, View source) {
    this.target = target;

    // Each lookup finds the view by id and casts it to the given class; a missing view fails with
    // an error quoting the field name.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.load_more_list_view_ptr_frame, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.rv_detail = Utils.findRequiredViewAsType(source, R.id.rv_detail, "field 'rv_detail'", RecyclerView.class);
    target.tv_comment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'tv_comment'", TextView.class);
  }

  @Override
  public void unbind() {
    AppraisalActivity target = this.target;
    // target is cleared before the fields, so a second unbind call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
    target.rv_detail = null;
    target.tv_comment = null;
  }
}
