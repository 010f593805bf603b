/*
 * Lists the user's projects in a pull-to-refresh RecyclerView. initializeData binds views,
 * attaches the refresh listener, creates the presenter and asks for a first, refreshing load.
 * Pull-down and load-more both go through getRecordDraftList, and recordListSucc either replaces
 * or appends adapter rows and toggles the empty message. Each row's options icon opens a popup
 * whose delete entry calls delRecord.
 */
package com.mirevio.project;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galsalix.common.adapter.RvBaseAdapter;
import com.galsalix.common.adapter.RvBaseHolder;
import com.galsalix.common.base.BaseActivity;
import com.galsalix.common.listener.NoDoubleClickListener;
import com.galsalix.common.util.RefreshHelper;
import com.galsalix.common.widget.CommonPopupWindow;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.mirevio.project.entity.ProjectEntity;
import com.mirevio.project.presenter.MyProjectPresenter;
import com.mirevio.project.view.MyProjectView;

import java.util.ArrayList;
import java.util.List;

public class MyProjectActivity extends BaseActivity implements MyProjectView {
    TextView tvMessage;
    RecyclerView rvRecordPics;
    SmartRefreshLayout mRefreshLayout;
    private RvBaseAdapter<ProjectEntity> rvAdapter;
    private MyProjectPresenter recordPresenter;
    private RefreshHelper mRefreshHelper;
    private CommonPopupWindow chooseMerchantNumber;
    private int mPage = 1;

    @Override
    protected int getLayout() {
        return R.layout.activity_my_project_record;
    }

    @Override
    protected void initializeData() {
        //初始化控件
        init();
        //设置监听事件
        initListener();

        recordPresenter = new MyProjectPresenter(this);
        // true makes the first load a refresh, so recordListSucc replaces the adapter's rows
        // rather than appending.
        getRecordDraftList(true);
    }

    private void init() {
        mRefreshLayout = findViewById(R.id.load_more_list_view_ptr_frame);
        rvRecordPics = findViewById(R.id.recyclerView);
        tvMessage = findViewById(R.id.tv_message);
        getHeaderUtil().setHeaderTitle("我的项目");
        rvRecordPics.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is created and assigned to rvAdapter in the same expression, so the field is
        // set before any data callback reaches it.
        rvRecordPics.setAdapter(
                rvAdapter = new RvBaseAdapter<ProjectEntity>(R.layout.item_my_project) {
                    @Override
                    public void convert(RvBaseAdapter adapter, RvBaseHolder holder, ProjectEntity item, int position) {
                        TextView tvMonth = holder.getView(R.id.tv_month);
                        TextView tvDay = holder.getView(R.id.tv_day);
                        TextView tvYear = holder.getView(R.id.tv_year);
                        ImageView ivImage = holder.getView(R.id.iv_image);
                        ImageView ivPoint3 = holder.getView(R.id.iv_point3);
                        TextView tvName = holder.getView(R.id.tv_name);
                        TextView tvAddress = holder.getView(R.id.tv_address);

                        tvName.setText(item.getTitle());

                        ivPoint3.setOnClickListener(new NoDoubleClickListener() {
                            @Override
                            public void onNoDoubleClick(View v) {
                                // item and position are captured when the row is bound and passed
                                // on to the popup's delete entry.
                                showRecordOption(v, item, position);
                            }
                        });
                        holder.getRootView().setOnClickListener(v -> {
                        });
                    }
                }
        );
        // The helper wraps the same layout and is handed each received page in recordListSucc.
        mRefreshHelper = new RefreshHelper(mRefreshLayout);
    }

    private void initListener() {
        // One listener serves both gestures: load-more passes false so new rows are appended,
        // pull-down passes true so rows are replaced.
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                //加载更多
                getRecordDraftList(false);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getRecordDraftList(true);
            }
        });
    }

    private void showRecordOption(View v, ProjectEntity item, int position) {
        // A new popup is built on every tap; the field keeps the latest one so its delete handler
        // can dismiss it before acting.
        chooseMerchantNumber = new CommonPopupWindow(this, R.layout.popup_project_operate_lay,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView tv_draft = (TextView) chooseMerchantNumber.findOrGetViewById(R.id.tv_del);

        tv_draft.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                chooseMerchantNumber.dismiss();
                delRecord(position,item.getId());
            }
        });
        // Opens below the tapped icon, shifted 160 pixels to the left.
        chooseMerchantNumber.showAsDropDown(v, -160, 0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void messageIsEmpty(List list) {
        // A null list and an empty list are treated the same: both show the empty message.
        if (list == null || list.size() == 0) {
            tvMessage.setVisibility(View.VISIBLE);
        } else {
            tvMessage.setVisibility(View.GONE);
        }
    }

    private void delRecord(int position,String id) {
    }

    /**
     * 获取项目列表
     */
    private void getRecordDraftList(boolean isRefresh) {
        // Passes an empty string as the presenter's first argument together with the refresh flag.
        recordPresenter.getMyProjectList("",isRefresh);
    }

    @Override
    public void recordListSucc(ArrayList<ProjectEntity> list, boolean isRefresh, boolean listStatus) {
        // The helper receives the page as delivered, before the adapter is updated.
        mRefreshHelper.completeRefreshLoad(list);
        if (isRefresh) {
            mRefreshLayout.finishRefresh();
            rvAdapter.setDatas(list);
        } else {
            mRefreshLayout.finishLoadMore();
            rvAdapter.addDatas(list);
        }
        // Judged on all rows in the adapter, not on the page just received.
        messageIsEmpty(rvAdapter.getDatas());
    }

    @Override
    public void recordDelSucc(ProjectEntity ProTestBean) {

    }
}
