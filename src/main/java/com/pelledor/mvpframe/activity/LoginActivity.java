/*
 * Runs the login screen: the mobile and password fields enable the login button only while both
 * are non-empty, and every click passes a double-click guard and a permission check before being
 * dispatched by view id. Password login hashes the password with MD5Utils and hands it to
 * LoginPresenter. The activity, acting as LoginView, gets loginSucc or loginFail back, which make
 * the button clickable again and, on success, open MainActivity. Third-party authorization results
 * arrive through the AuthorizeLoginUtils callback, are mapped per AuthorizeType to an openid,
 * nickname, avatar URL and type code, and are forwarded to the presenter's authLogin on the UI
 * thread.
 */
package com.pelledor.mvpframe.activity;

import android.Manifest;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.sharesdk.framework.Platform;

import com.pelledor.mvpframe.R;
import com.pelledor.mvpframe.activity.base.BaseActivity;
import com.pelledor.mvpframe.bean.AuthLoginBean;
import com.pelledor.mvpframe.core.view.LoginView;
import com.pelledor.mvpframe.listener.NoDoubleClickListener;
import com.pelledor.mvpframe.manager.UserManager;
import com.pelledor.mvpframe.presenter.LoginPresenter;
import com.pelledor.mvpframe.util.AuthorizeLoginUtils;
import com.pelledor.mvpframe.util.AuthorizeType;
import com.pelledor.mvpframe.util.MD5Utils;
import com.pelledor.mvpframe.util.Toasts;
import com.pelledor.mvpframe.util.Utils;

import java.util.HashMap;

public class LoginActivity extends BaseActivity implements LoginView {

    /**
     * The bound view fields are not private, so the binding class in the same package assigns and
     * clears them directly; init() reads them, so they must be bound before initializeData runs.
     */
    @BindView(R.id.et_mobile)
    EditText et_mobile;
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


    /**
     * Created in initializeData; login() and the authorization callback both use it, so neither
     * must run before that.
     */
    private LoginPresenter loginPresenter;
    /**
     * Request code passed with the RegisterActivity launch in register().
     */
    private final int REGISTER = 1001;

    /**
     * Created in initializeData with the callback that turns a successful authorization into an
     * authLogin call.
     */
    private AuthorizeLoginUtils mLoginUtils;

    @Override
    protected int getLayout() {
        return R.layout.activity_login;
    }

    @Override
    protected void initializeData() {

        getHeaderUtil().setHeaderHint();

        // Wiring listeners before the presenter exists works because the listeners only reach
        // loginPresenter when a click or a text change happens.
        init();

        loginPresenter = new LoginPresenter(this);
        // The null check must come first, or getId() would throw when there is no stored login
        // result; an empty id also skips the user-info request.
        if (UserManager.getInstance().getLoginResult() != null && !TextUtils.isEmpty(UserManager.getInstance().getLoginResult().getId())) {
            loginPresenter.getUserInfo();
        }
        mLoginUtils = new AuthorizeLoginUtils(LoginActivity.this, new AuthorizeLoginUtils.AuthorizeCallback() {
            @Override
            public void success(final AuthorizeType authorizeType, final Platform platform, final HashMap<String, Object> hashMap) {
                // runOnUiThread posts the mapping to the main thread when called from another
                // thread and runs it at once when already on it, so the presenter call and any UI
                // it touches stay on the main thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            AuthLoginBean authLoginBean = new AuthLoginBean();
                            /**
                             * 需要判断不同的平台分别获取openid,nickname,avatarUrl,loginType
                             * */
                            String openid = "";
                            // The empty defaults are what authLogin receives if authorizeType
                            // matches none of the three branches.
                            String nickname = "";
                            String avatarUrl = "";
                            String loginType = "";
                            // For QQ the openid comes from the platform's stored user id, the
                            // nickname from "nickname", the avatar from "figureurl_qq_2", and the
                            // type code is "1".
                            if (authorizeType == AuthorizeType.QQ) {
                                openid = platform.getDb().getUserId();
                                nickname = (String) hashMap.get("nickname");
                                avatarUrl = (String) hashMap.get("figureurl_qq_2");
                                loginType = "1";
                            } else if (authorizeType == AuthorizeType.WECHAT) {
                                openid = (String) hashMap.get("openid");
                                nickname = (String) hashMap.get("nickname");
                                avatarUrl = (String) hashMap.get("headimgurl");
                                loginType = "2";
                            } else if (authorizeType == AuthorizeType.WEIBO) {
                                openid = platform.getDb().getUserId();
                                nickname = (String) hashMap.get("name");
                                avatarUrl = (String) hashMap.get("avatar_hd");
                                loginType = "3";
                            }
                            loginPresenter.authLogin(openid, nickname, avatarUrl, loginType);
                        } catch (Exception e) {
                            hideLoading();
                        }
                    }
                });
            }

            @Override
            public void fail(String s) {

            }
        });
    }

    /**
     * All six clickable views share one guarded listener, and both text fields share one watcher,
     * so every click and every edit goes through a single dispatch point.
     */
    private void init() {
        tv_register.setOnClickListener(noDoubleClickListener);
        tv_forget_psd.setOnClickListener(noDoubleClickListener);
        tv_login.setOnClickListener(noDoubleClickListener);

        iv_weibo.setOnClickListener(noDoubleClickListener);
        iv_weixin.setOnClickListener(noDoubleClickListener);
        iv_qq.setOnClickListener(noDoubleClickListener);

        et_mobile.addTextChangedListener(textWatcher);
        et_password.addTextChangedListener(textWatcher);

    }

    /**
     * Checks the mobile number first, then the password, and shows a toast and returns on the
     * first one that is empty, so an empty pair only reports the mobile number.
     */
    private void login(){
        String mobile = et_mobile.getText().toString();
        if(TextUtils.isEmpty(mobile)){
            Toasts.showToastShort("手机号不能为空");
            return;
        }
        String password = et_password.getText().toString();
        if(TextUtils.isEmpty(password)){
            Toasts.showToastShort("密码不能为空");
            return;
        }

        // Blocks repeat submissions while the request runs; loginSucc and loginFail both make the
        // button clickable again, and this flag is separate from the enabled state the text
        // watcher controls.
        tv_login.setClickable(false);
        loginPresenter.login(mobile,MD5Utils.MD5(password));

    }

    private void loginSuccess(boolean isShowSuccess) {
        if (isShowSuccess) {
            Toasts.showToastShort("登录成功");
        }
        startActivity(new Intent(LoginActivity.this, MainActivity.class));
        // Finishing removes the login screen from the back stack, so going back from MainActivity
        // does not land here.
        finish();
    }

    private void forgetPsd() {
        startActivity(new Intent(this, ForgetPassActivity.class));
    }

    private void register() {
        startActivityForResult(new Intent(this, RegisterActivity.class), REGISTER);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so the back press goes only to Utils.exitApp.
        Utils.exitApp(this);
    }

    //防止重复点击监听
    NoDoubleClickListener noDoubleClickListener = new NoDoubleClickListener() {
        @Override
        public void onNoDoubleClick(final View v) {
            // The click is not handled directly: the dispatch sits inside superPermission and runs
            // only when checkPermission calls it back for READ_PHONE_STATE and
            // WRITE_EXTERNAL_STORAGE, with R.string.ask_again passed along.
            checkPermission(new CheckPermListener() {
                @Override
                public void superPermission() {
                    // The six cases cover every view registered in init(); any other id does
                    // nothing.
                    switch (v.getId()) {
                        case R.id.tv_register:
                            register();
                            break;
                        case R.id.tv_forget_psd:
                            forgetPsd();
                            break;
                        case R.id.tv_login:
                            login();
                            break;
                        case R.id.iv_weibo:
                            mLoginUtils.authorizeLogin(AuthorizeType.WEIBO);
                            break;
                        case R.id.iv_weixin:
                            mLoginUtils.authorizeLogin(AuthorizeType.WECHAT);
                            break;
                        case R.id.iv_qq:
                            mLoginUtils.authorizeLogin(AuthorizeType.QQ);
                            break;
                    }
                }
            }, R.string.ask_again, Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
    };

    /**
     * Only afterTextChanged acts; the other two callbacks are required by the interface.
     */
    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Both fields are read on every edit, whichever one changed: with mobile "13800000000"
            // and an empty password the button stays disabled until a password character is typed.
            tv_login.setEnabled(!(TextUtils.isEmpty(et_password.getText().toString()) || TextUtils.isEmpty(et_mobile.getText().toString())));
        }
    };

    @Override
    public void loginSucc() {
        // Clickability is restored before navigating, since login() turned it off for the request.
        tv_login.setClickable(true);
        loginSuccess(true);
    }

    @Override
    public void loginFail(String msg) {
        // Restoring clickability lets the user submit again.
        tv_login.setClickable(true);
    }
}
