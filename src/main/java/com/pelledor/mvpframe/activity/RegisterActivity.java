/*
 * Registration screen: it sends an SMS code to the entered mobile number and then registers with
 * mobile, code and password through two presenters. Every button click first goes through
 * checkPermission, and the chosen action runs inside its callback. The register button is enabled
 * only while all three fields are non-empty. The send button stays disabled while a code request
 * is pending and during a 60-second countdown after a successful send.
 */
package com.pelledor.mvpframe.activity;

import android.Manifest;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.jakewharton.rxbinding2.a.c;
import com.pelledor.mvpframe.R;
import com.pelledor.mvpframe.activity.base.BaseActivity;
import com.pelledor.mvpframe.bean.CheckCodeBean;
import com.pelledor.mvpframe.bean.RegisterBean;
import com.pelledor.mvpframe.core.view.CheckCodeView;
import com.pelledor.mvpframe.core.view.RegisterView;
import com.pelledor.mvpframe.listener.NoDoubleClickListener;
import com.pelledor.mvpframe.presenter.CheckCodePresenter;
import com.pelledor.mvpframe.presenter.RegisterPresenter;
import com.pelledor.mvpframe.util.MD5Utils;
import com.pelledor.mvpframe.util.Toasts;

import io.reactivex.m;

/**
 * 注册 activity
 */
public class RegisterActivity extends BaseActivity implements CheckCodeView, RegisterView {
    @BindView(R.id.et_mobile)
    EditText et_mobile;
    @BindView(R.id.et_code)
    EditText et_code;
    @BindView(R.id.et_password)
    EditText et_password;

    @BindView(R.id.tv_send)
    TextView tv_send;
    @BindView(R.id.tv_register)
    TextView tv_register;
    @BindView(R.id.tv_login)
    TextView tv_login;

    private RegisterPresenter registerPresenter;
    private CheckCodePresenter checkCodePresenter;

    private void init() {
        // All three buttons share one listener, which dispatches on the view id.
        tv_send.setOnClickListener(noDoubleClickListener);
        tv_register.setOnClickListener(noDoubleClickListener);
        tv_login.setOnClickListener(noDoubleClickListener);

        // Each field gets its own subscription, but every emission recomputes the register
        // button's state from all three fields.
        setTextChanged(et_mobile);
        setTextChanged(et_code);
        setTextChanged(et_password);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_register;
    }

    @Override
    protected void initializeData() {
        getHeaderUtil().setHeaderHint();

        init();

        registerPresenter = new RegisterPresenter(this);
        checkCodePresenter = new CheckCodePresenter(this);
    }

    //////////////////////////////////////////////////////////////////处理/////////////////////////////////////////////////////////////////////

    /**
     * 点击事件
     */
    NoDoubleClickListener noDoubleClickListener = new NoDoubleClickListener() {
        @Override
        public void onNoDoubleClick(final View v) {
            // Dispatch happens inside the superPermission callback handed to checkPermission,
            // together with READ_PHONE_STATE and WRITE_EXTERNAL_STORAGE, so no action starts
            // unless that callback is invoked.
            checkPermission(new CheckPermListener() {
                @Override
                public void superPermission() {
                    switch (v.getId()) {
                        case R.id.tv_send:
                            sendCode();
                            break;
                        case R.id.tv_register:
                            register();
                            break;
                        case R.id.tv_login:
                            login();
                            break;
                    }
                }
            }, R.string.ask_again, Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
    };

    /**
     * 发送验证码
     */
    private void sendCode() {
        String mobile = et_mobile.getText().toString();
        if (TextUtils.isEmpty(mobile)) {
            Toasts.showToastShort("手机号不能为空");
            return;
        }

        CheckCodeBean checkCodeBean = new CheckCodeBean();
        checkCodeBean.setMobile(mobile);
        checkCodeBean.setVcode();

        checkCodePresenter.sendRequest(checkCodeBean);
        // Disabled until checkCodeFail re-enables it, or until the countdown started in
        // checkCodeSucc finishes.
        tv_send.setEnabled(false);
    }

    /**
     * 注册
     */
    private void register() {
        String mobile = et_mobile.getText().toString();
        if (TextUtils.isEmpty(mobile)) {
            Toasts.showToastShort("手机号不能为空");
            return;
        }
        String code = et_code.getText().toString();
        if (TextUtils.isEmpty(code)) {
            Toasts.showToastShort("验证码不能为空");
            return;
        }
        String password = et_password.getText().toString();
        if (TextUtils.isEmpty(password)) {
            Toasts.showToastShort("密码不能为空");
            return;
        }

        RegisterBean registerBean = new RegisterBean();
        registerBean.setMobile(mobile);
        registerBean.setCheckcode(code);
        // The password field receives MD5Utils.MD5(password) instead of the raw text.
        registerBean.setPassword(MD5Utils.MD5(password));
        registerBean.setVcode();

        registerPresenter.register(registerBean);
        // Disabled while the request is pending; both registerFail and registerSucc re-enable it.
        tv_register.setEnabled(false);
    }

    /**
     * 转到登录界面
     */
    private void login() {
        // Finishing returns to the screen that opened this one, without setting a result.
        finish();
    }

    @Override
    public void registerFail(String message) {
        tv_register.setEnabled(true);
    }

    @Override
    public void registerSucc() {
        tv_register.setEnabled(true);

        Toasts.showToastShort("注册成功");

        // RESULT_OK with an empty intent is the only success signal the caller receives.
        setResult(RESULT_OK, new Intent());
        finish();
    }

    @Override
    public void checkCodeFail(String message) {
        tv_send.setEnabled(true);
    }

    @Override
    public void checkCodeSucc() {
        Toasts.showToastShort("验证码发送成功");
        // Kept disabled while myCount counts down; onFinish re-enables it.
        tv_send.setEnabled(false);
        myCount.start();
    }

    /**
     * 控制注册按钮可点击
     *
     * @param editText 监听对象
     */
    private void setTextChanged(EditText editText) {
        com.jakewharton.rxbinding2.a.b
                .a(editText)
                .a(io.reactivex.android.b.a_2.a())
                .subscribe(new m<c>() {
                    @Override
                    public void onSubscribe(io.reactivex.disposables.b d) {

                    }

                    @Override
                    public void onNext(c charSequence) {
                        boolean password = TextUtils.isEmpty(et_password.getText().toString());
                        boolean mobile = TextUtils.isEmpty(et_mobile.getText().toString());
                        boolean code = TextUtils.isEmpty(et_code.getText().toString());
                        // Enabled only when none of the three fields is empty; for example, mobile
                        // and code filled with an empty password keeps it disabled.
                        tv_register.setEnabled(!password && !mobile && !code);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }

                });
    }

    ///////////////////////////////////////////////////////////////job/////////////////////////////////////////////////////////

    /**
     * 验证码重发倒计时
     */
    MyCount myCount = new MyCount(60 * 1000, 1000);

    public class MyCount extends CountDownTimer {

        public MyCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {                                  //计时完毕时触发
            tv_send.setText("重新发送");
            tv_send.setEnabled(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {            //计时过程显示
            // Integer division drops the fraction: 45300 ms left shows "45s重新发送".
            tv_send.setText(millisUntilFinished / 1000 + "s重新发送");
        }
    }

    ////////////////////////////////////////////////////////////生命周期//////////////////////////////////////////////////////////////

    @Override
    protected void onDestroy() {
        // Cancelled before super.onDestroy so no tick or finish callback updates tv_send after the
        // activity is gone.
        myCount.cancel();
        super.onDestroy();
    }
}
