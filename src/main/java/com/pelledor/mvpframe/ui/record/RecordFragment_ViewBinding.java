/*
 * Connects RecordFragment's refresh layout, message text, grid and three header icons to the views
 * with matching ids under source, and clears them in unbind. The constructor fills the fields, and
 * unbind is meant to be called once, after which those fields are null.
 */
package com.pelledor.mvpframe.ui.record;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelledor.mvpframe.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class RecordFragment_ViewBinding implements Unbinder {
  private RecordFragment target;

  public RecordFragment_ViewBinding(RecordFragment target, View source) {
    this.target = target;

    // Each lookup fails if its id is missing from source, and the quoted text names the field in
    // that failure.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.load_more_list_view_ptr_frame, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.tv_message = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tv_message'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.iv_add = Utils.findRequiredViewAsType(source, R.id.iv_add, "field 'iv_add'", ImageView.class);
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    // The field iv_right is bound to the view with id iv_filtter.
    target.iv_right = Utils.findRequiredViewAsType(source, R.id.iv_filtter, "field 'iv_right'", ImageView.class);
  }

  @Override
  public void unbind() {
    RecordFragment target = this.target;
    // A second unbind throws, because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the fragment's view fields are null, so code using them must not run.
    target.mRefreshLayout = null;
    target.tv_message = null;
    target.recyclerView = null;
    target.iv_add = null;
    target.iv_back = null;
    target.iv_right = null;
  }
}
