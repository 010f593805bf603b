/*
 * Binds the thirteen view fields of SettingActivity by their ids from a root view, and clears them
 * again on unbind.
 */
package com.pelledor.mvpframe.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelledor.mvpframe.R;

public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind; null afterwards marks the bindings as cleared.
   */
  private SettingActivity target;

  /**
   * Uses the window's decor view as the root, so it needs the activity's content view to be set
   * already.
   */
  public SettingActivity_ViewBinding(SettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * findRequiredViewAsType throws if an id is missing or its view has another type. The quoted
   * field name is used in that error message.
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
    target.iv_head = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", ImageView.class);
  }

  /**
   * A second call throws IllegalStateException because target is already null. After unbind, every
   * bound field of SettingActivity is null, so later access to them would fail.
   */
  @Override
  public void unbind() {
    SettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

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
    target.iv_head = null;
  }
}
