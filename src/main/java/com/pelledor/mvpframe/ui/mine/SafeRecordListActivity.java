/*
 * Lists records in a pull-to-refresh, load-more list. initializeData registers with EventBus,
 * builds the adapter and refresh listeners, creates SafeRecordListPresenter and requests the first
 * page. The presenter answers through resultSucc or resultFail, carrying the same isRefresh flag,
 * which decides whether rows replace or extend the adapter data. A header button opens
 * SafeRecordAddActivity, tapping a row opens SafeRecordDetailActivity with that row's id, and a
 * RecordDraftRefreshEvent reloads from the top.
 */
package com.pelledor.mvpframe.ui.mine;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.galsalix.common.adapter.RvBaseAdapter;
import com.galsalix.common.adapter.RvBaseHolder;
import com.galsalix.common.base.BaseActivity;
import com.galsalix.common.listener.NoDoubleClickListener;
import com.galsalix.common.util.DateUtils;
import com.galsalix.common.util.GlideImageLoadUtils;
import com.galsalix.common.util.RefreshHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.pelledor.mvpframe.R;
import com.pelledor.mvpframe.bean.SafeRecordEntity;
import com.pelledor.mvpframe.bean.SafeRecordImgEntity;
import com.pelledor.mvpframe.bean.event.RecordDraftRefreshEvent;
import com.pelledor.mvpframe.core.view.SafeRecordListView;
import com.pelledor.mvpframe.presenter.SafeRecordListPresenter;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SafeRecordListActivity extends BaseActivity implements SafeRecordListView {
    @BindView(R.id.tv_message)
    TextView tvMessage;
    @BindView(R.id.recyclerView)
    RecyclerView rvRecordPics;
    @BindView(R.id.load_more_list_view_ptr_frame)
    SmartRefreshLayout mRefreshLayout;

    private RvBaseAdapter<SafeRecordEntity> rvAdapter;
    private RefreshHelper mRefreshHelper;
    private SafeRecordListPresenter recordPresenter;

    @Override
    protected int getLayout() {
        return R.layout.activity_safe_record_list;
    }

    @Override
    protected void initializeData() {
        // Unregistered in onDestroy; without that, the bus would keep a reference to the destroyed
        // activity.
        EventBus.getDefault().register(this);
        init();
        initListener();
        recordPresenter = new SafeRecordListPresenter(this);
        getSafeRecordList(true);
    }

    private void init() {
        getHeaderUtil().setHeaderTitle("生物安全事件")
                .setHeaderRightText("添加", new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {

                        Intent intent = new Intent(SafeRecordListActivity.this, SafeRecordAddActivity.class);
                        startActivity(intent);
                    }
                });
        rvRecordPics.setLayoutManager(new LinearLayoutManager(this));
        // Binds one SafeRecordEntity per row. Holders are reused, so every field set here is set
        // on every bind, except the status label, which changes only for the three known codes.
        rvAdapter = new RvBaseAdapter<SafeRecordEntity>(R.layout.item_safe_record_lay) {
            @Override
            public void convert(RvBaseAdapter adapter, RvBaseHolder holder, SafeRecordEntity item, int position) {
                TextView tv_month = holder.getView(R.id.tv_month);
                TextView tv_day = holder.getView(R.id.tv_day);
                TextView tv_year = holder.getView(R.id.tv_year);
                TextView tvProcessStatus = holder.getView(R.id.tv_process_status);
                ImageView iv_image = holder.getView(R.id.iv_image);
                holder.setText(R.id.tv_safe_record_title, item.getName());
                holder.setText(R.id.tv_address, item.getAddress());
                // The returned parts are read as [0] year, [1] month and [2] day. The array needs
                // at least three entries, or the bind throws.
                String[] mSplit = DateUtils.getDateArr(item.getAddtime(), 2);
                tv_year.setText(mSplit[0]);
                tv_month.setText(mSplit[1]);
                tv_day.setText(mSplit[2]);
                // Status "1" and "2" show labels in color_999999, and "3" shows its label in
                // color_5B925B. Any other value, or null, leaves the label as it was last bound.
                if ("1".equals(item.getStatus())) {
                    tvProcessStatus.setText("待处理");
                    tvProcessStatus.setTextColor(getResources().getColor(R.color.color_999999));
                } else if ("2".equals(item.getStatus())) {
                    tvProcessStatus.setText("核实");
                    tvProcessStatus.setTextColor(getResources().getColor(R.color.color_999999));
                } else if ("3".equals(item.getStatus())) {
                    tvProcessStatus.setText("完成");
                    tvProcessStatus.setTextColor(getResources().getColor(R.color.color_5B925B));
                }
                // The cover is the first picture's url. When the record has no pictures it is an
                // empty string, which is still passed to the loader.
                String pic = "";
                if (item.getPicArr() != null && item.getPicArr().size() > 0) {
                    pic = item.getPicArr().get(0).getPic();

                }

                GlideImageLoadUtils.loadImage(iv_image, pic);
                // The listener is reattached on every bind, so a reused row opens the record it
                // currently shows.
                holder.getRootView().setOnClickListener(view -> {
                    SafeRecordDetailActivity.showSafeRecordDetail(SafeRecordListActivity.this, item.getId());
                });
            }
        };
        rvRecordPics.setAdapter(rvAdapter);
        // Wraps the same refresh layout and is told about each result in resultSucc and
        // resultFail.
        mRefreshHelper = new RefreshHelper(mRefreshLayout);
    }


    private void initListener() {
        // Pull-down reloads from the start (isRefresh true); load-more asks for the next batch
        // (false).
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {

                getSafeRecordList(false);

            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getSafeRecordList(true);

            }
        });
    }


    /**
     * Shows tvMessage when the list is null or has zero entries, and hides it otherwise.
     */
    private void messageIsEmpty(List list) {
        if (list == null || list.size() == 0) {
            tvMessage.setVisibility(View.VISIBLE);
        } else {
            tvMessage.setVisibility(View.GONE);
        }
    }


    /**
     * Sends an empty parameter map. The presenter receives only the isRefresh flag, so any paging
     * position is kept on its side.
     */
    private void getSafeRecordList(boolean isRefresh) {

        HashMap<String, String> params = new HashMap<>();

        recordPresenter.getSafeRecordList(params, isRefresh);

    }

    @Override
    public void resultSucc(List<SafeRecordEntity> list, boolean isRefresh) {
        mRefreshHelper.completeRefreshLoad(list);
        if (isRefresh) {
            mRefreshLayout.finishRefresh();
            rvAdapter.setDatas(list);
        } else {
            mRefreshLayout.finishLoadMore();
            rvAdapter.addDatas(list);
        }

        // The empty message is re-evaluated only on refresh, so an empty load-more page does not
        // show it over existing rows.
        if (isRefresh) {
            messageIsEmpty(list);
        }
    }

    @Override
    public void resultFail(String errorCode) {
        mRefreshHelper.completeRefreshLoad();
    }

    /**
     * Delivered on the main thread because the reload ends in view updates.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshRecordEvent(RecordDraftRefreshEvent event) {
        getSafeRecordList(true);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
