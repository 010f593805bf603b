/*
 * Runs the password-reset screen: it requests a verification code for a mobile number through
 * CheckCodePresenter, then submits the number, code and new password through ForgetPassPresenter.
 * Both buttons share one NoDoubleClickListener, which first passes through checkPermission and
 * then picks an action by view id. Each of the four text fields feeds an observer, so the submit
 * button tracks whether every field is filled. The presenters report back through checkCodeSucc,
 * checkCodeFail and ForgetPassSucc. A successful code send starts the MyCount countdown, which
 * drives the send button's label and enables the button again when it ends.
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
import com.pelledor.mvpframe.core.view.CheckCodeView;
import com.pelledor.mvpframe.core.view.ForgetPassView;
import com.pelledor.mvpframe.listener.NoDoubleClickListener;
import com.pelledor.mvpframe.presenter.CheckCodePresenter;
import com.pelledor.mvpframe.presenter.ForgetPassPresenter;
import com.pelledor.mvpframe.util.Toasts;
import com.pelledor.mvpframe.util.dialog.DialogUtils;
import com.pelledor.mvpframe.util.dialog.listener.DialogOnlyComfirmListener;

import io.reactivex.m;

public class ForgetPassActivity extends BaseActivity implements CheckCodeView ,ForgetPassView{

	private CheckCodePresenter checkCodePresenter;
	@BindView(R.id.et_mobile)
	EditText et_mobile;
	@BindView(R.id.et_code)
	EditText et_code;
	@BindView(R.id.et_password_again)
	EditText et_password_again;
	@BindView(R.id.et_password)
	EditText et_password;

	@BindView(R.id.tv_send)
	TextView tv_send;
	@BindView(R.id.tv_register)
	TextView tv_register;

	/**
	 * Runs for 60000 ms in 1000 ms ticks, so onTick fires about once a second. It is created once
	 * and started by checkCodeSucc. onDestroy cancels it so its callbacks stop updating the views
	 * after the activity is gone.
	 */
	MyCount myCount = new MyCount(60000, 1000);

	private ForgetPassPresenter registerPresenter;

	NoDoubleClickListener noDoubleClickListener = new NoDoubleClickListener() {
		@Override
		public void onNoDoubleClick(final View v) {

			// The switch runs only inside superPermission, so a click does nothing until
			// checkPermission calls back. Ids other than the two buttons are ignored.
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
					}
				}
			}, R.string.ask_again, Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);

		}
	};

	/**
	 * Checks the fields in screen order and stops at the first failure with a toast. The two
	 * passwords must match exactly under String.equals, so "abc" and "abc " are rejected.
	 */
	private void register() {

		String mobile = et_mobile.getText().toString();
		if(TextUtils.isEmpty(mobile)){
			Toasts.showToastShort("请输入手机号");
			return;
		}
		String code = et_code.getText().toString();
		if(TextUtils.isEmpty(code)){
			Toasts.showToastShort("验证码不能为空");
			return;
		}

		String pass = et_password.getText().toString();
		if(TextUtils.isEmpty(pass)){
			Toasts.showToastShort("密码不能为空");
			return;
		}
		String pass_again = et_password_again.getText().toString();
		if(TextUtils.isEmpty(pass_again)){
			Toasts.showToastShort("请再次输入密码");
			return;
		}
		if(!pass.equals(pass_again)){
			Toasts.showToastShort("两次输入密码不一致");
			return;
		}
		// Only the first password is sent; the repeated one serves only as the local match check
		// above.
		registerPresenter.sendForget(mobile,code,pass);
		// Blocks a second submit while the request is pending. Editing any field re-runs the
		// observer, which can enable the button again.
		tv_register.setEnabled(false);

	}

	/**
	 * The send button is disabled as soon as the request goes out. In this class the countdown's
	 * onFinish or a failed send enables it again.
	 */
	private void sendCode() {

		// Only emptiness is checked here, so any non-empty text goes to the presenter.
		String mobile = et_mobile.getText().toString();
		if(TextUtils.isEmpty(mobile)){
			Toasts.showToastShort("手机号不能为空");
			return;
		}
		CheckCodeBean checkCodeBean = new CheckCodeBean();
		checkCodeBean.setMobile(mobile);
		checkCodeBean.setVcode();
		checkCodePresenter.sendRequest(checkCodeBean);
		tv_send.setEnabled(false);
	}

	/**
	 * Each emission rebuilds the button state from all four fields, not only the field that
	 * changed, so the order of edits does not matter.
	 */
	private void setTextChanged(EditText editText) {
		// Enable the submit button only when all fields are filled in
		com.jakewharton.rxbinding2.a.b.a(editText)
				.a(io.reactivex.android.b.a_2.a())
				.subscribe(new m<c>() {
					@Override
					public void onSubscribe(io.reactivex.disposables.b d) {

					}

					@Override
					public void onNext(c value) {
						tv_register.setEnabled(!TextUtils.isEmpty(et_password.getText().toString())
								&&!TextUtils.isEmpty(et_password_again.getText().toString())
								&& !TextUtils.isEmpty(et_mobile.getText().toString())
								&& !TextUtils.isEmpty(et_code.getText().toString()));
					}

					@Override
					public void onError(Throwable e) {

					}

					@Override
					public void onComplete() {

					}
				});
	}

	@Override
	protected int getLayout() {
		return R.layout.activity_forgetpass_lay;
	}

	/**
	 * The click listeners are attached in the same method that creates the presenters, so sendCode
	 * and register never run before the presenters exist. The presenters receive this activity as
	 * their view.
	 */
	@Override
	protected void initializeData() {
		getHeaderUtil().setHeaderTitle("忘记密码");
		tv_send.setOnClickListener(noDoubleClickListener);
		tv_register.setOnClickListener(noDoubleClickListener);

		setTextChanged(et_mobile);
		setTextChanged(et_code);
		setTextChanged(et_password);
		setTextChanged(et_password_again);

		registerPresenter = new ForgetPassPresenter(this);
		checkCodePresenter = new CheckCodePresenter(this);

	}

	@Override
	protected void onDestroy() {
		myCount.cancel();
		super.onDestroy();
	}

	@Override
	public void checkCodeFail(String string) {
		tv_send.setEnabled(true);
	}

	@Override
	public void checkCodeSucc() {
		Toasts.showToastShort("验证码发送成功");
		tv_send.setEnabled(false);
		myCount.start();

	}

	@Override
	public void ForgetPassSucc() {
		DialogUtils.getInstance(this).setContent("修改成功").showComfirmDialog(new DialogOnlyComfirmListener() {
			@Override
			public void comfirm() {
				Intent intent = new Intent();
				setResult(RESULT_OK, intent);
				finish();
			}
		});
	}


	/**
	 * Drives the send button label for the resend wait.
	 */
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
			// Integer division shows whole seconds, for example 59400 ms left displays as 59.
			tv_send.setText(millisUntilFinished / 1000 + "s重新发送");
		}
	}
}
