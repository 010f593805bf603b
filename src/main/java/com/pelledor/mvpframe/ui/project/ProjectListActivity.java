/*
 * Shows a searchable, paged list of projects under two tabs: the user's added projects and nearby
 * projects. Tab changes, the search button, the clear icon and pull-to-refresh all lead to
 * getAttentionList, which reads the search box and mType and asks ProjectListPresenter for a page.
 * The presenter answers through getProjectListSucc, which replaces or appends the adapter data and
 * ends the refresh or load-more animation. A location client started during setup keeps mLatitude
 * and mLongitude current, and only the nearby tab sends them. The client is stopped and released
 * in onDestroy.
 */
package com.pelledor.mvpframe.ui.project;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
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
import com.galsalix.common.base.BaseActivity;
import com.galsalix.common.listener.NoDoubleClickListener;
import com.galsalix.common.util.GlideImageLoadUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.pelledor.mvpframe.R;
import com.pelledor.mvpframe.bean.RecordBean;
import com.pelledor.mvpframe.core.view.ProjectListView;
import com.pelledor.mvpframe.presenter.ProjectListPresenter;
import com.mirevio.project.entity.ProjectEntity;

import java.util.List;

public class ProjectListActivity extends BaseActivity implements ProjectListView{

    /**
     * Created in getLocation, then stopped, destroyed and set to null in onDestroy.
     */
    public AMapLocationClient mlocationClient;


    @BindView(R.id.load_more_list_view_ptr_frame)
    SmartRefreshLayout mRefreshLayout;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;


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
     * Holds every row shown. Page one replaces its data and later pages are appended, and its
     * whole list decides whether the empty message shows.
     */
    RvBaseAdapter recordAdapter ;
    /**
     * Used only for its page size, which getProjectListSucc compares with each returned page.
     */
    RecordBean recordBean = new RecordBean();
    private ProjectListPresenter projectListPresenter;

    /**
     * Only the value 2 switches getAttentionList to the request that carries coordinates; any
     * other value uses the plain search request.
     */
    private int mType = 0;//0：添加的项目，2附近项目

    /**
     * Re-read from the search box on every request, so a load-more page uses whatever text the box
     * holds at that moment, not the text that produced page one.
     */
    private String mSearchStr = "";

    /**
     * Empty until the first successful fix, then the decimal string of the double, for example
     * 31.2 becomes "31.2".
     */
    private String mLatitude = "";//所在经纬度
    private String mLongitude = "";//所在经纬度

    /**
     * Set to high-accuracy mode with a 2000 ms interval in getLocation before it is handed to the
     * client.
     */
    public AMapLocationClientOption mLocationOption = null;

    /**
     * Starts the screen with no extras; the list's state comes only from the tabs and the search
     * box.
     */
    public static void startMyAttentionList(Context context) {
        Intent intent = new Intent(context, ProjectListActivity.class);
        context.startActivity(intent);
    }


    /**
     * Order matters here. The adapter and listeners are set up first, then the presenter, and only
     * then is the first tab checked. Checking it fires the tab listener, which calls
     * getAttentionList and needs the presenter. Location starts last, so a first request for the
     * added tab does not wait for a fix.
     */
    @Override
    protected void initializeData() {
        init();
        initListener();
        projectListPresenter = new ProjectListPresenter(this);
        ((RadioButton)(tabs_group.getChildAt(0))).setChecked(true);

        getLocation();
    }


    /**
     * Sets the header title and attaches a vertical list whose rows show each project's picture
     * and title.
     */
    private void init() {
        getHeaderUtil().setHeaderTitle("项目列表");


        // Binds one project row. A click opens the project's detail by its id.
        recordAdapter = new RvBaseAdapter<ProjectEntity>(R.layout.item_project_lay) {
            @Override
            public void convert(RvBaseAdapter adapter, RvBaseHolder holder, ProjectEntity bean, int position) {
                ImageView iv_project_logo = (ImageView) holder.getView(R.id.iv_project_logo);
                TextView iv_project_name = (TextView) holder.getView(R.id.iv_project_name);
                GlideImageLoadUtils.loadAvatar(iv_project_logo,bean.getPic());
                iv_project_name.setText(bean.getTitle());
                // The click listener is set again on every bind, so a recycled row opens the
                // project it currently shows rather than the one it showed before.
                holder.getRootView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(ProjectListActivity.this, ProjectDetailActivity.class);
                        intent.putExtra("projectId",bean.getId());
                        startActivity(intent);
                    }
                });
            }
        };

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(recordAdapter);
    }

    /**
     * Clear and search reload page one, a tab change sets mType and reloads page one, pull-down
     * reloads page one, and pull-up asks for the next page.
     */
    private void initListener() {
        iv_clear.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                // Emptying the box also hides the clear icon through the watcher in attachSearch,
                // and the reload then reads the empty text.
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
        tabs_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Ids other than the two handled tabs are ignored, so mType and the list stay
                // unchanged.
                switch (i) {
                    case R.id.tab_add:
                        mType = 0;
                        getAttentionList(true);
                        break;
                    case R.id.tab_nearby:
                        mType = 2;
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
     * Only toggles the clear icon, which is visible while the box holds text and gone when it is
     * empty. Typing sends no request; searching waits for the search button.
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
        // A client that cannot be constructed is rethrown unchecked, so setup fails instead of
        // continuing with a null mlocationClient.
        try {
            //初始化client
            mlocationClient = new AMapLocationClient(this);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        mLocationOption = new AMapLocationClientOption();
        // 设置定位监听
        mlocationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation amapLocation) {
                // Only a non-null result with error code 0 updates the coordinates. A failure is
                // logged and the last good coordinates stay in place, or stay empty if no fix has
                // arrived yet.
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

    @Override
    protected int getLayout() {
        return R.layout.activity_project_lay;
    }

    /**
     * Stops updates and frees the location client; setting it to null keeps a second pass from
     * touching a destroyed client.
     */
    @Override
    protected void onDestroy() {
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
            mlocationClient = null;
        }
        super.onDestroy();
    }



    /**
     * isFirstPage true requests the first page and false requests the next one. With mType 2 the
     * call also carries the current coordinates, which are empty strings before the first fix, and
     * false as its last argument.
     */
    public void getAttentionList(boolean isFirstPage) {
        mSearchStr = searchBox.getText().toString();
        if (mType == 2)
            projectListPresenter.getProjectList(isFirstPage, mSearchStr,mLatitude,mLongitude,false);
        else
            projectListPresenter.getProjectList(isFirstPage, mSearchStr);
    }


    /**
     * Shows the empty-state message when the list is null or has no items, and hides it otherwise.
     */
    private void messageIsEmpty(List list){
        if(list==null||list.size()==0){
            tv_message.setVisibility(View.VISIBLE);
        }else{
            tv_message.setVisibility(View.GONE);
        }
    }

    /**
     * Ends the animation that matches the request, then disables load-more when the page is
     * shorter than the page size. With a page size of 10, a page of 7 means no more pages, while
     * exactly 10 keeps load-more on even if the next page comes back empty. Page one replaces the
     * adapter data and later pages append; the empty message is judged on the whole adapter list,
     * not only this page.
     */
    @Override
    public void getProjectListSucc(List<ProjectEntity> list, boolean isFirstPage) {
        if (isFirstPage) {
            mRefreshLayout.finishRefresh();
        } else {
            mRefreshLayout.finishLoadMore();
        }
        if (list.size() < recordBean.getPagesize()) {
            mRefreshLayout.setEnableLoadMore(false);
        } else {
            mRefreshLayout.setEnableLoadMore(true);
        }
        if (isFirstPage) {
            recordAdapter.setDatas(list);
        } else {
            recordAdapter.addDatas(list);
        }
        messageIsEmpty(recordAdapter.getDatas());
    }

}
