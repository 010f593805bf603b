/*
 * Connects the activity's rl_container field to its view and clears it again. The one-argument
 * constructor searches the window's decor view, while the two-argument one searches under the
 * given root; unbind may run only once.
 */
package com.pelledor.mvpframe.ui.mine;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelledor.mvpframe.R;

public class FindTestActivity_ViewBinding implements Unbinder {
  private FindTestActivity target;

  public FindTestActivity_ViewBinding(FindTestActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FindTestActivity_ViewBinding(FindTestActivity target, View source) {
    this.target = target;

    target.rl_container = Utils.findRequiredViewAsType(source, R.id.rl_container, "field 'rl_container'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    FindTestActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_container = null;
  }
}
