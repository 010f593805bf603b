/*
 * Builds the profile tab. When the activity is created, it sets fragment_mine as its view,
 * registers with EventBus, reads the cached user from UserManager, wires click handlers and posts
 * a statistics request. On every resume, and whenever the tab is shown again, it asks
 * LoginPresenter to refresh user info without a dialog; loginSucc then redraws avatar, name and
 * level from UserManager. Counts for cities, records, identifications and unread messages arrive
 * either from the HTTP response or from a StatisticalDataEntity posted on EventBus, and both paths
 * update the same views. Most rows share one listener that routes taps by view id to other
 * screens.
 */
package com.pelledor.mvpframe.ui.mine;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.galsalix.common.base.BaseFragment;
import com.galsalix.common.bean.UserInfo;
import com.galsalix.common.http.HttpUtil;
import com.galsalix.common.http.http.BaseObserver;
import com.galsalix.common.listener.NoDoubleClickListener;
import com.galsalix.common.manager.UserManager;
import com.galsalix.common.util.GlideImageLoadUtils;
import com.galsalix.common.util.Logger;
import com.galsalix.common.util.MD5Utils;
import com.galsalix.common.util.ResourceUtils;
import com.galsalix.common.widget.CircleImageView;
import com.pelledor.mvpframe.R;
import com.pelledor.mvpframe.bean.StatisticalDataEntity;
import com.pelledor.mvpframe.core.view.LoginView;
import com.pelledor.mvpframe.presenter.LoginPresenter;
import com.pelledor.mvpframe.ui.notify.NotifyListActivity;
import com.pelledor.mvpframe.ui.web.ComWebViewActivity;
import com.mirevio.reslibrary.Constant;
import com.mirevio.reslibrary.util.ShareUtils;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MineFragment extends BaseFragment implements LoginView {
    private static final String TAG = "FiveFragment";
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.rl_record_draft)
    View rl_record_draft;
    @BindView(R.id.rl_setting)
    RelativeLayout rl_setting;
    @BindView(R.id.rl_my_attention)
    View rl_my_attention;
    @BindView(R.id.rl_my_message)
    View rl_my_message;
    @BindView(R.id.tv_message_count)
    TextView tv_message_count;
    @BindView(R.id.rl_my_appraisal)
    View rl_my_appraisal;// 发起
    @BindView(R.id.rl_release)
    View rl_release;// 参与
    @BindView(R.id.rl_appraisal)
    View rl_appraisal;
    @BindView(R.id.rl_appraisal_history)
    View rl_appraisal_history;
    @BindView(R.id.rl_record)
    View rl_record;
    @BindView(R.id.rl_safe_record)
    View rl_safe_record;
    @BindView(R.id.rl_about)
    View rl_about;
    @BindView(R.id.rl_privacy)
    View rl_privacy;
    @BindView(R.id.rl_share)
    View rl_share;
    @BindView(R.id.rl_find_test)
    View rl_find_test;
    @BindView(R.id.iv_head)
    CircleImageView iv_head;
    @BindView(R.id.tv_user_level)
    TextView tv_user_level;
    @BindView(R.id.tv_user_level_desc)
    TextView tv_user_level_desc;

    @BindView(R.id.ll_city)
    View ll_city;
    @BindView(R.id.ll_record)
    View ll_record;
    @BindView(R.id.ll_indentify)
    View ll_indentify;
    @BindView(R.id.tv_city)
    TextView tv_city;
    @BindView(R.id.tv_record)
    TextView tv_record;
    @BindView(R.id.tv_indentify)
    TextView tv_indentify;
    /**
     * Cached user whose id getDataStatistical sends; initData replaces it from UserManager on each
     * successful refresh.
     */
    private UserInfo loginResult;
    private LoginPresenter loginPresenter;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        Logger.d(TAG, "onActivityCreated");
        super.onActivityCreated(savedInstanceState);
        setView(R.layout.fragment_mine);
        // Matched by unregister in onDestroy; while registered, the fragment receives
        // StatisticalDataEntity posts in statisticalDataEvent.
        EventBus.getDefault().register(this);
        loginPresenter = new LoginPresenter(this);
        // Must be set before getDataStatistical runs two lines below, because that method reads
        // loginResult.getId().
        loginResult = UserManager.getInstance().getUserInfo();
        init();
        getDataStatistical();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // A hide/show switch does not call onResume, so this refreshes user info when the tab
        // becomes visible again.
        if (!hidden) {
            loginPresenter.getUserInfoNoDialog();
        }
    }

    /**
     * Reads the user from UserManager again rather than from the callback, so it shows whatever
     * UserManager holds when loginSucc fires. With no user, it returns and leaves the header
     * unchanged.
     */
    private void initData() {
        UserInfo userInfo = UserManager.getInstance().getUserInfo();
        this.loginResult = userInfo;
        if (userInfo == null) {
            return;
        }

        String profile_picture = loginResult.getProfile_picture();
        // The avatar is loaded only for a non-empty picture string; otherwise iv_head keeps its
        // current image.
        if (!TextUtils.isEmpty(profile_picture)) {
            GlideImageLoadUtils.loadAvatar(iv_head, profile_picture);
        }
        tv_name.setText(loginResult.getNickname());
        // The level index chooses the background color of both the avatar ring and the level
        // badge.
        int levelIndex = Integer.valueOf(loginResult.getLevelIndex());
        ResourceUtils.setLevelAvatarBgColor(iv_head, levelIndex);
        ResourceUtils.setLevelTextBgColor(tv_user_level, levelIndex);
        tv_user_level.setText(loginResult.getLeveldesc());
        tv_user_level_desc.setText(loginResult.getLevelname());
    }

    @Override
    public void loginSucc() {
        initData();
    }

    @Override
    public void loginFail(String msg) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes user info on every resume without a dialog; success lands in loginSucc.
        loginPresenter.getUserInfoNoDialog();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Every row except rl_find_test uses the shared noDoubleClickListener, whose switch picks the
     * screen by view id.
     */
    private void init() {
        iv_head.setOnClickListener(noDoubleClickListener);
        /*
         *   分享App
         */
        rl_share.setOnClickListener(noDoubleClickListener);
        /*
         *   设置页面
         */
        rl_setting.setOnClickListener(noDoubleClickListener);
        /*
         *   我的消息
         */
        rl_my_message.setOnClickListener(noDoubleClickListener);
        /*
         *   发起
         */
        rl_my_appraisal.setOnClickListener(noDoubleClickListener);
        /*
         *   参与
         */
        rl_release.setOnClickListener(noDoubleClickListener);
        /*
         *   个人识别
         */
        rl_record.setOnClickListener(noDoubleClickListener);
        /*
         *   我的识别
         */
        rl_appraisal.setOnClickListener(noDoubleClickListener);
        /*
         *   我的鉴别
         */
        rl_appraisal_history.setOnClickListener(noDoubleClickListener);
        /*
         *   草稿箱
         */
        rl_record_draft.setOnClickListener(noDoubleClickListener);
        /*
         *   安查记录
         */
        rl_safe_record.setOnClickListener(noDoubleClickListener);
        /*
         *   关于页面
         */
        rl_about.setOnClickListener(noDoubleClickListener);
        /*
         *   隐私条款
         */
        rl_privacy.setOnClickListener(noDoubleClickListener);
        // The three count cells and the attention row also go through the shared switch.
        ll_city.setOnClickListener(noDoubleClickListener);
        ll_record.setOnClickListener(noDoubleClickListener);
        ll_indentify.setOnClickListener(noDoubleClickListener);
        rl_my_attention.setOnClickListener(noDoubleClickListener);
        /*
         *   发现测试页面
         */
        rl_find_test.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                startActivity(new Intent(getActivity(), FindTestActivity.class));
            }
        });
    }

    /**
     * Shared click handler; a view id with no case in the switch does nothing.
     */
    NoDoubleClickListener noDoubleClickListener = new NoDoubleClickListener() {
        @Override
        public void onNoDoubleClick(View v) {
            switch (v.getId()) {
                case R.id.rl_setting:
                // Both the settings row and the avatar open SettingActivity.
                case R.id.iv_head:
                    // 设置页面
                    startActivity(new Intent(getActivity(), SettingActivity.class));
                    break;
                case R.id.rl_share:// 分享
                    ShareUtils.shareApp(getActivity(), null);
                    break;
                case R.id.ll_city:
                    MyRecordCityListActivity.startReqIdentify(getActivity());
                    break;
                case R.id.ll_record:
                // The record count cell and the record row open the same screen.
                case R.id.rl_record:
                    startActivity(new Intent(getActivity(), MyRecordActivity.class));
                    break;
                case R.id.ll_indentify:
                // ll_indentify and rl_release, like rl_my_appraisal below, all open
                // MyAppraisalListActivity.
                case R.id.rl_release:
                    startActivity(new Intent(getActivity(), MyAppraisalListActivity.class));
                    break;
                case R.id.rl_my_message:
                    startActivity(new Intent(getActivity(), NotifyListActivity.class));
                    break;
                case R.id.rl_my_appraisal:
                    startActivity(new Intent(getActivity(), MyAppraisalListActivity.class));
                    break;
                case R.id.rl_my_attention:
                    startActivity(new Intent(getActivity(), AttentionListActivity.class));
                    break;
                case R.id.rl_appraisal:
                    // The one-argument start sets type 0, so MyAppraisalActivity lists the
                    // logged-in user's own records.
                    MyAppraisalActivity.startMyAppraisal(getActivity());
                    break;
                case R.id.rl_record_draft:
                    startActivity(new Intent(getActivity(), MyRecordDraftActivity.class));
                    break;
                case R.id.rl_safe_record:
                    startActivity(new Intent(getActivity(), SafeRecordListActivity.class));
                    break;
                case R.id.rl_appraisal_history:
                    MyAppraisalHistoryActivity.startAppraisalHistory(getActivity());
                    break;
                case R.id.rl_about:// 关于页面
                    // Opens the shared web view screen with a fixed title and address.
                    ComWebViewActivity.startWebView(getActivity(), "关于我们",
                            "https://app-server.example/lifenoteapp/web/aboutus_new.php?type=1");
                    break;
                case R.id.rl_privacy:// 隐私条款
                    ComWebViewActivity.startWebView(getActivity(), "隐私政策",
                            "https://app-server.example/lifenoteapp/web/basics.html");
                    break;
            }
        }
    };

    /**
     * Runs on the main thread and applies the same count update as the HTTP success path. A null
     * tv_city means the views were cleared by unbind, so the update is skipped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void statisticalDataEvent(StatisticalDataEntity entity) {
        if (tv_city != null) {
            tv_city.setText(entity.getCityCount());
            tv_record.setText(entity.getRecordCount());
            tv_indentify.setText(entity.getIdentifyCount());
            // The badge hides only when the count string is exactly "0"; any other string is shown
            // as its text, for example "5".
            if ("0".equals(entity.getMsgCount())) {
                tv_message_count.setVisibility(View.GONE);
            } else {
                tv_message_count.setVisibility(View.VISIBLE);
                tv_message_count.setText(entity.getMsgCount());
            }
        }
    }

    /**
     * Sends uid, source and a vcode built by MD5_Params from uid, uid and source as form fields.
     * Results go straight to the count views.
     */
    public void getDataStatistical() {
        HashMap<String, Object> parmas = new HashMap<>();
        String uid = loginResult.getId();
        parmas.put("uid", uid);
        parmas.put("source", Constant.SOURCE);
        parmas.put("vcode", MD5Utils.MD5_Params(uid, uid, Constant.SOURCE));
        HttpUtil.getInstance().postFormHttpRequest("https://app-server.example/lifenoteapp/api_v1.4/getStatisticalData.php", parmas, new BaseObserver<StatisticalDataEntity>() {

            @Override
            public void success(StatisticalDataEntity result) {
                // Skips the update if the response arrives after unbind has set the views to null.
                if (tv_city != null) {
                    tv_city.setText(result.getCityCount());
                    tv_record.setText(result.getRecordCount());
                    tv_indentify.setText(result.getIdentifyCount());
                    if ("0".equals(result.getMsgCount())) {
                        tv_message_count.setVisibility(View.GONE);
                    } else {
                        tv_message_count.setVisibility(View.VISIBLE);
                        tv_message_count.setText(result.getMsgCount());
                    }
                }
            }

            @Override
            public void fail(String errMsg) {

            }
        });
    }
}
