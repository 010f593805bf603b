/*
 * Binds the five view fields of BiologyNameActivity by id, including the EditText found under
 * R.id.et_input, which is stored as searchBox. unbind clears them all, so the binding stops
 * referencing the views.
 */
package com.pelledor.mvpframe.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelledor.mvpframe.R;

public class BiologyNameActivity_ViewBinding implements Unbinder {
  private BiologyNameActivity target;

  @UiThread
  public BiologyNameActivity_ViewBinding(BiologyNameActivity target) {
    // Uses the decor view as the lookup root, so the content view must have been set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BiologyNameActivity_ViewBinding(BiologyNameActivity target, View source) {
    this.target = target;

    // Every lookup is required and typed: a missing id, or a view of another class, fails here,
    // and the message names the quoted field.
    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", ListView.class);
    target.tvCurrentSectionIndex = Utils.findRequiredViewAsType(source, R.id.tv_current_section_index, "field 'tvCurrentSectionIndex'", TextView.class);
    target.tv_message = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tv_message'", TextView.class);
    target.searchBox = Utils.findRequiredViewAsType(source, R.id.et_input, "field 'searchBox'", EditText.class);
    target.pb_waiting = Utils.findRequiredViewAsType(source, R.id.pb_waiting, "field 'pb_waiting'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BiologyNameActivity target = this.target;
    // unbind may run only once; after that, target is null and another call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listview = null;
    target.tvCurrentSectionIndex = null;
    target.tv_message = null;
    target.searchBox = null;
    target.pb_waiting = null;
  }
}
