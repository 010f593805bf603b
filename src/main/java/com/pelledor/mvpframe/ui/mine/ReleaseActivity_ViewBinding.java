/*
 * Fills the ReleaseActivity in ui.mine with its refresh layout, message text and list fields by
 * id, and clears them on unbind.
 */
package com.pelledor.mvpframe.ui.mine;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelledor.mvpframe.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ReleaseActivity_ViewBinding implements Unbinder {
  private ReleaseActivity target;

  public ReleaseActivity_ViewBinding(ReleaseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ReleaseActivity_ViewBinding(ReleaseActivity target, View source) {
    this.target = target;

    // The list is bound as an AndroidX RecyclerView, so the view under the recyclerView id must be
    // that class or the lookup throws.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.load_more_list_view_ptr_frame, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.tv_message = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tv_message'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ReleaseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // A second unbind throws, as target is already null.
    this.target = null;

    target.mRefreshLayout = null;
    target.tv_message = null;
    target.recyclerView = null;
  }
}
