/*
 * Binds LoginActivity's eight view fields by looking each id up under a source view, and nulls
 * them again on unbind. One instance serves one target and can be unbound only once.
 */
package com.pelledor.mvpframe.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelledor.mvpframe.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  public LoginActivity_ViewBinding(LoginActivity target) {
    // With no explicit root, the window's decor view is used, so any view in the activity's
    // content tree can be found.
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    this.target = target;

    // Each lookup fails if the id is missing or the view is not of the given class; the quoted
    // field name labels that failure.
    target.et_mobile = Utils.findRequiredViewAsType(source, R.id.et_mobile, "field 'et_mobile'", EditText.class);
    target.et_password = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'et_password'", EditText.class);
    target.tv_register = Utils.findRequiredViewAsType(source, R.id.tv_register, "field 'tv_register'", TextView.class);
    target.tv_login = Utils.findRequiredViewAsType(source, R.id.tv_login, "field 'tv_login'", TextView.class);
    target.tv_forget_psd = Utils.findRequiredViewAsType(source, R.id.tv_forget_psd, "field 'tv_forget_psd'", TextView.class);
    target.iv_weibo = Utils.findRequiredViewAsType(source, R.id.iv_weibo, "field 'iv_weibo'", ImageView.class);
    target.iv_weixin = Utils.findRequiredViewAsType(source, R.id.iv_weixin, "field 'iv_weixin'", ImageView.class);
    target.iv_qq = Utils.findRequiredViewAsType(source, R.id.iv_qq, "field 'iv_qq'", ImageView.class);
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // The stored target is cleared before the fields, so a second unbind finds null and throws
    // instead of repeating the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_mobile = null;
    target.et_password = null;
    target.tv_register = null;
    target.tv_login = null;
    target.tv_forget_psd = null;
    target.iv_weibo = null;
    target.iv_weixin = null;
    target.iv_qq = null;
  }
}
