/*
 * Edits one field of the current user's profile, chosen by the "type" extra: 1 for the nickname, 2
 * for the mobile number. The header's right-hand button checks the field and sends it through
 * AlertNamePresenter for a nickname or NetPresenter for a mobile number. On success the cached
 * user in UserManager takes the entered value and the screen closes; a nickname change also posts
 * refresh events for other screens. Failures leave the screen open with no message.
 */
package com.pelledor.mvpframe.ui.mine;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.galsalix.common.base.BaseActivity;
import com.galsalix.common.manager.UserManager;
import com.pelledor.mvpframe.R;
import com.pelledor.mvpframe.bean.AlertNameBean;
import com.pelledor.mvpframe.bean.UpdateMobileBean;
import com.pelledor.mvpframe.bean.event.AppraiseRefreshEvent;
import com.pelledor.mvpframe.bean.event.RecordRefreshEvent;
import com.pelledor.mvpframe.core.view.AlertNameView;
import com.pelledor.mvpframe.core.view.NetView;
import com.pelledor.mvpframe.presenter.AlertNamePresenter;
import com.pelledor.mvpframe.presenter.NetPresenter;
import com.pelledor.mvpframe.util.Toasts;

import org.greenrobot.eventbus.EventBus;

public class AlertNameActivity extends BaseActivity implements AlertNameView, NetView {


    @BindView(R.id.tv_text)
    TextView tv_text;
    @BindView(R.id.et_name)
    EditText et_name;
    @BindView(R.id.et_mobile)
    EditText et_mobile;

    private AlertNamePresenter alertNamePresenter;
    private NetPresenter netPresenter;

    private int mType;

    /**
     * Use these starters rather than building the Intent by hand, since the "type" extra alone
     * decides what the screen edits.
     */
    public static void startModifyName(Context context) {
        Intent intent = new Intent(context, AlertNameActivity.class);
        intent.putExtra("type", 1);
        context.startActivity(intent);
    }

    public static void startModifyPhone(Context context) {
        Intent intent = new Intent(context, AlertNameActivity.class);
        intent.putExtra("type", 2);
        context.startActivity(intent);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_alertname;
    }

    @Override
    protected void initializeData() {

        // A missing extra falls back to 1, the nickname mode; any other value sets neither title
        // nor layout and leaves the done button doing nothing.
        mType = getIntent().getIntExtra("type", 1);
        if (mType == 2) {
            getHeaderUtil().setHeaderTitle("手机号");
            // Only mode 2 changes visibility; mode 1 relies on the layout's own visibility for
            // tv_text, et_name and et_mobile.
            tv_text.setVisibility(View.GONE);
            et_mobile.setVisibility(View.VISIBLE);
            et_name.setVisibility(View.GONE);
            String mobile = UserManager.getInstance().getUserInfo().getMobile();
            if (!TextUtils.isEmpty(mobile)) {
                et_mobile.setText(mobile);
            }
        } else if (mType == 1) {
            getHeaderUtil().setHeaderTitle("昵称");
            String nickName = UserManager.getInstance().getUserInfo().getNickname();
            if (!TextUtils.isEmpty(nickName)) {
                et_name.setText(nickName);
            }
        }
        getHeaderUtil().setHeaderRightText("完成", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mType == 1) {
                    String nickName = et_name.getText().toString();
                    if (TextUtils.isEmpty(nickName)) {
                        Toasts.showToastShort("昵称不能为空");
                        return;
                    }

                    AlertNameBean alertNameBean = new AlertNameBean();
                    alertNameBean.setUid(UserManager.getInstance().getUserInfo().getId());
                    alertNameBean.setNickname(nickName);
                    alertNameBean.setVcode();
                    alertNamePresenter.alerName(alertNameBean);
                } else if (mType == 2) {
                    String mobile = et_mobile.getText().toString();
                    if (TextUtils.isEmpty(mobile)) {
                        Toasts.showToastShort("手机号不能为空");
                        return;
                    }
                    UpdateMobileBean updateMobileBean = new UpdateMobileBean();
                    updateMobileBean.setUid(UserManager.getInstance().getUserInfo().getId());
                    updateMobileBean.setMobile(mobile);
                    updateMobileBean.setVcode();
                    netPresenter.request(updateMobileBean);
                }
            }
        });
        init();
        alertNamePresenter = new AlertNamePresenter(this);
        netPresenter = new NetPresenter(this);
    }

    @Override
    public void alertSucc() {
        Toasts.showToastShort("修改成功");
        String nickName = et_name.getText().toString();
        // The cache takes the text still in et_name rather than a value from the response.
        UserManager.getInstance().getUserInfo().setNickname(nickName);
        // AttentionListActivity reloads its list on RecordRefreshEvent.
        EventBus.getDefault().post(new RecordRefreshEvent());
        EventBus.getDefault().post(new AppraiseRefreshEvent());
        finish();
    }

    @Override
    public void alertFail(String error) {
    }

    @Override
    public void resultSuc(String api, String json) {
        Toasts.showToastShort("修改成功");

        String mobile = et_mobile.getText().toString();
        UserManager.getInstance().getUserInfo().setMobile(mobile);

        finish();
    }

    @Override
    public void resultFail(String api, String err) {

    }



    private void init() {

    }

}
