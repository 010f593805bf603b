/*
 * Lets the user reset a password by phone: they request a verification code, then submit the
 * mobile, the code and a password entered twice. Clicks on the send and submit buttons go through
 * one debounced listener into sendCode or register. Each of these validates the fields, passes the
 * request to its presenter and disables its button. A successful code send starts a sixty-second
 * countdown that relabels the send button every second and re-enables it at the end, and a
 * successful reset finishes with RESULT_OK. Watchers on all four fields keep the submit button
 * enabled only while every field has text.
 */
package com.pelledor.mvpframe.ui.login;

import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.galsalix.common.base.BaseActivity;
import com.galsalix.common.dialog.DialogUtils;
import com.galsalix.common.dialog.listener.DialogOnlyComfirmListener;
import com.galsalix.common.listener.NoDoubleClickListener;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.jakewharton.rxbinding2.widget.TextViewTextChangeEvent;
import com.pelledor.mvpframe.R;
import com.pelledor.mvpframe.bean.CheckCodeBean;
import com.pelledor.mvpframe.core.view.CheckCodeView;
import com.pelledor.mvpframe.core.view.ForgetPassView;
import com.pelledor.mvpframe.presenter.CheckCodePresenter;
import com.pelledor.mvpframe.presenter.ForgetPassPresenter;
import com.pelledor.mvpframe.util.Toasts;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

/**
 * 忘记密码
 */
public class ForgetPassActivity extends BaseActivity implements CheckCodeView, ForgetPassView {

    @BindView(R.id.et_mobile)
    EditText et_mobile;//手机号
    @BindView(R.id.et_code)
    EditText et_code;
    @BindView(R.id.et_password)
    EditText et_password;
    @BindView(R.id.et_password_again)
    EditText et_password_again;
    @BindView(R.id.tv_register)
    TextView tv_register;
    @BindView(R.id.tv_send)
    TextView tv_send;
    private ForgetPassPresenter registerPresenter;
    private CheckCodePresenter checkCodePresenter;
    /**
     * Runs 60000 ms in 1000 ms steps. It is created once with the activity and started only after
     * the server confirms a code was sent.
     */
    MyCount myCount = new MyCount(60000, 1000);

    @Override
    protected int getLayout() {
        return R.layout.activity_forgetpass_lay;
    }

    @Override
    protected void initializeData() {
        getHeaderUtil().setHeaderTitle("忘记密码");
        tv_send.setOnClickListener(noDoubleClickListener);
        tv_register.setOnClickListener(noDoubleClickListener);
        setTextChanged(et_mobile);
        setTextChanged(et_code);
        setTextChanged(et_password);
        setTextChanged(et_password_again);
        // Both presenters take this activity as their view, so their results come back through the
        // CheckCodeView and ForgetPassView callbacks below.
        registerPresenter = new ForgetPassPresenter(this);
        checkCodePresenter = new CheckCodePresenter(this);
    }

    @Override
    protected void onDestroy() {
        // Cancelled before teardown so a pending tick or finish does not write to the send button
        // after the activity is gone.
        myCount.cancel();
        super.onDestroy();
    }

    NoDoubleClickListener noDoubleClickListener = new NoDoubleClickListener() {
        @Override
        public void onNoDoubleClick(View v) {
            // The view id picks the action, and any other id does nothing.
            switch (v.getId()) {
                case R.id.tv_send:
                    //发送验证码
                    sendCode();
                    break;
                case R.id.tv_register:
                    register();
                    break;
            }
        }
    };

    /**
     * Only emptiness of the mobile is checked before the request. setVcode takes no argument, so
     * CheckCodeBean decides what it fills in.
     */
    private void sendCode() {
        final String mobile = et_mobile.getText().toString();
        if (TextUtils.isEmpty(mobile)) {
            Toasts.showToastShort("手机号不能为空");
            return;
        }
        CheckCodeBean checkCodeBean = new CheckCodeBean();
        checkCodeBean.setMobile(mobile);
        checkCodeBean.setVcode();
        checkCodePresenter.sendRequest(checkCodeBean);
        // Disabled at once so a second request cannot start while the first is pending.
        // checkCodeFail re-enables it; after a success the countdown keeps it disabled until
        // onFinish.
        tv_send.setEnabled(false);
    }

    /**
     * Checks run in a fixed order, stopping at the first failure with a toast: mobile, code,
     * password, repeat, then equality. Only the first password is sent, since both are proven
     * equal by then.
     */
    private void register() {
        final String mobile = et_mobile.getText().toString();
        if (TextUtils.isEmpty(mobile)) {
            Toasts.showToastShort("请输入手机号");
            return;
        }
        String code = et_code.getText().toString();
        if (TextUtils.isEmpty(code)) {
            Toasts.showToastShort("验证码不能为空");
            return;
        }
        String pass = et_password.getText().toString();
        if (TextUtils.isEmpty(pass)) {
            Toasts.showToastShort("密码不能为空");
            return;
        }
        final String pass_again = et_password_again.getText().toString();
        if (TextUtils.isEmpty(pass_again)) {
            Toasts.showToastShort("请再次输入密码");
            return;
        }
        if (!pass.equals(pass_again)) {
            Toasts.showToastShort("两次输入密码不一致");
            return;
        }
        registerPresenter.sendForget(mobile, code, pass);
        // No callback here re-enables the button. Any later text change reruns the enable check in
        // setTextChanged.
        tv_register.setEnabled(false);
    }

    @Override
    public void checkCodeSucc() {
        Toasts.showToastShort("验证码发送成功");
        tv_send.setEnabled(false);
        // The countdown now owns the send button until onFinish re-enables it.
        myCount.start();
    }

    @Override
    public void checkCodeFail(String msg) {
        // Re-enables the send button so the user can retry. The message is not shown here.
        tv_send.setEnabled(true);
    }

    @Override
    public void ForgetPassSucc() {
        // When the dialog's confirm callback fires, the screen returns RESULT_OK with an empty
        // intent and closes.
        DialogUtils.getInstance(this).setContent("修改成功").showAutoDismissDialog(new DialogOnlyComfirmListener() {
            @Override
            public void comfirmCallback() {
                Intent intent = new Intent();
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }


    /**
     * 监听输入框
     *
     * @param editText
     */
    private void setTextChanged(EditText editText) {
        // Each text change, delivered on the main thread, recomputes whether all four fields are
        // filled. RxTextView also emits the current text on subscribe, so the submit button's
        // state is set as soon as the watchers are attached.
        RxTextView.textChangeEvents(editText).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<TextViewTextChangeEvent>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(TextViewTextChangeEvent textViewTextChangeEvent) {
                tv_register.setEnabled(!TextUtils.isEmpty(et_password.getText().toString()) &&
                        !TextUtils.isEmpty(et_password_again.getText().toString()) &&
                        !TextUtils.isEmpty(et_mobile.getText().toString()) &&
                        !TextUtils.isEmpty(et_code.getText().toString())
                );
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * An inner class, not static, so its callbacks can reach the enclosing activity's tv_send.
     */
    public class MyCount extends CountDownTimer {
         /**
         * @param millisInFuture    The number of millis in the future from the call
         *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
         *                          is called.
         * @param countDownInterval The interval along the way to receive
         *                          {@link #onTick(long)} callbacks.
         */
        public MyCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // At the end the label resets and the button can request a new code.
            tv_send.setText("重新发送");
            tv_send.setEnabled(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Shows whole seconds left, rounded down. For example, 45800 ms left shows as 45s重新发送.
            tv_send.setText(millisUntilFinished / 1000 + "s重新发送");
        }
    }
}
