/*
 * Connects MineFragment's view fields to its layout and later clears them. The constructor looks
 * up each id in the given root view and assigns the result to the matching field. unbind nulls
 * those fields and drops the fragment, so the binding cannot be reused.
 */
package com.pelledor.mvpframe.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelledor.mvpframe.R;

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null marks the binding as cleared.
   */
  private MineFragment target;

  public MineFragment_ViewBinding(MineFragment target, View source) {
    this.target = target;

    // The quoted field name goes into the error raised when the id is missing or has the wrong
    // view type.
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.rl_setting = Utils.findRequiredViewAsType(source, R.id.rl_setting, "field 'rl_setting'", RelativeLayout.class);
    target.rl_release = Utils.findRequiredViewAsType(source, R.id.rl_release, "field 'rl_release'", RelativeLayout.class);
    target.rl_appraisal = Utils.findRequiredViewAsType(source, R.id.rl_appraisal, "field 'rl_appraisal'", RelativeLayout.class);
    target.rl_appraisal_history = Utils.findRequiredViewAsType(source, R.id.rl_appraisal_history, "field 'rl_appraisal_history'", RelativeLayout.class);
    target.rl_record = Utils.findRequiredViewAsType(source, R.id.rl_record, "field 'rl_record'", RelativeLayout.class);
    target.rl_about = Utils.findRequiredViewAsType(source, R.id.rl_about, "field 'rl_about'", RelativeLayout.class);
    target.rl_share = Utils.findRequiredViewAsType(source, R.id.rl_share, "field 'rl_share'", RelativeLayout.class);
    target.iv_head = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", ImageView.class);
  }

  @Override
  public void unbind() {
    MineFragment target = this.target;
    // A second unbind fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the check above catches any later call.
    this.target = null;

    target.tv_name = null;
    target.rl_setting = null;
    target.rl_release = null;
    target.rl_appraisal = null;
    target.rl_appraisal_history = null;
    target.rl_record = null;
    target.rl_about = null;
    target.rl_share = null;
    target.iv_head = null;
  }
}
