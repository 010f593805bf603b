/*
 * Connects MineFragment's 25 view fields to views under a given root and later clears them. The
 * constructor looks up each id in source: findRequiredView returns a plain View, and
 * findRequiredViewAsType also casts to the field's type. A missing id throws an error naming the
 * field from its description string. unbind nulls the target reference and then every field, so it
 * works only once. MineFragment's checks on tv_city depend on this clearing.
 */
package com.pelledor.mvpframe.ui.mine;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galsalix.common.widget.CircleImageView;
import com.pelledor.mvpframe.R;

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind; null afterwards marks the binding as cleared.
   */
  private MineFragment target;

  /**
   * There is no single-argument form, so the caller must supply the fragment's root view.
   */
  public MineFragment_ViewBinding(MineFragment target, View source) {
    this.target = target;

    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    // Rows that only need click listeners are bound as plain View, with no cast.
    target.rl_record_draft = Utils.findRequiredView(source, R.id.rl_record_draft, "field 'rl_record_draft'");
    target.rl_setting = Utils.findRequiredViewAsType(source, R.id.rl_setting, "field 'rl_setting'", RelativeLayout.class);
    target.rl_my_attention = Utils.findRequiredView(source, R.id.rl_my_attention, "field 'rl_my_attention'");
    target.rl_my_message = Utils.findRequiredView(source, R.id.rl_my_message, "field 'rl_my_message'");
    target.tv_message_count = Utils.findRequiredViewAsType(source, R.id.tv_message_count, "field 'tv_message_count'", TextView.class);
    target.rl_my_appraisal = Utils.findRequiredView(source, R.id.rl_my_appraisal, "field 'rl_my_appraisal'");
    target.rl_release = Utils.findRequiredView(source, R.id.rl_release, "field 'rl_release'");
    target.rl_appraisal = Utils.findRequiredView(source, R.id.rl_appraisal, "field 'rl_appraisal'");
    target.rl_appraisal_history = Utils.findRequiredView(source, R.id.rl_appraisal_history, "field 'rl_appraisal_history'");
    target.rl_record = Utils.findRequiredView(source, R.id.rl_record, "field 'rl_record'");
    target.rl_safe_record = Utils.findRequiredView(source, R.id.rl_safe_record, "field 'rl_safe_record'");
    target.rl_about = Utils.findRequiredView(source, R.id.rl_about, "field 'rl_about'");
    target.rl_privacy = Utils.findRequiredView(source, R.id.rl_privacy, "field 'rl_privacy'");
    target.rl_share = Utils.findRequiredView(source, R.id.rl_share, "field 'rl_share'");
    target.rl_find_test = Utils.findRequiredView(source, R.id.rl_find_test, "field 'rl_find_test'");
    target.iv_head = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", CircleImageView.class);
    target.tv_user_level = Utils.findRequiredViewAsType(source, R.id.tv_user_level, "field 'tv_user_level'", TextView.class);
    target.tv_user_level_desc = Utils.findRequiredViewAsType(source, R.id.tv_user_level_desc, "field 'tv_user_level_desc'", TextView.class);
    target.ll_city = Utils.findRequiredView(source, R.id.ll_city, "field 'll_city'");
    target.ll_record = Utils.findRequiredView(source, R.id.ll_record, "field 'll_record'");
    target.ll_indentify = Utils.findRequiredView(source, R.id.ll_indentify, "field 'll_indentify'");
    target.tv_city = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'tv_city'", TextView.class);
    target.tv_record = Utils.findRequiredViewAsType(source, R.id.tv_record, "field 'tv_record'", TextView.class);
    target.tv_indentify = Utils.findRequiredViewAsType(source, R.id.tv_indentify, "field 'tv_indentify'", TextView.class);
  }

  @Override
  public void unbind() {
    MineFragment target = this.target;
    // Guards against a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_name = null;
    target.rl_record_draft = null;
    target.rl_setting = null;
    target.rl_my_attention = null;
    target.rl_my_message = null;
    target.tv_message_count = null;
    target.rl_my_appraisal = null;
    target.rl_release = null;
    target.rl_appraisal = null;
    target.rl_appraisal_history = null;
    target.rl_record = null;
    target.rl_safe_record = null;
    target.rl_about = null;
    target.rl_privacy = null;
    target.rl_share = null;
    target.rl_find_test = null;
    target.iv_head = null;
    target.tv_user_level = null;
    target.tv_user_level_desc = null;
    target.ll_city = null;
    target.ll_record = null;
    target.ll_indentify = null;
    // Once tv_city is null, the late statistics callbacks in MineFragment see it and skip updating
    // the counts.
    target.tv_city = null;
    target.tv_record = null;
    target.tv_indentify = null;
  }
}
