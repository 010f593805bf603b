/*
 * Login screen offering phone-and-password sign-in, QQ, WeChat and Weibo sign-in, and links to
 * registration, password reset and the privacy policy. On start it wires one debounced click
 * listener and a text watcher and builds the LoginPresenter. It asks the presenter for user info
 * when a stored user id exists, and shows the privacy dialog on first launch. Password and
 * third-party login both require the privacy checkbox. Authorization data from each platform is
 * mapped to an openid, nickname, avatar and login type code for authLogin. The presenter answers
 * through loginSucc, which opens MainActivity and closes this screen, or through loginFail.
 */
package com.pelledor.mvpframe.ui.login;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.sharesdk.framework.Platform;

import com.galsalix.common.base.BaseActivity;
import com.galsalix.common.bean.UserInfo;
import com.galsalix.common.dialog.DialogUtils;
import com.galsalix.common.dialog.customview.DialogCustomeListener;
import com.galsalix.common.dialog.customview.ViewHolder;
import com.galsalix.common.listener.NoDoubleClickListener;
import com.galsalix.common.manager.UserManager;
import com.galsalix.common.util.MD5Utils;
import com.galsalix.common.util.WebViewUtils;
import com.lxj.xpopup.core.BasePopupView;
import com.pelledor.mvpframe.R;
import com.pelledor.mvpframe.bean.AuthLoginBean;
import com.pelledor.mvpframe.core.view.LoginView;
import com.pelledor.mvpframe.presenter.LoginPresenter;
import com.pelledor.mvpframe.ui.menu.MainActivity;
import com.pelledor.mvpframe.ui.web.ComWebViewActivity;
import com.pelledor.mvpframe.util.AuthorizeLoginUtils;
import com.pelledor.mvpframe.util.AuthorizeType;
import com.pelledor.mvpframe.util.PrefUtils;
import com.pelledor.mvpframe.util.Toasts;
import com.pelledor.mvpframe.util.Utils;

import java.util.HashMap;

/**
 * 登录
 */
public class LoginActivity extends BaseActivity implements LoginView {
    /**
     * Request code for the registration screen started by register. onActivityResult only passes
     * results on to the superclass.
     */
    private final int REGISTER = 1001;//注册
    @BindView(R.id.et_mobile)
    EditText et_mobile;//手机号
    @BindView(R.id.et_password)
    EditText et_password;
    @BindView(R.id.tv_register)
    TextView tv_register;
    @BindView(R.id.tv_login)
    TextView tv_login;
    @BindView(R.id.tv_forget_psd)
    TextView tv_forget_psd;
    @BindView(R.id.iv_weibo)
    ImageView iv_weibo;
    @BindView(R.id.iv_weixin)
    ImageView iv_weixin;
    @BindView(R.id.iv_qq)
    ImageView iv_qq;
    @BindView(R.id.cb_green)
    CheckBox cb_green;
    @BindView(R.id.tv_use_msg)
    TextView tv_use_msg;

    private LoginPresenter loginPresenter;
    private AuthorizeLoginUtils mLoginUtils;

    @Override
    protected int getLayout() {
        return R.layout.activity_login;
    }

    @Override
    protected void initializeData() {
        getHeaderUtil().setHeaderHint();
        init();
        loginPresenter = new LoginPresenter(this);

        /**
         * 判断是自动登录
         */
        UserInfo userInfo = UserManager.getInstance().getUserInfo();
        // A stored user counts only when its id is non-empty; then the presenter is asked for that
        // user's info straight away.
        if (userInfo != null && !TextUtils.isEmpty(userInfo.getId())) {
            loginPresenter.getUserInfo();
        }
        // success posts its work with runOnUiThread, so the data is read and the presenter is
        // called on the UI thread.
        mLoginUtils = new AuthorizeLoginUtils(this, new AuthorizeLoginUtils.AuthorizeCallback() {
            @Override
            public void success(final AuthorizeType authorizeType, final Platform platform, final HashMap<String, Object> userData) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Any exception while reading the platform data, such as a value that is
                        // not a String, hides the loading indicator instead of logging in.
                        try {
                            String openid = "";
                            String nickname = "";
                            String head_img = "";
                            String login_type = "";
                            AuthLoginBean bean = new AuthLoginBean();
                            // Each platform names its fields differently. QQ and Weibo take the
                            // openid from the platform database's user id, WeChat from its own
                            // openid entry, and the login types are 1 for QQ, 2 for WeChat and 3
                            // for Weibo. Any other type sends all four values empty.
                            if (authorizeType == AuthorizeType.QQ) {
                                openid = platform.getDb().getUserId();
                                nickname = (String) userData.get("nickname");
                                head_img = (String) userData.get("figureurl_qq_2");
                                login_type = "1";
                            } else if (authorizeType == AuthorizeType.WECHAT) {
                                openid = (String) userData.get("openid");
                                nickname = (String) userData.get("nickname");
                                head_img = (String) userData.get("headimgurl");
                                login_type = "2";
                            } else if (authorizeType == AuthorizeType.WEIBO) {
                                openid = platform.getDb().getUserId();
                                nickname = (String) userData.get("name");
                                head_img = (String) userData.get("avatar_hd");
                                login_type = "3";
                            }
                            loginPresenter.authLogin(openid, nickname, head_img, login_type);
                        } catch (Exception e) {
                            hideLoading();
                        }
                    }
                });
            }

            @Override
            public void fail(String msg) {
            }
        });

        // The key defaults to true, so the privacy dialog shows on every start until the user
        // agrees, which writes false.
        boolean isFirst = PrefUtils.getPrefBoolean(this, "isFirstHome", true);
        if (isFirst) {
            showPriviteDialog();
        }
    }

    private void init() {
        tv_register.setOnClickListener(noDoubleClickListener);
        tv_forget_psd.setOnClickListener(noDoubleClickListener);
        tv_login.setOnClickListener(noDoubleClickListener);
        iv_weibo.setOnClickListener(noDoubleClickListener);
        iv_weixin.setOnClickListener(noDoubleClickListener);
        iv_qq.setOnClickListener(noDoubleClickListener);
        tv_use_msg.setOnClickListener(noDoubleClickListener);
        // Both fields share one watcher, so editing either one rechecks whether login is possible.
        et_mobile.addTextChangedListener(textWatcher);
        et_password.addTextChangedListener(textWatcher);
    }

    /**
     * 忘记密码
     */
    private void forgetPsd() {
        Intent intent = new Intent(this, ForgetPassActivity.class);
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // Back is handed to Utils.exitApp instead of the default handling.
        Utils.exitApp(this);
    }

    NoDoubleClickListener noDoubleClickListener = new NoDoubleClickListener() {
        @Override
        public void onNoDoubleClick(View v) {
            // Register, password reset and the privacy page work without consent. Every other id
            // falls to default, where an unchecked privacy box blocks both login and third-party
            // authorization.
            switch (v.getId()) {
                case R.id.tv_register:
                    //注册
                    register();
                    break;
                case R.id.tv_forget_psd:
                    forgetPsd();
                    break;
                case R.id.tv_use_msg:
                    ComWebViewActivity.startWebView(LoginActivity.this,"隐私政策","https://app.example/web/basics.html");
                    break;
                default:
                    if (!cb_green.isChecked()) {
                        Toasts.showToastShort("请先阅读并同意隐私政策");
                        return;
                    }
                    switch (v.getId()) {
                        case R.id.tv_login:
                            login();
                            break;
                        case R.id.iv_qq:
                            mLoginUtils.authorizeLogin(AuthorizeType.QQ);
                            break;
                        case R.id.iv_weixin:
                            mLoginUtils.authorizeLogin(AuthorizeType.WECHAT);
                            break;
                        case R.id.iv_weibo:
                            mLoginUtils.authorizeLogin(AuthorizeType.WEIBO);
                            break;
                    }
            }
        }
    };
    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Login is enabled only while both fields have text.
            tv_login.setEnabled(!TextUtils.isEmpty(et_password.getText().toString()) &&
                    !TextUtils.isEmpty(et_mobile.getText().toString()));
        }
    };

    private void login() {
        // The checkbox is checked again here, so login stays blocked even when this method is
        // reached outside the click path.
        if (!cb_green.isChecked()) {
            Toasts.showToastShort("请先阅读并同意隐私政策");
            return;
        }
        final String mobile = et_mobile.getText().toString();
        if (TextUtils.isEmpty(mobile)) {
            Toasts.showToastShort("手机号不能为空");
            return;
        }
        String pass = et_password.getText().toString();
        if (TextUtils.isEmpty(pass)) {
            Toasts.showToastShort("密码不能为空");
            return;
        }
        // Only the MD5 of the password reaches the presenter, never the plain text.
        loginPresenter.login(mobile, MD5Utils.MD5(pass));
    }

    private void register() {
        Intent intent = new Intent(this, RegisterActivity.class);
        startActivityForResult(intent, REGISTER);
    }

    @Override
    public void loginSucc() {
        // Restores clickability on the login button before moving on to MainActivity.
        tv_login.setClickable(true);
        loginSuccess(true);
    }

    /**
     * isToast controls only the toast. Opening MainActivity and finishing always happen, so back
     * does not return to this screen.
     */
    private void loginSuccess(boolean isToast) {
        if (isToast) {
            Toasts.showToastShort("登录成功");
        }
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }


    @Override
    public void loginFail(String msg) {
        tv_login.setClickable(true);
    }

    /**
     * 展示隐私政策弹框
     */
    private void showPriviteDialog() {
        // Exit dismisses the dialog and closes the screen without saving the flag, so the dialog
        // appears again on the next start.
        DialogUtils.getInstance(this).showCustomCenterDialog(new DialogCustomeListener() {
            @Override
            public void convertView(ViewHolder holder, final BasePopupView popupView) {
                WebView webView = holder.getView(R.id.webView);
                WebViewUtils webViewUtils = new WebViewUtils(webView);
                webView.loadUrl("https://app.example/web/basics.html");
                holder.getView(R.id.tv_exit).setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {
                        popupView.dismiss();
                        finish();
                    }
                });
                holder.getView(R.id.tv_agree).setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {
                        // The flag is saved before dismissing, and the checkbox is ticked on the
                        // user's behalf, so login works at once after agreeing.
                        PrefUtils.setPrefBoolean(LoginActivity.this, "isFirstHome", false);
                        cb_green.setChecked(true);
                        popupView.dismiss();
                    }
                });
            }

            @Override
            public int getLayoutId() {
                return R.layout.dialog_user_private_protocol;
            }
        }).show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
