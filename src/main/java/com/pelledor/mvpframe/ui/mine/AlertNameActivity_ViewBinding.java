/*
 * Attaches an AlertNameActivity's et_mobile, et_name and tv_text fields to views under a root
 * view, by default the window's decor view, and nulls them again in unbind.
 */
package com.pelledor.mvpframe.ui.mine;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelledor.mvpframe.R;

public class AlertNameActivity_ViewBinding implements Unbinder {
  private AlertNameActivity target;

  public AlertNameActivity_ViewBinding(AlertNameActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AlertNameActivity_ViewBinding(AlertNameActivity target, View source) {
    this.target = target;

    // Each id is looked up and cast to EditText or TextView; a missing view fails with an error
    // naming the field.
    target.et_mobile = Utils.findRequiredViewAsType(source, R.id.et_mobile, "field 'et_mobile'", EditText.class);
    target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", EditText.class);
    target.tv_text = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'tv_text'", TextView.class);
  }

  @Override
  public void unbind() {
    AlertNameActivity target = this.target;
    // unbind works once; after target is cleared, a repeat call throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_mobile = null;
    target.et_name = null;
    target.tv_text = null;
  }
}
