/*
 * Binds the ten views LoginActivity uses and clears them again. The one-argument constructor uses
 * the window's decor view as the root, so the content view must already be set. The two-argument
 * constructor looks up each id under the source, checks its type and assigns it straight into the
 * activity's package-visible fields, failing if any view is missing. unbind nulls all those fields
 * and drops the target, so a second call throws.
 */
package com.pelledor.mvpframe.ui.login;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelledor.mvpframe.R;

public class LoginActivity_ViewBinding implements Unbinder {
    private LoginActivity target;

    public LoginActivity_ViewBinding(LoginActivity target) {
        // The decor view holds the activity's whole view tree, so every id is searched across the
        // full window.
        this(target, target.getWindow().getDecorView());
    }

    public LoginActivity_ViewBinding(LoginActivity target, View source) {
        this.target = target;

        target.et_mobile = Utils.findRequiredViewAsType(source, R.id.et_mobile, "field 'et_mobile'", EditText.class);
        target.et_password = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'et_password'", EditText.class);
        target.tv_register = Utils.findRequiredViewAsType(source, R.id.tv_register, "field 'tv_register'", TextView.class);
        target.tv_login = Utils.findRequiredViewAsType(source, R.id.tv_login, "field 'tv_login'", TextView.class);
        target.tv_forget_psd = Utils.findRequiredViewAsType(source, R.id.tv_forget_psd, "field 'tv_forget_psd'", TextView.class);
        target.iv_weibo = Utils.findRequiredViewAsType(source, R.id.iv_weibo, "field 'iv_weibo'", ImageView.class);
        target.iv_weixin = Utils.findRequiredViewAsType(source, R.id.iv_weixin, "field 'iv_weixin'", ImageView.class);
        target.iv_qq = Utils.findRequiredViewAsType(source, R.id.iv_qq, "field 'iv_qq'", ImageView.class);
        target.cb_green = Utils.findRequiredViewAsType(source, R.id.cb_green, "field 'cb_green'", CheckBox.class);
        target.tv_use_msg = Utils.findRequiredViewAsType(source, R.id.tv_use_msg, "field 'tv_use_msg'", TextView.class);
    }

    @Override
    public void unbind() {
        LoginActivity target = this.target;
        // A null target means unbind already ran, and the throw makes a second unbind fail loudly
        // instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields are nulled, so the binding keeps no reference to the activity
        // afterward.
        this.target = null;

        target.et_mobile = null;
        target.et_password = null;
        target.tv_register = null;
        target.tv_login = null;
        target.tv_forget_psd = null;
        target.iv_weibo = null;
        target.iv_weixin = null;
        target.iv_qq = null;
        target.cb_green = null;
        target.tv_use_msg = null;
    }
}
