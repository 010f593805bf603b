/*
 * Binds UserCenterActivity's header, counter, tab and container fields to views found by id, and
 * clears them on unbind through the ButterKnife Unbinder contract. Fields are filled in the
 * constructor and nulled in unbind, which may run only once.
 */
package com.pelledor.mvpframe.ui.mine;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galsalix.common.widget.CircleImageView;
import com.galsalix.common.widget.DrawableBgTextView;
import com.pelledor.mvpframe.R;

public class UserCenterActivity_ViewBinding implements Unbinder {
  private UserCenterActivity target;

  /**
   * Without an explicit root, lookups search the activity window's decor view, so the content view
   * must already be set.
   */
  public UserCenterActivity_ViewBinding(UserCenterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * A missing id or a view of the wrong type makes its lookup throw an exception naming the field.
   */
  public UserCenterActivity_ViewBinding(UserCenterActivity target, View source) {
    this.target = target;

    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.iv_head = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", CircleImageView.class);
    target.tv_user_level = Utils.findRequiredViewAsType(source, R.id.tv_user_level, "field 'tv_user_level'", TextView.class);
    target.tv_user_level_desc = Utils.findRequiredViewAsType(source, R.id.tv_user_level_desc, "field 'tv_user_level_desc'", TextView.class);
    // The two tab fields are plain views, so they are looked up without a type check.
    target.ll_record = Utils.findRequiredView(source, R.id.ll_record, "field 'll_record'");
    target.ll_indentify = Utils.findRequiredView(source, R.id.ll_indentify, "field 'll_indentify'");
    target.tv_record = Utils.findRequiredViewAsType(source, R.id.tv_record, "field 'tv_record'", TextView.class);
    target.tv_indentify = Utils.findRequiredViewAsType(source, R.id.tv_indentify, "field 'tv_indentify'", TextView.class);
    target.tv_attention_status = Utils.findRequiredViewAsType(source, R.id.tv_attention_status, "field 'tv_attention_status'", DrawableBgTextView.class);
    target.fl_data_container = Utils.findRequiredViewAsType(source, R.id.fl_data_container, "field 'fl_data_container'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    UserCenterActivity target = this.target;
    // Clearing the target first makes a second unbind throw instead of repeating the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the activity's references to its views.
    target.tv_name = null;
    target.iv_head = null;
    target.tv_user_level = null;
    target.tv_user_level_desc = null;
    target.ll_record = null;
    target.ll_indentify = null;
    target.tv_record = null;
    target.tv_indentify = null;
    target.tv_attention_status = null;
    target.fl_data_container = null;
  }
}
