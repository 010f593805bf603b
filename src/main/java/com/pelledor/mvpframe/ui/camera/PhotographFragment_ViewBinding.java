/*
 * Links PhotographFragment to its views: the constructor keeps the fragment and fills tv_tab2 from
 * the given root, and unbind drops both references.
 */
package com.pelledor.mvpframe.ui.camera;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelledor.mvpframe.R;

/**
 * Binds tv_tab2. The lookup throws if the layout lacks it. unbind may run once only.
 */
public class PhotographFragment_ViewBinding implements Unbinder {
  private PhotographFragment target;

  public PhotographFragment_ViewBinding(PhotographFragment target, View source) {
    this.target = target;

    target.tv_tab2 = Utils.findRequiredViewAsType(source, R.id.tv_tab2, "field 'tv_tab2'", TextView.class);
  }

  @Override
  public void unbind() {
    PhotographFragment target = this.target;
    // A null target means unbind has already run, because the next line nulls it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_tab2 = null;
  }
}
