/*
 * Binds the map container of ProjectMapActivity. The constructors find the required FrameLayout by
 * id, either from the window's decor view or from a given root. unbind clears the field and the
 * target, and a second call throws.
 */
package com.pelledor.mvpframe.ui.project;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelledor.mvpframe.R;

public class ProjectMapActivity_ViewBinding implements Unbinder {
  private ProjectMapActivity target;

  public ProjectMapActivity_ViewBinding(ProjectMapActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ProjectMapActivity_ViewBinding(ProjectMapActivity target, View source) {
    this.target = target;

    // Fails at bind time if the id is missing or the view found there is not a FrameLayout.
    target.fl_map_container = Utils.findRequiredViewAsType(source, R.id.fl_map_container, "field 'fl_map_container'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    ProjectMapActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the field, so any later unbind call hits the check above.
    this.target = null;

    target.fl_map_container = null;
  }
}
