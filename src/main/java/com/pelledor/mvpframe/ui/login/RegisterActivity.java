/*
 * Registers a new account from a mobile number, a verification code and a password, with two
 * presenters doing the requests and answering through the RegisterView and CheckCodeView methods.
 * Sending a code disables the send button until the presenter answers. On success a 60-second
 * MyCount shows the remaining seconds on that button and re-enables it at the end. The register
 * button is enabled only while all three fields are non-empty, and it is also disabled while a
 * register request is pending. A successful registration returns RESULT_OK to the caller and
 * closes the screen.
 */
package com.pelledor.mvpframe.ui.login;

import android.app.Activity;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.galsalix.common.base.BaseActivity;
import com.galsalix.common.listener.NoDoubleClickListener;
import com.galsalix.common.util.MD5Utils;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.jakewharton.rxbinding2.widget.TextViewTextChangeEvent;
import com.pelledor.mvpframe.R;
import com.pelledor.mvpframe.bean.CheckCodeBean;
import com.pelledor.mvpframe.bean.RegisterBean;
import com.pelledor.mvpframe.core.view.CheckCodeView;
import com.pelledor.mvpframe.core.view.RegisterView;
import com.pelledor.mvpframe.presenter.CheckCodePresenter;
import com.pelledor.mvpframe.presenter.RegisterPresenter;
import com.pelledor.mvpframe.util.Toasts;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

public class RegisterActivity extends BaseActivity implements RegisterView, CheckCodeView {

    @BindView(R.id.et_mobile)
    EditText et_mobile;
    @BindView(R.id.et_code)
    EditText et_code;
    @BindView(R.id.et_password)
    EditText et_password;
    @BindView(R.id.tv_register)
    TextView tv_register;
    @BindView(R.id.tv_send)
    TextView tv_send;
    @BindView(R.id.tv_login)
    TextView tv_login;

    /**
     * Counts down 60000 ms in 1000 ms steps; only checkCodeSucc starts it and onDestroy cancels
     * it.
     */
    MyCount myCount = new MyCount(60 * 1000, 1000);

    private RegisterPresenter registerPresenter;
    private CheckCodePresenter checkCodePresenter;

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

    private void init() {
        tv_send.setOnClickListener(noDoubleClickListener);
        tv_register.setOnClickListener(noDoubleClickListener);
        tv_login.setOnClickListener(noDoubleClickListener);
        // Each field gets its own subscription, but every one recomputes the register button from
        // all three fields.
        setTextChanged(et_mobile);
        setTextChanged(et_code);
        setTextChanged(et_password);
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops further onTick and onFinish calls, which would otherwise write to
        // tv_send after the screen is gone.
        myCount.cancel();
        super.onDestroy();
    }

    /**
     * One shared instance serves all three buttons and routes by view id; any other id is ignored.
     */
    NoDoubleClickListener noDoubleClickListener = new NoDoubleClickListener() {
        @Override
        public void onNoDoubleClick(View v) {
            switch (v.getId()) {
                case R.id.tv_register:
                    register();
                    break;
                case R.id.tv_send:
                    sendCode();
                    break;
                case R.id.tv_login:
                    login();
                    break;
            }
        }
    };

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
        // Disabled to block repeat sends; checkCodeFail re-enables it, while checkCodeSucc keeps
        // it disabled until MyCount finishes.
        tv_send.setEnabled(false);

    }

    private void login() {
       // Goes back by closing this screen rather than opening another one.
       finish();
    }

    private void register() {
        // Fields are checked in the order mobile, code, password; the first empty one shows its
        // toast and returns, so no request is sent.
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
        // Only the MD5 digest of the password goes into the request, not the typed text.
        registerBean.setPassword(MD5Utils.MD5(password));
        registerBean.setVcode();
        registerPresenter.register(registerBean);
        // Re-enabled by registerSucc or registerFail; any later edit in one of the fields also
        // re-evaluates it through setTextChanged.
        tv_register.setEnabled(false);
    }

    @Override
    public void registerSucc() {
        tv_register.setEnabled(true);
        Toasts.showToastShort("注册成功");
        // The empty Intent carries no data; the caller learns of success only from RESULT_OK.
        setResult(Activity.RESULT_OK, new Intent());
        finish();
    }

    @Override
    public void registerFail(String error) {
        // The error text is not shown; only the button is restored so the user can try again.
        tv_register.setEnabled(true);
    }

    @Override
    public void checkCodeSucc() {
        Toasts.showToastShort("验证码发送成功");
        tv_send.setEnabled(false);
        // Starting the timer keeps tv_send disabled for 60 s; onTick relabels it each second and
        // onFinish restores it.
        myCount.start();
    }

    @Override
    public void checkCodeFail(String message) {
        tv_send.setEnabled(true);
    }

    //倒计时
    public class MyCount extends CountDownTimer {
        public MyCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            tv_send.setText("重新发送");
            tv_send.setEnabled(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division drops the remainder, e.g. 45300 ms left shows 45.
            tv_send.setText(millisUntilFinished / 1000 + "s重新发送");
        }
    }

    private void setTextChanged(EditText editText) {
        // RxBinding emits the current text on subscribe, so the button state is set once right
        // away and then on every edit; observeOn keeps the view update on the main thread.
        RxTextView.textChangeEvents(editText).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<TextViewTextChangeEvent>() {

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(TextViewTextChangeEvent textViewTextChangeEvent) {
                //判断文本框的值是否为空
                String password = et_password.getText().toString();
                String mobile = et_mobile.getText().toString();
                String code = et_code.getText().toString();
                // True only when all three are non-empty, e.g. mobile and code filled but password
                // empty gives false.
                boolean enabled = (!TextUtils.isEmpty(password) && !TextUtils.isEmpty(mobile) && !TextUtils.isEmpty(code));
                tv_register.setEnabled(enabled);
            }

            @Override
            public void onError(Throwable e) {


            }

            @Override
            public void onComplete() {

            }
        });
    }
}
