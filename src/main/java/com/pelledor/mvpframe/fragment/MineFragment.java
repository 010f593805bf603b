/*
 * Builds the "Mine" screen. onActivityCreated sets the layout and attaches one shared
 * double-click-filtering listener to seven rows, and onResume fills in the avatar and nickname
 * from the logged-in user. The listener switches on the clicked view's id: the share row shares
 * the app, and each other row opens its own activity. Because the profile is read on every resume,
 * changes made in the opened screens show up when the user returns.
 */
package com.pelledor.mvpframe.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.pelledor.mvpframe.R;
import com.pelledor.mvpframe.activity.AboutActivity;
import com.pelledor.mvpframe.activity.MyAppraisalActivity;
import com.pelledor.mvpframe.activity.MyAppraisalHistoryActivity;
import com.pelledor.mvpframe.activity.MyRecordActivity;
import com.pelledor.mvpframe.activity.ReleaseActivity;
import com.pelledor.mvpframe.activity.SettingActivity;
import com.pelledor.mvpframe.fragment.base.BaseFragment;
import com.pelledor.mvpframe.listener.NoDoubleClickListener;
import com.pelledor.mvpframe.manager.UserManager;
import com.pelledor.mvpframe.util.GlideImageLoadUtils;
import com.pelledor.mvpframe.util.Logger;
import com.pelledor.mvpframe.util.ShareUtils;

/**
 * 该页面功能：「我的」界面
 */
public class MineFragment extends BaseFragment {

    /**
     * Log tag for the lifecycle messages below.
     */
    private static final String TAG = "FiveFragment";

    @BindView(R.id.tv_name)
    TextView tv_name;

    @BindView(R.id.rl_setting)
    RelativeLayout rl_setting;

    @BindView(R.id.rl_release)
    RelativeLayout rl_release;

    @BindView(R.id.rl_appraisal)
    RelativeLayout rl_appraisal;

    @BindView(R.id.rl_appraisal_history)
    RelativeLayout rl_appraisal_history;

    @BindView(R.id.rl_record)
    RelativeLayout rl_record;

    @BindView(R.id.rl_about)
    RelativeLayout rl_about;

    @BindView(R.id.rl_share)
    RelativeLayout rl_share;

    @BindView(R.id.iv_head)
    ImageView iv_head;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logger.d(TAG, "onCreateView");
        // Only logs here; the view itself comes from the base class.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        Logger.d(TAG, "onActivityCreated");
        super.onActivityCreated(savedInstanceState);
        setView(R.layout.fragment_mine);
        init();
    }

    private void init() {
        // The listener field is declared further down, but it is initialized when the fragment is
        // constructed, so it is already set by the time this runs.
        rl_share.setOnClickListener(noDoubleClickListener);
        rl_setting.setOnClickListener(noDoubleClickListener);
        rl_release.setOnClickListener(noDoubleClickListener);
        rl_record.setOnClickListener(noDoubleClickListener);
        rl_appraisal.setOnClickListener(noDoubleClickListener);
        rl_appraisal_history.setOnClickListener(noDoubleClickListener);
        rl_about.setOnClickListener(noDoubleClickListener);
    }

    @Override
    public void onResume() {
        super.onResume();
        initData();
    }


    private void initData() {
        // With no logged-in user, the views keep whatever they showed before.
        if (UserManager.getInstance().getLoginResult() == null) {

            return;
        }

        String headerPath = UserManager.getInstance().getLoginResult().getProfile_picture();

        // An empty avatar path leaves the current image in place instead of clearing it.
        if (!TextUtils.isEmpty(headerPath)) {
            GlideImageLoadUtils.loadAvatar(iv_head, headerPath);
        }

        tv_name.setText(UserManager.getInstance().getLoginResult().getNickname());
    }

    NoDoubleClickListener noDoubleClickListener = new NoDoubleClickListener() {
        @Override
        public void onNoDoubleClick(View v) {
            // Ids not listed here fall through and do nothing.
            switch (v.getId()) {
                case R.id.rl_share:
                    // Shares the app instead of opening a screen.
                    ShareUtils.shareApp(getActivity(), null);
                    break;
                case R.id.rl_setting:
                    startActivity(new Intent(getActivity(), SettingActivity.class));
                    break;
                case R.id.rl_about:
                    startActivity(new Intent(getActivity(), AboutActivity.class));
                    break;
                case R.id.rl_release:
                    startActivity(new Intent(getActivity(), ReleaseActivity.class));
                    break;
                case R.id.rl_record:
                    startActivity(new Intent(getActivity(), MyRecordActivity.class));
                    break;
                case R.id.rl_appraisal:
                    startActivity(new Intent(getActivity(), MyAppraisalActivity.class));
                    break;
                case R.id.rl_appraisal_history:
                    startActivity(new Intent(getActivity(), MyAppraisalHistoryActivity.class));
                    break;
            }
        }
    };

}
