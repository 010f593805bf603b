/*
 * Lists the user's identification history in a single column, one row per AppraiseHistoryEntity,
 * showing date parts, names, group, location and an image. This screen keeps no page number:
 * getRecordList passes only the refresh flag to the presenter, and resultSucc gets the same flag
 * back to choose between replacing and appending the adapter's data. initializeData builds the
 * adapter, attaches the refresh and load-more callbacks, checks for emptiness, then creates the
 * presenter and asks for the first load. Tapping a row opens the detail screen for that item.
 */
package com.pelledor.mvpframe.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.a.j;
import com.scwang.smartrefresh.layout.b.e;
import com.pelledor.mvpframe.R;
import com.pelledor.mvpframe.activity.base.BaseActivity;
import com.pelledor.mvpframe.bean.AppraiseHistoryEntity;
import com.pelledor.mvpframe.core.view.AppraisalHistoryView;
import com.pelledor.mvpframe.listener.NoDoubleClickListener;
import com.pelledor.mvpframe.manager.Constant;
import com.pelledor.mvpframe.presenter.MyAppraisalHistoryPresenter;
import com.pelledor.mvpframe.util.GlideImageLoadUtils;
import com.pelledor.mvpframe.util.Utils;
import com.pelledor.mvpframe.view.gridview.RvBaseAdapter;

import java.util.List;

/**
 * 鉴别历史
 *
 */
public class MyAppraisalHistoryActivity extends BaseActivity implements AppraisalHistoryView {

    @BindView(R.id.load_more_list_view_ptr_frame)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.tv_message)
    TextView tv_message;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Row adapter built in init. Its convert fills one row from one entity each time a row is
     * bound.
     */
    private RvBaseAdapter<AppraiseHistoryEntity> mAdapter;
    private MyAppraisalHistoryPresenter recordPresenter;

    private void init() {
        getHeaderUtil().setHeaderTitle("识别历史");
        mAdapter = new RvBaseAdapter<AppraiseHistoryEntity>(R.layout.item_appraisal_history_new) {
            @Override
            public void convert(RvBaseAdapter adapter, com.galsalix.common.a.b holder, AppraiseHistoryEntity item, int position) {
                TextView tvMonth = holder.a(R.id.tv_month);
                TextView tvDay = holder.a(R.id.tv_day);
                TextView tvYear = holder.a(R.id.tv_year);
                ImageView ivImage = holder.a(R.id.iv_image);
                TextView tvName = holder.a(R.id.tv_name);
                TextView tvNameLanti = holder.a(R.id.tv_name_lanti);
                TextView tvBiologyGroup = holder.a(R.id.tv_biology_group);
                TextView tvAddress = holder.a(R.id.tv_address);

                // The date is split by Utils.getTimeArr, and its first three entries are shown as
                // year, month and day in that order.
                String[] timeArr = Utils.getTimeArr(item.getDtime());
                tvYear.setText(timeArr[0]);
                tvMonth.setText(timeArr[1]);
                tvDay.setText(timeArr[2]);
                tvName.setText(item.getSpecies_cn());
                tvNameLanti.setText(item.getSpecies());
                // The group name is appended to a fixed label, so a null group name would print as
                // the text null after it.
                tvBiologyGroup.setText("类型：" + item.getGroupsname_c());
                tvAddress.setText(item.getLocation());
                GlideImageLoadUtils.loadImage(ivImage, item.getMediapath());

                // A new listener is set on every bind, so a recycled row view always opens the
                // item it currently shows.
                holder.itemView.setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {
                        startDetailView(item);
                    }
                });
            }
        };
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(mAdapter);
    }

    private void initAdapter() {
        mRefreshLayout.a(new e() {
            @Override
            public void onLoadMore(j refreshLayout) {
                getRecordList(false);
            }

            @Override
            public void onRefresh(j refreshLayout) {
                getRecordList(true);
            }
        });
    }

    private void initListener() {
    }

    private void messageIsEmpty() {
        // The empty message shows only when the adapter has no items; one or more items hide it.
        tv_message.setVisibility(mAdapter.getDatas().size() > 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_my_record;
    }

    @Override
    protected void initializeData() {
        init();
        initAdapter();
        initListener();
        messageIsEmpty();
        // Created after the list is ready and before the first getRecordList call, which depends
        // on it.
        recordPresenter = new MyAppraisalHistoryPresenter(this);
        getRecordList(true);
    }

    NoDoubleClickListener noDoubleClickListener = new NoDoubleClickListener() {
        @Override
        public void onNoDoubleClick(View v) {
            switch (v.getId()) {
                case R.id.iv_add:
                    startActivity(new Intent(MyAppraisalHistoryActivity.this, RecordAddActivity.class));
                    break;
                case R.id.iv_filtter:
                    startActivity(new Intent(MyAppraisalHistoryActivity.this, SearchListActivity.class));
                    break;
            }
        }
    };

    public void getRecordList(boolean refreshList) {
        // Paging is left to the presenter; only whether to start over is passed on.
        recordPresenter.getAppraisalHistoryList(refreshList);
    }

    @Override
    public void resultSucc(List<AppraiseHistoryEntity> datas, boolean refreshList) {
        // The refresh flag echoed back by the presenter decides replace versus append, so a
        // refresh reply always resets the list.
        if (refreshList) {
            mRefreshLayout.g();
            mAdapter.setDatas(datas);
        } else {
            mRefreshLayout.h();
            mAdapter.addDatas(datas);
        }
        // A reply shorter than Constant.page_size counts as the last page and passes false; a
        // reply of at least that size passes true.
        mRefreshLayout.b(datas.size() < Constant.page_size ? false : true);
        messageIsEmpty();
    }

    private void startDetailView(AppraiseHistoryEntity item) {
        // Hands the tapped entity to ConfirmResultActivity's own start helper.
        ConfirmResultActivity.startConfirmResultActivity(this, item);
    }
}
