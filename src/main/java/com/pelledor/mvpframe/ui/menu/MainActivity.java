/*
 * Runs the main screen: a RadioGroup of bottom tabs switches four fragments in one container by
 * hiding and showing them, while the middle identify entry opens the camera screen instead. Every
 * tab change goes through showTab, which the launch intent, onNewIntent and ChangeTabEvent posts
 * all call. Each resume requests the user's statistics, updates the message badge and reposts the
 * result on the EventBus. The activity stays registered on the EventBus from initializeData until
 * onDestroy.
 */
package com.pelledor.mvpframe.ui.menu;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.galsalix.common.base.BaseActivity;
import com.galsalix.common.bean.UserInfo;
import com.galsalix.common.http.HttpUtil;
import com.galsalix.common.http.http.BaseObserver;
import com.galsalix.common.listener.NoDoubleClickListener;
import com.galsalix.common.manager.BaseConstant;
import com.galsalix.common.manager.UserManager;
import com.galsalix.common.util.MD5Utils;
import com.pelledor.mvpframe.R;
import com.pelledor.mvpframe.bean.StatisticalDataEntity;
import com.pelledor.mvpframe.bean.enums.SecondMenuType;
import com.pelledor.mvpframe.bean.event.ChangeTabEvent;
import com.pelledor.mvpframe.ui.camera.GoCameraActivity;
import com.pelledor.mvpframe.ui.find.HotBiologyActivity;
import com.pelledor.mvpframe.ui.project.ProjectListActivity;
import com.pelledor.mvpframe.ui.record.RecordActivity;
import com.pelledor.mvpframe.view.tab.DataGenerator;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 主页面：底部为 首页、发现、识别按钮、鉴别、我的（tabs_group 的第 0~4 个子项），
 * 四个标签页的 Fragment 由 DataGenerator 生成，切换时隐藏/显示。
 * 每次回到本页都取一次统计数据，刷新消息数并通过 EventBus 发给“我的”页。
 */
public class MainActivity extends BaseActivity {

    /**
     * Intent 参数：打开时选中的底部子项序号（0 首页，1 发现，3 鉴别，4 我的）
     */
    public static final String TAB = "tab";

    @BindView(R.id.tab_identify)
    LinearLayout tv_tab_indentify;
    @BindView(R.id.tabs_group)
    RadioGroup mTabRadioGroup;
    @BindView(R.id.tab_home)
    RadioButton tab_home;
    @BindView(R.id.tab_find)
    RadioButton tab_find;
    @BindView(R.id.tab_appraisal)
    RadioButton tab_appraisal;
    @BindView(R.id.tab_mine)
    RadioButton tab_mine;
    @BindView(R.id.tv_message_count)
    TextView tv_message_count;

    /**
     * The RadioGroup listener indexes this array 0 to 3 for home, find, appraisal and mine. These
     * differ from the group's child indices 0, 1, 3 and 4, which showTab takes.
     */
    private Fragment[] mFragments;
    /**
     * Fragment now shown in fl_main_content, or null until the first switch.
     */
    private Fragment mCurrentFragment;

    @Override
    protected int getLayout() {
        return R.layout.activity_main;
    }

    @Override
    protected void initializeData() {
        getHeaderUtil().setHeaderHint();
        EventBus.getDefault().register(this);
        mFragments = DataGenerator.getFragments("");
        // Fragments already in the container, such as ones the system restored, are removed
        // because mFragments holds new instances. Otherwise both copies would sit in
        // fl_main_content.
        FragmentTransaction restored = getSupportFragmentManager().beginTransaction();
        for (Fragment old : getSupportFragmentManager().getFragments()) {
            if (old.getId() == R.id.fl_main_content) {
                restored.remove(old);
            }
        }
        restored.commit();
        // The listener is set before the showTab call below, so the initial setChecked fires it
        // and shows the first fragment.
        mTabRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.tab_home:
                        switchFragment(mFragments[0]);
                        break;
                    case R.id.tab_find:
                        switchFragment(mFragments[1]);
                        break;
                    case R.id.tab_appraisal:
                        switchFragment(mFragments[2]);
                        break;
                    case R.id.tab_mine:
                        switchFragment(mFragments[3]);
                        break;
                }
            }
        });
        // The identify entry is a LinearLayout, not a RadioButton, so it is never checked and the
        // shown fragment stays as it was.
        tv_tab_indentify.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                GoCameraActivity.startIndentify(MainActivity.this);
            }
        });
        showTab(getIntent().getIntExtra(TAB, 0));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A reused activity that receives a new intent reselects its tab. Without the extra it
        // falls back to 0, home.
        showTab(intent.getIntExtra(TAB, 0));
    }

    @Override
    protected void onResume() {
        super.onResume();
        getDataStatistical();
    }

    /**
     * 选中底部第 index 个子项；2 为识别按钮，等同点击它
     */
    public void showTab(int index) {
        // getChildAt gives null for an index outside the children, so nothing happens. Checking an
        // already checked RadioButton fires no change, so reselecting the current tab does
        // nothing. The identify LinearLayout at index 2 gets a click instead, which starts the
        // camera screen.
        View tab = mTabRadioGroup.getChildAt(index);
        if (tab instanceof RadioButton) {
            ((RadioButton) tab).setChecked(true);
        } else if (tab != null) {
            tab.performClick();
        }
    }

    /**
     * 打开首页的二级菜单页面：记录、项目列表、生物百科
     */
    public void showSecondMenu(SecondMenuType type) {
        switch (type) {
            case MENU_TYPE_ROCORD:
                startActivity(new Intent(this, RecordActivity.class));
                break;
            case MENU_TYPE_PROJECT:
                ProjectListActivity.startMyAttentionList(this);
                break;
            case MENU_TYPE_ENCYCLOPEDIA:
                startActivity(new Intent(this, HotBiologyActivity.class));
                break;
        }
    }

    private void switchFragment(Fragment fragment) {
        if (fragment == mCurrentFragment) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (mCurrentFragment != null) {
            transaction.hide(mCurrentFragment);
        }
        // Each fragment is added once and afterwards only hidden or shown, so it keeps its view
        // and state across tab changes.
        if (fragment.isAdded()) {
            transaction.show(fragment);
        } else {
            transaction.add(R.id.fl_main_content, fragment);
        }
        // commit runs later on the main thread, but mCurrentFragment is set now so the next switch
        // hides this fragment.
        transaction.commit();
        mCurrentFragment = fragment;
    }

    /**
     * 取当前用户的统计数据：消息数为 "0" 时隐藏角标
     */
    private void getDataStatistical() {
        UserInfo userInfo = UserManager.getInstance().getUserInfo();
        // Without a logged-in user, no request is sent and the badge keeps its current state.
        if (userInfo == null) {
            return;
        }
        String uid = userInfo.getId();
        HashMap<String, Object> params = new HashMap<>();
        params.put("uid", uid);
        params.put("source", BaseConstant.SOURCE);
        params.put("vcode", MD5Utils.MD5_Params(uid, uid, BaseConstant.SOURCE));
        HttpUtil.getInstance().postFormHttpRequest("https://app-server.example/lifenoteapp/api_v1.4/getStatisticalData.php", params, new BaseObserver<StatisticalDataEntity>() {
            @Override
            public void success(StatisticalDataEntity result) {
                // Only the exact string "0" hides the badge. Any other count, such as "3", is
                // shown as text.
                if ("0".equals(result.getMsgCount())) {
                    tv_message_count.setVisibility(View.GONE);
                } else {
                    tv_message_count.setVisibility(View.VISIBLE);
                    tv_message_count.setText(result.getMsgCount());
                }
                EventBus.getDefault().post(result);
            }

            @Override
            public void fail(String errMsg) {

            }
        });
    }

    /**
     * 其他页面要求切换底部标签（如消息页打开“我的”）
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeTab(ChangeTabEvent event) {
        // MAIN mode delivers the event on the UI thread even when it was posted from a background
        // thread, which showTab needs because it touches views.
        showTab(event.getTabIndex());
    }

    @Override
    protected void onDestroy() {
        // Unregistering here makes the bus drop its reference to this destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
