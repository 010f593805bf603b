/*
 * Assigns DistributionFragment's refresh layout and WebView by id from a source view, failing with
 * the field name if either is missing, and nulls both on unbind.
 */
package com.pelledor.mvpframe.ui.find;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelledor.mvpframe.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class DistributionFragment_ViewBinding implements Unbinder {
  private DistributionFragment target;

  public DistributionFragment_ViewBinding(DistributionFragment target, View source) {
    this.target = target;

    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.load_more_list_view_ptr_frame, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
  }

  @Override
  public void unbind() {
    DistributionFragment target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
    target.webView = null;
  }
}
