/*
 * Shows one project's detail screen, starting from the project id carried in the launching Intent.
 * It fetches the project info from the server, then fills the logo and title, builds a five-tab
 * pager once and writes counts into the tab badges. It also shows the join/leave and edit controls
 * depending on project status and ownership. The activity registers with EventBus in
 * initializeData and unregisters in onDestroy; record-add, record-delete and data-refresh events
 * trigger a re-fetch, and join/leave and delete results are posted as events. mProjectInfo stays
 * null until the first fetch succeeds, so most click handlers return early before then.
 */
package com.pelledor.mvpframe.ui.project;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.galsalix.common.base.BaseActivity;
import com.galsalix.common.bean.UserInfo;
import com.galsalix.common.dialog.DialogUtils;
import com.galsalix.common.dialog.listener.DialogComfirmListener;
import com.galsalix.common.http.HttpUtil;
import com.galsalix.common.http.http.BaseObserver;
import com.galsalix.common.listener.NoDoubleClickListener;
import com.galsalix.common.manager.BaseConstant;
import com.galsalix.common.manager.UserManager;
import com.galsalix.common.util.GlideImageLoadUtils;
import com.galsalix.common.util.MD5Utils;
import com.google.android.material.tabs.TabLayout;
import com.pelledor.mvpframe.R;
import com.pelledor.mvpframe.bean.ProjectAddEtity;
import com.pelledor.mvpframe.bean.event.ProjectAddLeaveEvent;
import com.pelledor.mvpframe.bean.event.ProjectDataRefreshEvent;
import com.pelledor.mvpframe.bean.event.UpdateAddEvent;
import com.pelledor.mvpframe.ui.news.NewsListActivity;
import com.pelledor.mvpframe.ui.project.fragment.ProjectAppraiserFragment;
import com.pelledor.mvpframe.ui.project.fragment.ProjectBiologyFragment;
import com.pelledor.mvpframe.ui.project.fragment.ProjectEmptyFragment;
import com.pelledor.mvpframe.ui.project.fragment.ProjectObserverFragment;
import com.pelledor.mvpframe.ui.project.fragment.ProjectRecordFragment;
import com.mirevio.project.MyProjectRecordActivity;
import com.mirevio.project.ProjectAddActivity;
import com.mirevio.project.entity.ProjectInfoEntity;
import com.mirevio.project.entity.event.ProjectAddModifyEvent;
import com.mirevio.project.entity.event.ProjectDetailRefreshEvent;
import com.mirevio.project.entity.event.ProjectRecordAddEvent;
import com.mirevio.project.entity.event.ProjectRecordDelEvent;
import com.mirevio.reslibrary.Constant;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ProjectDetailActivity extends BaseActivity {

    @BindView(R.id.iv_project_logo)
    ImageView iv_project_logo;
    @BindView(R.id.tv_project_title)
    TextView tv_project_title;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.view_pager)
    ViewPager viewPager;

    @BindView(R.id.tab_project_map)
    View tabProjectMap;
    @BindView(R.id.tv_add_leave)
    TextView tvAddLeave;
    @BindView(R.id.tv_news)
    TextView tvNews;
    @BindView(R.id.tv_about)
    TextView tvAbout;
    @BindView(R.id.tv_my_reocrd)
    TextView tv_my_reocrd;
    @BindView(R.id.tv_del)
    TextView tv_del;
    /**
     * Badge views taken from the custom tab views in initTab; they stay null until initTab has
     * run, so the fetch callback must build the tabs before writing counts into them.
     */
    private TextView tvRecordNum;
    private TextView tvBiologyNum;
    private TextView tvObseverNum;
    private TextView tvAppraiserNum;

    private String mProjectId;
    private ProjectInfoEntity mProjectInfo;
    /**
     * Copied from the project info on every successful fetch; isCanOption compares it with "2", so
     * it reads as false while it is still null.
     */
    private String mStatus;
    /**
     * Indexed by tab position, so its length must match the adapter count of 5; the entry at index
     * 2 belongs to the map tab, whose title view is hidden.
     */
    private String[] mTabTitles ={"观察记录","物种","地图","观察者","鉴别者信息"};
    /**
     * Lets later re-fetches skip rebuilding the adapter and tab views; a refresh then only updates
     * the header text and the badge numbers.
     */
    private boolean isInitTab=false;

    /**
     * The extra key "projectId" must match the key read in initializeData, or mProjectId would be
     * null and every request would send a null id.
     */
    public static void showProjectDetail(Context context , String projectId)
    {
        Intent intent=new Intent(context,ProjectDetailActivity.class);
        intent.putExtra("projectId",projectId);
        context.startActivity(intent);
    }
    @Override
    protected int getLayout() {
        return R.layout.activity_project_detail_lay;
    }

    @Override
    protected void initializeData() {
        // Registered before the first fetch so refresh events posted while this screen is alive
        // are received; the matching unregister is in onDestroy.
        EventBus.getDefault().register(this);
        mProjectId=getIntent().getStringExtra("projectId");
        getHeaderUtil().setLeftBack().setHeaderBg(R.color.transparent);
        initListener();
        // Asynchronous: the header, tabs and buttons are filled only in the success callback, not
        // when this call returns.
        getProjectInfo();
    }

    private void initListener()
    {
        // The map entry is a separate clickable view, not a pager page; it opens the map screen
        // with the already loaded project info.
        tabProjectMap.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if (mProjectInfo==null)return;
                ProjectMapActivity.startProjectMap(ProjectDetailActivity.this,mProjectInfo);
            }
        });
        tvAddLeave.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                showAddLeaveDialog();
            }
        });
        tvNews.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                boolean isCreate=isCreater();
                // Needs only mProjectId, so unlike the other handlers it works before the project
                // info has loaded.
                NewsListActivity.showProjectNewsActivity(ProjectDetailActivity.this,mProjectId,true);
            }
        });
        tvAbout.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if (mProjectInfo==null)return;
                ProjectAboutActivity.showProjectAboutActivity(ProjectDetailActivity.this,mProjectInfo);

            }
        });
        tv_my_reocrd.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if (mProjectInfo==null)return;
                // Passes isCanOption so the record screen receives the same status check ("2")
                // that decides whether the join/leave button is shown here.
                MyProjectRecordActivity.showMyProjectRecordActivity(ProjectDetailActivity.this,mProjectInfo,isCanOption());

            }
        });
        tv_del.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if (mProjectInfo==null)return;
                showDelProjectDialog();
            }
        });
    }

    private void showDelProjectDialog() {
        DialogUtils.getInstance(this).setContent("确定要删除该项目吗")
                .showDialog("确定", "取消", new DialogComfirmListener() {
                    @Override
                    public void comfirm() {
                        delProject();
                    }

                    @Override
                    public void cancle() {

                    }
                });
    }

    private void showAddLeaveDialog() {
        // The prompt depends on the current membership: an isadd of "1" gives the leave prompt,
        // and any other value, including null, gives the join prompt. Both paths send the same
        // request, and the server response decides the new state.
        if (mProjectInfo==null)return;
        String content="确定要加入这个项目吗";
        if ("1".equals(mProjectInfo.getIsadd())){
            content="确定要离开这个项目吗";
        }
        DialogUtils.getInstance(this).setContent(content)
                .showDialog("确定", "取消", new DialogComfirmListener() {
                    @Override
                    public void comfirm() {
                        addLeaveProject();
                    }

                    @Override
                    public void cancle() {

                    }
                });
    }

    private void initInfo() {
        GlideImageLoadUtils.loadAvatar(iv_project_logo,mProjectInfo.getPic());
        tv_project_title.setText(mProjectInfo.getTitle());
    }

    private void initTab(){
        if (isInitTab)return;
        isInitTab=true;
        // Fragments are created through getTabFragment when the pager first needs each position;
        // the count of 5 must stay equal to the length of mTabTitles.
        FragmentPagerAdapter fragmentPagerAdapter=new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return getTabFragment(position);
            }

            @Override
            public int getCount() {
                return 5;
            }
        };
        viewPager.setAdapter(fragmentPagerAdapter);
        // Creates one tab per adapter page. Passing false turns off automatic refreshing of the
        // tabs when the adapter changes, which is why the custom views set below are not replaced.
        tabLayout.setupWithViewPager(viewPager,false);
        // Each tab gets a custom view, and its badge is kept by position: 0 records, 1 species, 3
        // observers, 4 appraisers. Position 2 stores no badge.
        for (int i=0;i<fragmentPagerAdapter.getCount();i++)
        {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            tab.setCustomView(R.layout.item_project_tab_lay);
            TextView tvNum = tab.getCustomView().findViewById(R.id.tv_tab_num);
            ImageView ivIcon = tab.getCustomView().findViewById(R.id.tv_tab_icon);
            TextView tvTitle = tab.getCustomView().findViewById(R.id.tv_tab_title);
            if (i==0)
            {
                tvRecordNum=tvNum;
            }else if (i==1)
            {
                tvBiologyNum=tvNum;
            }else if (i==3)
            {
                tvObseverNum=tvNum;
            }
            else if (i==4)
            {
                tvAppraiserNum=tvNum;
            }
            // The map tab shows neither icon nor title. Every other tab forces its number visible,
            // and every badge starts at "0" until the counts arrive.
            if (i==2)
            {   ivIcon.setVisibility(View.GONE);
                tvTitle.setVisibility(View.GONE);
            }else {
                tvNum.setVisibility(View.VISIBLE);
            }
            tvNum.setText("0");
            tvTitle.setText(mTabTitles[i]);

        }
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Keeps the pager on the same index as the tab the user selects.
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * Positions 0 to 4 map one-to-one onto the tab order, and any other value falls back to a
     * record fragment; every call creates a new instance.
     */
    private Fragment getTabFragment(int position) {
        if (position==0)
        {
            return new ProjectRecordFragment();
        }else if (position==1)
        {
            return new ProjectBiologyFragment();
        }else if (position==2)
        {
            return new ProjectEmptyFragment();
        }else if (position==3)
        {
            return new ProjectObserverFragment();
        }else if (position==4)
        {
            return new ProjectAppraiserFragment();
        }
        return new ProjectRecordFragment();
    }

    private void setAddBtnText()
    {
        if (tvAddLeave==null)return;
        // Expects mProjectInfo to be loaded; it is called only from the fetch and join/leave
        // success callbacks. For example, an isadd of "1" shows the leave label, and "0" or null
        // shows the join label.
        if ("1".equals(mProjectInfo.getIsadd()))
        {
            tvAddLeave.setText("离开");
        }else {
            tvAddLeave.setText("加入");
        }
    }
    public void delProject()
    {
        UserInfo userInfo=UserManager.getInstance().getUserInfo();
        Map<String,Object> params=new HashMap<>();
        params.put("uid",userInfo.getId());
        params.put("projectid",mProjectId);
        params.put("source", BaseConstant.SOURCE);
        // Built as MD5(MD5(projectId)) + MD5(SOURCE) + projectId, using BaseConstant.SOURCE. The
        // join and info requests instead sign their uid, id and source through MD5_Params.
        params.put("vcode",MD5Utils.MD5(MD5Utils.MD5(mProjectId))+MD5Utils.MD5(BaseConstant.SOURCE)+mProjectId);
        HttpUtil.getInstance().postFormHttpRequest("https://api.backend.example/lifenoteapp/api_v1.4/projectDel.php", params, new BaseObserver<Object>(ProjectDetailActivity.this) {
            @Override
            public void success(Object object) {
                // Posts ProjectAddModifyEvent and then closes the screen. This activity also
                // receives that event in needRefresh, but that handler only calls finish when
                // isOpen() is true.
                EventBus.getDefault().post(new ProjectAddModifyEvent());
                finish();
            }

            @Override
            public void fail(String msg) {

            }
        });
    }
    private void addLeaveProject()
    {
        Map<String,Object> params=new HashMap<>();
        String uid=UserManager.getInstance().getUserInfo().getId();
        params.put("uid",uid);
        params.put("pid",mProjectId);
        params.put("source",com.mirevio.reslibrary.Constant.SOURCE);
        params.put("vcode",MD5Utils.MD5_Params(uid,mProjectId,com.mirevio.reslibrary.Constant.SOURCE));
        // The same request toggles membership, so the response's isadd replaces the local flag
        // instead of the client flipping it.
        HttpUtil.getInstance().postFormHttpRequest("https://api.backend.example/lifenoteapp/api_v1.4/joinProject.php", params, new BaseObserver<ProjectAddEtity>(ProjectDetailActivity.this) {
            @Override
            public void success(ProjectAddEtity projectAddEtity) {
                mProjectInfo.setIsadd(projectAddEtity.getIsadd());
                setAddBtnText();
                // The button text is updated before the event is posted, so listeners run after
                // the local state already matches the server.
                EventBus.getDefault().post(new ProjectAddLeaveEvent());
            }

            @Override
            public void fail(String msg) {

            }
        });

    }
    public boolean isAddProject()
    {
        // Only "1" counts as joined, and an unloaded project always reads as not joined.
        if (mProjectInfo==null)return false;
        if ("1".equals(mProjectInfo.getIsadd()))
        {
            return true;
        }
        return false;
    }
    private void getProjectInfo()
    {
        Map<String ,Object > params=new HashMap<>();
        String uid=UserManager.getInstance().getUserInfo().getId();
        params.put("uid",uid);
        params.put("pid",mProjectId);
        params.put("source", Constant.SOURCE);
        params.put("vcode",MD5Utils.MD5_Params(uid,mProjectId,com.mirevio.reslibrary.Constant.SOURCE));
        HttpUtil.getInstance().postFormHttpRequest("https://api.backend.example/lifenoteapp/api_v1.4/getProjectInfo.php", params, new BaseObserver<ProjectInfoEntity>(ProjectDetailActivity.this) {
            @Override
            public void success(ProjectInfoEntity projectInfoEntity) {
                // The order matters here. The info and status are stored first because initInfo,
                // initTab and isCanOption read them, and initTab must run before the badge lines
                // because it assigns those views.
                mProjectInfo=projectInfoEntity;
                mStatus = mProjectInfo.getStatus();
                initInfo();
                initTab();
                // The join/leave button is made visible only for status "2"; nothing here hides it
                // again on a later fetch.
                if (isCanOption())
                {
                    if (tvAddLeave!=null){
                        tvAddLeave.setVisibility(View.VISIBLE);
                    }
                }
                setAddBtnText();
                // Concatenating with "" turns the numeric counts into text for setText.
                tvRecordNum.setText(""+mProjectInfo.getCountInfo().getRecordCount());
                tvBiologyNum.setText(""+mProjectInfo.getCountInfo().getSpeciesCount());
                tvObseverNum.setText(""+mProjectInfo.getCountInfo().getGuanchaUserCount());
                tvAppraiserNum.setText(""+mProjectInfo.getCountInfo().getJiandingCount());
                if (isCreater())
                {
                    // The edit action is offered only to the project's creator, and only while
                    // isopen() is false.
                    if (!mProjectInfo.isopen())
                    getHeaderUtil().setHeaderRightTextColor(R.color.color_FFFFFF).setHeaderRightText("编辑",new NoDoubleClickListener(){

                        @Override
                        public void onNoDoubleClick(View v) {
                            ProjectAddActivity.modifyProject(ProjectDetailActivity.this,mProjectId);
                        }
                    });
                }
                // Posted after every successful load, including re-fetches triggered by the events
                // below.
                EventBus.getDefault().post(new UpdateAddEvent());
            }

            @Override
            public void fail(String msg) {

            }
        });
    }

    public String getProjectId() {
        return mProjectId;
    }

    public boolean isCanOption()
    {
        if ("2".equals(mStatus))
        {
            return true;
        }
        return false;
    }
    public boolean isCreater()
    {
        if (mProjectInfo==null)return false;
        // Compares the logged-in user's id with the project owner's uid; the logged-in user info
        // must exist or this call throws.
        if (UserManager.getInstance().getUserInfo().getId().equals(mProjectInfo.getUid()))
        {
            return true;
        }
        return false;
    }
    /**
     * The three refreshRecordEvent overloads are told apart by parameter type, because EventBus
     * routes each posted event by its class. Each overload runs on the main thread, since it
     * touches views through the fetch.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshRecordEvent(ProjectRecordAddEvent recordAddEvent)
    {
        getProjectInfo();
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshRecordEvent(ProjectDataRefreshEvent dataRefreshEvent)
    {
        getProjectInfo();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshRecordEvent(ProjectRecordDelEvent projectRecordDelEvent)
    {
        getProjectInfo();
        // After a record is deleted, the screen re-fetches its own data and also posts
        // ProjectDetailRefreshEvent, so other subscribers can refresh too.
        EventBus.getDefault().post(new ProjectDetailRefreshEvent());
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void needRefresh(ProjectAddModifyEvent projectAddModifyEvent)
    {
        // Closes only for events that report an open project; for example, the event posted by
        // delProject closes this screen only when its isOpen() returns true.
        if (projectAddModifyEvent.isOpen())
        {
            finish();
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering keeps EventBus from delivering events to, and holding on to, a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean isContentTop() {
        return true;
    }
}
