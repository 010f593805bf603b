/*
 * Connects an AppraisalFragment to the views inside its layout root. The constructor looks up
 * three views by id, casts each to its type and stores it in the fragment's fields. unbind later
 * sets those fields back to null. Callers must run the constructor before the fields are used, and
 * call unbind at most once.
 */
package com.pelledor.mvpframe.ui.appraisal;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelledor.mvpframe.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binds AppraisalFragment's views. A view missing from the layout makes the constructor throw.
 */
public class AppraisalFragment_ViewBinding implements Unbinder {
  private AppraisalFragment target;

  public AppraisalFragment_ViewBinding(AppraisalFragment target, View source) {
    this.target = target;

    // The quoted string names the field in the error thrown when this id is absent or the view has
    // another type.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.load_more_list_view_ptr_frame, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.tv_message = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tv_message'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    // A local copy keeps the fragment reachable after the field is nulled, so its view fields can
    // still be cleared.
    AppraisalFragment target = this.target;
    // Clearing target first makes a second unbind throw instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
    target.tv_message = null;
    target.recyclerView = null;
  }
}
