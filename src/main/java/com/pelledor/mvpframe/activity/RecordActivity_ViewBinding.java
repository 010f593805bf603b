/*
 * Finds RecordActivity's three bound views in a view tree, assigns them to its fields, and clears
 * those fields on unbind; the one-argument constructor searches the activity window's decor view.
 */
package com.pelledor.mvpframe.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.pelledor.mvpframe.R;

public class RecordActivity_ViewBinding implements Unbinder {
  private RecordActivity target;

  public RecordActivity_ViewBinding(RecordActivity target) {
    // Uses the whole window, so the ids can be found anywhere in the activity layout.
    this(target, target.getWindow().getDecorView());
  }

  public RecordActivity_ViewBinding(RecordActivity target, View source) {
    this.target = target;

    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.load_more_list_view_ptr_frame, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.tv_message = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tv_message'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    RecordActivity target = this.target;
    // A second unbind throws, since the first one set target to null below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
    target.tv_message = null;
    target.recyclerView = null;
  }
}
