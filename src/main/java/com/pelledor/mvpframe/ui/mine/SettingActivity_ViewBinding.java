/*
 * Binds SettingActivity's view fields to views looked up by id in a root view, and clears them
 * again through the ButterKnife Unbinder contract. The constructor fills every field at once.
 * unbind nulls the same fields and may be called only once per binding.
 */
package com.pelledor.mvpframe.ui.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelledor.mvpframe.R;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  /**
   * With no root view given, the lookups run against the activity window's decor view, so the
   * activity's content must already be set when this runs.
   */
  public SettingActivity_ViewBinding(SettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup fails with an exception that names the field if its id is absent from the root
   * view or the view has a different type. A layout missing any of these ids therefore stops
   * binding at that field.
   */
  public SettingActivity_ViewBinding(SettingActivity target, View source) {
    this.target = target;

    target.rl_header = Utils.findRequiredViewAsType(source, R.id.rl_header, "field 'rl_header'", RelativeLayout.class);
    target.rl_mobile = Utils.findRequiredViewAsType(source, R.id.rl_mobile, "field 'rl_mobile'", RelativeLayout.class);
    target.rl_name = Utils.findRequiredViewAsType(source, R.id.rl_name, "field 'rl_name'", RelativeLayout.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.rl_wechat = Utils.findRequiredViewAsType(source, R.id.rl_wechat, "field 'rl_wechat'", RelativeLayout.class);
    target.tv_wecharname = Utils.findRequiredViewAsType(source, R.id.tv_wecharname, "field 'tv_wecharname'", TextView.class);
    target.rl_weibo = Utils.findRequiredViewAsType(source, R.id.rl_weibo, "field 'rl_weibo'", RelativeLayout.class);
    target.tv_weiboname = Utils.findRequiredViewAsType(source, R.id.tv_weiboname, "field 'tv_weiboname'", TextView.class);
    target.rl_qq = Utils.findRequiredViewAsType(source, R.id.rl_qq, "field 'rl_qq'", RelativeLayout.class);
    target.tv_qqname = Utils.findRequiredViewAsType(source, R.id.tv_qqname, "field 'tv_qqname'", TextView.class);
    target.tv_mobile = Utils.findRequiredViewAsType(source, R.id.tv_mobile, "field 'tv_mobile'", TextView.class);
    target.tv_logout = Utils.findRequiredViewAsType(source, R.id.tv_logout, "field 'tv_logout'", TextView.class);
    target.tv_logout_del = Utils.findRequiredViewAsType(source, R.id.tv_logout_del, "field 'tv_logout_del'", TextView.class);
    target.iv_head = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", ImageView.class);
  }

  @Override
  public void unbind() {
    SettingActivity target = this.target;
    // The target reference is the only guard, so a second unbind throws instead of silently
    // nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field drops the activity's references to its views once the screen is
    // torn down.
    target.rl_header = null;
    target.rl_mobile = null;
    target.rl_name = null;
    target.tv_name = null;
    target.rl_wechat = null;
    target.tv_wecharname = null;
    target.rl_weibo = null;
    target.tv_weiboname = null;
    target.rl_qq = null;
    target.tv_qqname = null;
    target.tv_mobile = null;
    target.tv_logout = null;
    target.tv_logout_del = null;
    target.iv_head = null;
  }
}
