/*
 * Edits either the user's mobile number or the nickname on one screen, chosen by whether the
 * intent carries a non-empty "mobile" extra. The "完成" (done) header button reads whichever input
 * is visible. It builds an AlertNameBean for AlertNamePresenter or an UpdateMobileBean for
 * NetPresenter. A success callback from either shows "修改成功" (changed) and closes the screen.
 */
package com.pelledor.mvpframe.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.pelledor.mvpframe.R;
import com.pelledor.mvpframe.activity.base.BaseActivity;
import com.pelledor.mvpframe.bean.AlertNameBean;
import com.pelledor.mvpframe.bean.UpdateMobileBean;
import com.pelledor.mvpframe.core.view.AlertNameView;
import com.pelledor.mvpframe.core.view.NetView;
import com.pelledor.mvpframe.manager.UserManager;
import com.pelledor.mvpframe.presenter.AlertNamePresenter;
import com.pelledor.mvpframe.presenter.NetPresenter;
import com.pelledor.mvpframe.util.Toasts;

public class AlertNameActivity extends BaseActivity implements AlertNameView, NetView {
    @BindView(R.id.et_mobile)
    EditText et_mobile;
    @BindView(R.id.et_name)
    EditText et_name;
    @BindView(R.id.tv_text)
    TextView tv_text;

    /**
     * Initial values from the intent extras; the click handler shadows these names with locals
     * holding the edited text.
     */
    private String name, mobile;
    private AlertNamePresenter alertNamePresenter;
    private NetPresenter netPresenter;

    private void init() {

    }

    @Override
    protected int getLayout() {
        return R.layout.activity_alertname;
    }

    @Override
    protected void initializeData() {
        // A non-empty mobile extra selects mobile mode; otherwise the screen edits the nickname,
        // whatever name holds.
        name = getIntent().getStringExtra("name");
        mobile = getIntent().getStringExtra("mobile");
        if (!TextUtils.isEmpty(mobile)) {
            getHeaderUtil().setHeaderTitle("手机号");
            // Mobile mode hides the nickname input and tv_text, so the click handler below takes
            // its mobile branch.
            tv_text.setVisibility(View.GONE);
            et_mobile.setVisibility(View.VISIBLE);
            et_name.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(mobile)) {
                et_mobile.setText(mobile);
            }
        } else {
            getHeaderUtil().setHeaderTitle("昵称");
            // This branch keeps the layout's own visibility, and prefills the intent name only
            // when the logged-in user already has a nickname.
            if (!TextUtils.isEmpty(UserManager.getInstance().getLoginResult().getNickname())) {
                et_name.setText(name);
            }
        }

        getHeaderUtil().setHeaderRightText("完成", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The action follows which input is visible, not the extras; a blank input shows a
                // toast and sends nothing.
                if (et_name.getVisibility() == View.VISIBLE) {
                    String name = et_name.getText().toString();
                    if (!TextUtils.isEmpty(name)) {
                        AlertNameBean alertNameBean = new AlertNameBean();
                        // Both requests use the logged-in user's id as uid.
                        alertNameBean.setUid(UserManager.getInstance().getLoginResult().getId());
                        alertNameBean.setNickname(name);
                        alertNameBean.setVcode();
                        alertNamePresenter.alerName(alertNameBean);
                    } else {
                        Toasts.showToastShort("昵称不能为空");
                    }
                } else if (et_mobile.getVisibility() == View.VISIBLE) {
                    String mobile = et_mobile.getText().toString();
                    if (!TextUtils.isEmpty(mobile)) {
                        UpdateMobileBean updateMobileBean = new UpdateMobileBean();
                        updateMobileBean.setUid(UserManager.getInstance().getLoginResult().getId());
                        updateMobileBean.setMobile(mobile);
                        updateMobileBean.setVcode();
                        netPresenter.request(updateMobileBean);
                    } else {
                        Toasts.showToastShort("手机号不能为空");
                    }
                }

            }
        });
        init();
        // The presenters are built after the listener is set, which works because the listener
        // only reaches them on a later tap.
        alertNamePresenter = new AlertNamePresenter(this);
        netPresenter = new NetPresenter(this);
    }

    @Override
    public void alertSucc() {
        Toasts.showToastShort("修改成功");
        finish();
    }

    @Override
    public void alertFail(String msg) {

    }

    /**
     * Any NetPresenter success closes the screen; the api name is not checked.
     */
    @Override
    public void resultSuc(String api, String json) {
        Toasts.showToastShort("修改成功");
        finish();
    }

    @Override
    public void resultFail(String api, String err) {

    }
}
