/*
 * Profile screen for the user whose id arrives in the "userId" extra: header with avatar, name,
 * level and follow state, two counters, and two tabs whose fragments share one container.
 * initializeData wires the click listener, starts the profile and statistics requests, and opens
 * the records tab. mType tracks the selected tab; each tab's fragment is created on first
 * selection and afterwards shown or hidden. The follow button works only after the profile
 * response has set mUserInfo, and it flips that object's follow flag locally when the request
 * succeeds.
 */
package com.pelledor.mvpframe.ui.mine;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.galsalix.common.base.BaseActivity;
import com.galsalix.common.base.BaseFragment;
import com.galsalix.common.bean.UserInfo;
import com.galsalix.common.http.HttpUtil;
import com.galsalix.common.http.http.BaseObserver;
import com.galsalix.common.listener.NoDoubleClickListener;
import com.galsalix.common.manager.UserManager;
import com.galsalix.common.util.GlideImageLoadUtils;
import com.galsalix.common.util.MD5Utils;
import com.galsalix.common.util.ResourceUtils;
import com.galsalix.common.widget.CircleImageView;
import com.galsalix.common.widget.DrawableBgTextView;
import com.pelledor.mvpframe.R;
import com.pelledor.mvpframe.bean.StatisticalDataEntity;
import com.pelledor.mvpframe.core.view.UserCenterView;
import com.pelledor.mvpframe.presenter.UserCenterPresenter;
import com.pelledor.mvpframe.util.Toasts;
import com.mirevio.reslibrary.Constant;

import java.util.HashMap;
import java.util.Map;

public class UserCenterActivity extends BaseActivity implements UserCenterView {
    private FragmentManager mFragmentManager;
    /**
     * Both fragments are kept after creation, so switching tabs shows and hides them instead of
     * rebuilding them.
     */
    private BaseFragment mRecordFragment, mIndentifyFragment;
    private String mUserId;
    @BindView(R.id.iv_head) CircleImageView iv_head;
    @BindView(R.id.tv_name) TextView tv_name;
    @BindView(R.id.tv_user_level) TextView tv_user_level;
    @BindView(R.id.tv_user_level_desc) TextView tv_user_level_desc;
    @BindView(R.id.tv_attention_status) DrawableBgTextView tv_attention_status;
    @BindView(R.id.ll_record) View ll_record;
    @BindView(R.id.ll_indentify) View ll_indentify;
    @BindView(R.id.tv_record) TextView tv_record;
    @BindView(R.id.tv_indentify) TextView tv_indentify;
    @BindView(R.id.fl_data_container) FrameLayout fl_data_container;
    /**
     * 0 is the records tab and 1 the other tab; starting at 0 matches the records tab opened in
     * initializeData.
     */
    private int mType = 0;
    /**
     * Passes the id under the "userId" extra that initializeData reads back into mUserId.
     */
    public static void startOtherUserCenter(Context mContext, String userId) {
        Intent intent = new Intent(mContext, UserCenterActivity.class);
        intent.putExtra("userId", userId);
        mContext.startActivity(intent);
    }

    @Override
    protected void initializeData() {
        getHeaderUtil().setLeftBack().setHeaderBg(R.color.transparent);
        // mUserId must be set before the requests and fragments below, which all send or pass it.
        mUserId = getIntent().getStringExtra("userId");
        initListener();
        initData();
        centerPresenter = new UserCenterPresenter(this);
        getUserInfo();
        getDataStatistical();
        ll_record.setBackgroundResource(R.color.color_user_tab_checked);
        // The fragment manager must be assigned before showRecordView, which begins a transaction
        // on it.
        mFragmentManager = getSupportFragmentManager();
        showRecordView();
    }

    UserCenterPresenter centerPresenter;

    private void initListener() {
        iv_head.setOnClickListener(noDoubleClickListener);
        tv_attention_status.setOnClickListener(noDoubleClickListener);
        ll_record.setOnClickListener(noDoubleClickListener);
        ll_indentify.setOnClickListener(noDoubleClickListener);
    }
    /**
     * One listener handles every registered view by id; a view with no case, such as the avatar,
     * does nothing when clicked.
     */
    NoDoubleClickListener noDoubleClickListener = new NoDoubleClickListener() {
        @Override
        public void onNoDoubleClick(View v) {
            switch (v.getId()) {
                case R.id.ll_record:
                    // The check skips the transaction and background changes when the tapped tab
                    // is already selected.
                    if (mType != 0) {
                        mType = 0;
                        ll_record.setBackgroundResource(R.color.color_user_tab_checked);
                        ll_indentify.setBackgroundResource(R.color.color_user_tab_normal);
                        showRecordView();
                    }
                    break;
                case R.id.ll_indentify:
                    if (mType != 1) {
                        mType = 1;
                        ll_record.setBackgroundResource(R.color.color_user_tab_normal);
                        ll_indentify.setBackgroundResource(R.color.color_user_tab_checked);
                        showIndentifyView();
                    }
                    break;
                case R.id.tv_attention_status:
                    attentionOrCancle();
                    break;
            }
        }
    };

    /**
     * On first use the records fragment is only added; afterwards it is shown and the other
     * fragment, if created, is hidden.
     */
    private void showRecordView() {
        FragmentTransaction ft = mFragmentManager.beginTransaction();
        if (mRecordFragment == null) {
            mRecordFragment = MyRecordFragment.getInstance(mUserId);
            ft.add(R.id.fl_data_container, mRecordFragment).commit();
        } else {
            ft.show(mRecordFragment);
            if (mIndentifyFragment != null) {
                ft.hide(mIndentifyFragment);
            }
            ft.commit();
        }
    }

    /**
     * The first selection adds the fragment and hides the records fragment in the same
     * transaction, so only one tab's content is visible.
     */
    private void showIndentifyView() {
        FragmentTransaction ft = mFragmentManager.beginTransaction();
        if (mIndentifyFragment == null) {
            mIndentifyFragment = UserAppraisalFragment.getInstance(mUserId);
            ft.add(R.id.fl_data_container, mIndentifyFragment);
            if (mRecordFragment != null) {
                ft.hide(mRecordFragment);
            }
            ft.commit();
        } else {
            ft.show(mIndentifyFragment);
            if (mRecordFragment != null) {
                ft.hide(mRecordFragment);
            }
            ft.commit();
        }
    }

    UserInfo mUserInfo;

    /**
     * A null response leaves the header unchanged, and mUserInfo is set only here, which is what
     * enables the follow button.
     */
    private void showUserInfo(UserInfo userInfo) {
        if (userInfo == null) {
            return;
        }
        mUserInfo = userInfo;
        String profile_picture = mUserInfo.getProfile_picture();
        if (!TextUtils.isEmpty(profile_picture)) {
            GlideImageLoadUtils.loadAvatar(iv_head, profile_picture);
        }
        tv_name.setText(mUserInfo.getNickname());
        // levelIndex must be a numeric string; otherwise Integer.valueOf throws
        // NumberFormatException. The same number then selects the avatar and level-label colours.
        int user_level_num = Integer.valueOf(mUserInfo.getLevelIndex());
        ResourceUtils.setLevelAvatarBgColor(iv_head, user_level_num);
        ResourceUtils.setLevelTextBgColor(tv_user_level, user_level_num);
        tv_user_level.setText(mUserInfo.getLeveldesc());
        tv_user_level_desc.setText(mUserInfo.getLevelname());
        // Only "1" shows the followed label; any other value, null included, shows the follow
        // label.
        if ("1".equals(mUserInfo.getIsattention())) {
            tv_attention_status.setText("已关注");
        } else {
            tv_attention_status.setText("关注");
        }
    }

    /**
     * Sends the logged-in user as uid and the viewed user as attentionuid; the isattention flag in
     * the response is then read as whether the first follows the second.
     */
    public void getUserInfo() {
        String userid = UserManager.getInstance().getUserInfo().getId();
        Map<String, Object> maps = new HashMap();
        maps.put("uid", userid);
        maps.put("attentionuid", mUserId);
        maps.put("source", Constant.SOURCE);
        // The verification code uses the logged-in id twice plus the source; the viewed id is not
        // part of it.
        maps.put("vcode", MD5Utils.MD5_Params(userid, userid, Constant.SOURCE));
        HttpUtil.getInstance().postFormHttpRequest("https://api.example/lifenoteapp/api_v1.4/getUserInfo.php", maps,
                new BaseObserver<UserInfo>() {
                    @Override
                    public void success(UserInfo keyResult) {
                        showUserInfo(keyResult);
                    }

                    // A failure is ignored, leaving the header empty and mUserInfo null, so the
                    // follow button stays inactive.
                    @Override
                    public void fail(String errorMsg) {

                    }
                });
    }

    /**
     * Loads the counters for the viewed user; its verification code uses that id twice plus the
     * source.
     */
    public void getDataStatistical() {
        Map<String, Object> maps = new HashMap();
        maps.put("uid", mUserId);
        maps.put("source", Constant.SOURCE);
        maps.put("vcode", MD5Utils.MD5_Params(mUserId, mUserId, Constant.SOURCE));
        HttpUtil.getInstance().postFormHttpRequest("https://api.example/lifenoteapp/api_v1.4/getStatisticalData.php", maps,
                new BaseObserver<StatisticalDataEntity>() {
                    @Override
                    public void success(StatisticalDataEntity keyResult) {
                        tv_record.setText(keyResult.getRecordCount());
                        tv_indentify.setText(keyResult.getIdentifyCount());
                    }

                    @Override
                    public void fail(String errorMsg) {

                    }
                });
    }

    /**
     * Does nothing until the profile has loaded. The same endpoint serves both follow and
     * unfollow, and the local state decides which one the success handler reports.
     */
    public void attentionOrCancle() {
        if (mUserInfo == null) {
            return;
        }
        Map<String, Object> maps = new HashMap();
        String userid = UserManager.getInstance().getUserInfo().getId();
        maps.put("userid", userid);
        maps.put("attentionuid", mUserId);
        maps.put("source", Constant.SOURCE);
        maps.put("vcode", MD5Utils.MD5_Params(userid, mUserId, Constant.SOURCE));
        HttpUtil.getInstance().postFormHttpRequest("https://api.example/lifenoteapp/api_v1.4/addAttention.php", maps,
                new BaseObserver<Object>() {
                    @Override
                    public void success(Object keyResult) {
                        // Example: with isattention "1", success sets it to "0", shows the follow
                        // label and an unfollow toast; with any other value it sets "1" and shows
                        // the followed label.
                        if ("1".equals(mUserInfo.getIsattention())) {
                            mUserInfo.setIsattention("0");
                            tv_attention_status.setText("关注");
                            Toasts.showToastShort("取消关注");
                        } else {
                            mUserInfo.setIsattention("1");
                            tv_attention_status.setText("已关注");
                            Toasts.showToastShort("已关注");
                        }
                    }

                    // A failure leaves the local follow flag and label unchanged.
                    @Override
                    public void fail(String errorMsg) {

                    }
                });
    }


    private void initData() {
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_user_center_lay;
    }

    @Override
    public boolean isContentTop() {
        return true;
    }

}
