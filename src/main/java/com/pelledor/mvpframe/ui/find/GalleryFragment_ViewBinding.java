/*
 * Fills GalleryFragment's refresh layout, list and message view from a root view, and later clears
 * them; unbind nulls its stored target first, so a repeat call hits the null check.
 */
package com.pelledor.mvpframe.ui.find;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelledor.mvpframe.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class GalleryFragment_ViewBinding implements Unbinder {
  private GalleryFragment target;

  public GalleryFragment_ViewBinding(GalleryFragment target, View source) {
    this.target = target;

    // Each lookup fails if source lacks the id or the view is not of the given class; the string
    // names the field in that error.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.load_more_list_view_ptr_frame, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tv_message = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tv_message'", TextView.class);
  }

  /**
   * Works only once: a second call throws. It nulls the fields so the fragment no longer holds the
   * views.
   */
  @Override
  public void unbind() {
    GalleryFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so this binding holds no fragment reference afterwards.
    this.target = null;

    target.mRefreshLayout = null;
    target.recyclerView = null;
    target.tv_message = null;
  }
}
