/*
 * A fragment form of the project list that adds a back button, an add-project button, a third tab
 * for projects the user created, status labels on rows, and reloads driven by EventBus events
 * about project changes. onActivityCreated sets the layout, registers with EventBus, builds the
 * adapter and listeners, creates the presenter, and then checks the first tab, whose listener
 * issues the first request. getAttentionList maps mType to one of three presenter calls, and
 * getProjectListSucc fills the adapter. The location client is released in onDestroyView, while
 * the EventBus registration is dropped in onDestroy.
 */
package com.pelledor.mvpframe.ui.project;

import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.galsalix.common.adapter.RvBaseAdapter;
import com.galsalix.common.adapter.RvBaseHolder;
import com.galsalix.common.base.BaseFragment;
import com.galsalix.common.listener.NoDoubleClickListener;
import com.galsalix.common.util.GlideImageLoadUtils;
import com.galsalix.common.util.Toasts;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.pelledor.mvpframe.R;
import com.pelledor.mvpframe.bean.RecordBean;
import com.pelledor.mvpframe.bean.event.ProjectAddLeaveEvent;
import com.pelledor.mvpframe.core.view.ProjectListView;
import com.pelledor.mvpframe.presenter.ProjectListPresenter;
import com.mirevio.project.ProjectAddActivity;
import com.mirevio.project.entity.ProjectEntity;
import com.mirevio.project.entity.event.ProjectAddModifyEvent;
import com.mirevio.project.enums.ProjectStatus;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ProjectListFragment extends BaseFragment implements ProjectListView{

    /**
     * Created in getLocation and released in onDestroyView, so it does not outlive the fragment's
     * view.
     */
    public AMapLocationClient mlocationClient;

    @BindView(R.id.load_more_list_view_ptr_frame)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_header_add)
    ImageView tv_header_add;
    @BindView(R.id.et_input)
    EditText searchBox;
    @BindView(R.id.iv_clear)
    ImageView iv_clear;
    @BindView(R.id.tv_search)
    TextView tvSearch;
    @BindView(R.id.tabs_group)
    RadioGroup tabs_group;
    @BindView(R.id.tv_message)
    TextView tv_message;

    /**
     * Holds every row shown. Page one replaces its data, later pages append, and its full list
     * drives the empty message.
     */
    RvBaseAdapter recordAdapter ;

    /**
     * Used only for its page size, which decides whether load-more stays enabled.
     */
    RecordBean recordBean = new RecordBean();
    private ProjectListPresenter projectListPresenter;

    /**
     * Chooses which presenter call getAttentionList makes. The value 3 also makes rows show the
     * open label and route taps by review status.
     */
    private int mType = 0;//0：添加的项目，2全部项目，3我创建的项目

    /**
     * Re-read from the search box on every request, including load-more pages.
     */
    private String mSearchStr = "";

    private String mLatitude = "";//所在经纬度
    private String mLongitude = "";//所在经纬度

    public AMapLocationClientOption mLocationOption = null;


    /**
     * The presenter is created before the first tab is checked, because the tab listener calls
     * getAttentionList straight away. The EventBus registration made here is undone in onDestroy.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setView(R.layout.fragment_project_lay);
        EventBus.getDefault().register(this);
        init();
        initListener();
        projectListPresenter = new ProjectListPresenter(this);
        ((RadioButton)(tabs_group.getChildAt(0))).setChecked(true);

        getLocation();
    }


    /**
     * On API 19 and above the custom header gets a top margin equal to the status bar height. Its
     * layout params are cast to RelativeLayout.LayoutParams, so the header must sit inside a
     * RelativeLayout.
     */
    private void init() {

        //android版本大于等于4.4以上
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT){
            RelativeLayout id_header_custom_layout = (RelativeLayout) getView().findViewById(R.id.id_header_custom_layout);; // 自定义titleBar布局控件
            RelativeLayout.LayoutParams id_header_custom_layoutParams = (RelativeLayout.LayoutParams) id_header_custom_layout.getLayoutParams();
            id_header_custom_layoutParams.setMargins(0,getStatusBarHeight(),0,0);
            id_header_custom_layout.setLayoutParams(id_header_custom_layoutParams);
        }


        // Unlike the activity's rows, these rows also carry a status label and an open label.
        recordAdapter = new RvBaseAdapter<ProjectEntity>(R.layout.item_project_lay) {
            @Override
            public void convert(RvBaseAdapter adapter, RvBaseHolder holder, ProjectEntity bean, int position) {
                ImageView iv_project_logo = (ImageView) holder.getView(R.id.iv_project_logo);
                TextView iv_project_name = (TextView) holder.getView(R.id.iv_project_name);
                TextView tv_project_status = (TextView) holder.getView(R.id.tv_project_status);
                TextView tv_project_open = (TextView) holder.getView(R.id.tv_project_open);
                // The status label is always shown. The open label appears only on the created tab
                // (mType 3) and only for projects that are not open.
                tv_project_status.setVisibility(View.VISIBLE);
                GlideImageLoadUtils.loadAvatar(iv_project_logo,bean.getPic());
                iv_project_name.setText(bean.getTitle());

                if (mType == 3) {
                    if (bean.isopen())
                        tv_project_open.setVisibility(View.GONE);
                    else
                        tv_project_open.setVisibility(View.VISIBLE);
                } else {
                    tv_project_open.setVisibility(View.GONE);
                }

                // The matched status supplies the label text and also drives the click routing
                // below.
                ProjectStatus projectStatus = ProjectStatus.match(bean.getCkstatus_key());

                tv_project_status.setText(projectStatus.getName());
                // mType is read when the row is tapped, not when it is bound. On the created tab,
                // a project under review only shows a toast, a passed or finished one opens the
                // detail screen, a failed one opens the edit screen, and any other status does
                // nothing. Every other tab opens the detail screen.
                holder.getRootView().setOnClickListener(view -> {
                        if(mType == 3) {
                            switch (projectStatus) {
                                case PRO_STATUS_REVIEW:
                                    Toasts.showToastLong(getActivity(), "项目审核中");
                                    break;
                                case PRO_STATUS_PASS:
                                case PRO_STATUS_FINISH:
                                    ProjectDetailActivity.showProjectDetail(getActivity(), bean.getId());
                                    break;
                                case PRO_STATUS_FAIL://审核失败，可编辑
                                    ProjectAddActivity.editProject(getActivity(), bean.getId());
                                    break;
                            }
                        } else {
                            ProjectDetailActivity.showProjectDetail(getActivity(), bean.getId());
                        }
                    });
            }
        };

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(recordAdapter);
    }

    /**
     * An empty listener on the root makes it clickable, so taps on blank areas are consumed by
     * this view and do not reach views beneath it.
     */
    private void initListener() {
        getView().setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {

            }
        });
        iv_back.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                // Back is handed to the host activity's own back handling.
                getActivity().onBackPressed();
            }
        });
        iv_clear.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                searchBox.setText("");
                getAttentionList(true);
            }
        });
        tvSearch.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                getAttentionList(true);
            }
        });
        tv_header_add.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                ProjectAddActivity.addProject(getActivity());
            }
        });
        tabs_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Ids other than the three handled tabs leave mType and the list unchanged.
                switch (i) {
                    case R.id.tab_add:
                        mType = 0;
                        getAttentionList(true);
                        break;
                    case R.id.tab_nearby:
                        mType = 2;
                        getAttentionList(true);
                        break;
                    case R.id.tab_my_create:
                        mType = 3;
                        getAttentionList(true);
                        break;
                }
            }
        });

        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                getAttentionList(false);
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                getAttentionList(true);
            }
        });
        attachSearch();
    }

    /**
     * Only toggles the clear icon with the box's emptiness; typing sends no request.
     */
    private void attachSearch() {
        searchBox.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s.toString())) {
                    iv_clear.setVisibility(View.GONE);
                } else {
                    iv_clear.setVisibility(View.VISIBLE);
                }
            }
        });

    }

    /**
     * 初始化定位
     */

    private void getLocation() {
        // A client that cannot be constructed is rethrown unchecked rather than leaving
        // mlocationClient null.
        try {
            //初始化client
            mlocationClient = new AMapLocationClient(getActivity());
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        mLocationOption = new AMapLocationClientOption();
        // 设置定位监听
        mlocationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation amapLocation) {
                // Only a non-null result with error code 0 updates the coordinate strings; a
                // failure is logged and the earlier values stay.
                if (amapLocation != null) {
                    if (amapLocation.getErrorCode() == 0) {
                        //定位成功回调信息，设置相关消息
                        amapLocation.getLocationType();//获取当前定位结果来源
                        amapLocation.getLatitude();//获取纬度
                        amapLocation.getLongitude();//获取经度
                        amapLocation.getAccuracy();//获取精度信息
                        mLatitude = amapLocation.getLatitude()+"";
                        mLongitude = amapLocation.getLongitude()+"";
                    } else {
                        //定位失败时，可通过ErrCode（错误码）信息来确定失败的原因，errInfo是错误信息。
                        Log.e("AmapError", "location Error, ErrCode:"
                                + amapLocation.getErrorCode() + ", errInfo:"
                                + amapLocation.getErrorInfo());
                    }
                }
            }
        });
        //设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。

        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置定位间隔,单位毫秒
        mLocationOption.setInterval(2000);
        //给定位client配置定位参数
        mlocationClient.setLocationOption(mLocationOption);

        //启动定位
        mlocationClient.startLocation();
    }


    /**
     * Each of the three known mType values maps to its own presenter call, and any other value
     * sends no request. None of these calls passes coordinates.
     */
    public void getAttentionList(boolean isFirstPage) {
        mSearchStr = searchBox.getText().toString();
        if (mType == 2)
            projectListPresenter.getAllProjectList(isFirstPage, mSearchStr);
        else if (mType == 0)
            projectListPresenter.getAddProjectList(isFirstPage, mSearchStr);
        else if (mType == 3)
            projectListPresenter.getMyProjectList(isFirstPage, mSearchStr);
    }


    /**
     * Returns early when the message view is null, so a reply that arrives with no bound view
     * changes nothing here.
     */
    private void messageIsEmpty(List list){
        if (tv_message == null){
            return;
        }
        if(list==null||list.size()==0){
            tv_message.setVisibility(View.VISIBLE);
        }else{
            tv_message.setVisibility(View.GONE);
        }
    }

    /**
     * The null check lets a reply that arrives with no bound refresh layout skip the animation
     * work and still update the adapter. A page shorter than the page size disables load-more:
     * with a page size of 10, 7 items turn it off while 10 keep it on. Page one replaces the data
     * and later pages append.
     */
    @Override
    public void getProjectListSucc(List<ProjectEntity> list, boolean isFirstPage) {
        if (mRefreshLayout != null) {
            if (isFirstPage) {
                mRefreshLayout.finishRefresh();
            } else {
                mRefreshLayout.finishLoadMore();
            }
            if (list.size()<recordBean.getPagesize()) {
                mRefreshLayout.setEnableLoadMore(false);
            }else {
                mRefreshLayout.setEnableLoadMore(true);
            }
        }
        if(isFirstPage){
            recordAdapter.setDatas(list);
        }else{
            recordAdapter.addDatas(list);
        }
        messageIsEmpty(recordAdapter.getDatas());
    }

    /**
     * Looks up the platform's status_bar_height dimension and returns its size in pixels.
     */
    private int getStatusBarHeight() {
        int result = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        result = getResources().getDimensionPixelSize(resourceId);
        return result;
    }

    /**
     * Reloads page one on the main thread when an add-leave event is posted. It receives events
     * only while the registration from onActivityCreated is in force.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void needRefresh(ProjectAddLeaveEvent event) {
        getAttentionList(true);
    }

    /**
     * Same reload for add-or-modify events; EventBus chooses the handler by parameter type, so
     * both methods can share one name.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void needRefresh(ProjectAddModifyEvent event) {
        getAttentionList(true);
    }

    /**
     * Stops updates and frees the client before the view goes away; setting it to null keeps a
     * later pass from touching it.
     */
    @Override
    public void onDestroyView() {
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
            mlocationClient = null;
        }
        super.onDestroyView();
    }

    /**
     * Pairs with the register call in onActivityCreated; the bus keeps its subscribers referenced
     * until they unregister.
     */
    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
