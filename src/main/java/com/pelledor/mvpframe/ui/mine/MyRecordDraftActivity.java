/*
 * Shows the user's draft records as a paged list with pull-to-refresh and load-more, each row
 * showing the date split into year, month and day, plus a title, locality and picture. The
 * activity registers with EventBus in initializeData and unregisters in onDestroy, so any
 * RecordDraftRefreshEvent posted while it is alive reloads the list. Tapping a row opens the draft
 * in RecordAddActivity for editing. The row's three-dot icon opens a popup whose delete action
 * asks for confirmation before calling the presenter. RecordDraftPresenter reports back through
 * resultSucc, resultFail and delRecordSucc, which also close the refresh state through
 * RefreshHelper.
 */
package com.pelledor.mvpframe.ui.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.galsalix.common.adapter.RvBaseAdapter;
import com.galsalix.common.adapter.RvBaseHolder;
import com.galsalix.common.base.BaseActivity;
import com.galsalix.common.dialog.DialogUtils;
import com.galsalix.common.dialog.listener.DialogComfirmListener;
import com.galsalix.common.dialog.listener.DialogOnlyComfirmListener;
import com.galsalix.common.listener.NoDoubleClickListener;
import com.galsalix.common.util.DateUtils;
import com.galsalix.common.util.GlideImageLoadUtils;
import com.galsalix.common.util.RefreshHelper;
import com.galsalix.common.widget.CommonPopupWindow;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.pelledor.mvpframe.R;
import com.pelledor.mvpframe.bean.MyRecordEntity;
import com.pelledor.mvpframe.bean.event.RecordDraftRefreshEvent;
import com.pelledor.mvpframe.core.view.RecordDraftView;
import com.pelledor.mvpframe.presenter.RecordDraftPresenter;
import com.pelledor.mvpframe.ui.record.RecordAddActivity;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyRecordDraftActivity extends BaseActivity implements RecordDraftView {

    @BindView(R.id.recyclerView)
    RecyclerView rvRecordPics;
    @BindView(R.id.tv_message)
    TextView tvMessage;

    @BindView(R.id.load_more_list_view_ptr_frame)
    SmartRefreshLayout mRefreshLayout;

    private RvBaseAdapter<MyRecordEntity> rvAdapter;
    private RefreshHelper mRefreshHelper;
    private int mPage = 1;
    private RecordDraftPresenter recordPresenter;

    @Override
    protected int getLayout() {
        return R.layout.activity_record_draft;
    }

    @Override
    protected void initializeData() {
        // Registered before the first load and paired with the unregister in onDestroy, so events
        // are only delivered while this screen exists.
        EventBus.getDefault().register(this);
        init();
        initListener();
        recordPresenter = new RecordDraftPresenter(this);
        getRecordDraftList(true);
    }

    private void init() {
        getHeaderUtil().setHeaderTitle("我的草稿");

        rvRecordPics.setLayoutManager(new LinearLayoutManager(this));

        rvAdapter = new RvBaseAdapter<MyRecordEntity>(R.layout.item_record_draft) {
            @Override
            public void convert(RvBaseAdapter adapter, RvBaseHolder holder, MyRecordEntity item, int position) {
                TextView tvMonth = (TextView) holder.getView(R.id.tv_month);
                TextView tvDay = (TextView) holder.getView(R.id.tv_day);
                TextView tvYear = (TextView) holder.getView(R.id.tv_year);
                ImageView ivImage = holder.getView(R.id.iv_image);
                ImageView ivPoint3 = holder.getView(R.id.iv_point3);
                TextView tvName = (TextView) holder.getView(R.id.tv_name);
                TextView tvAddress = (TextView) holder.getView(R.id.tv_address);

                // Indexes 0, 1 and 2 of the returned array are used as year, month and day, so
                // getDateArr must return at least three entries.
                String[] dateArr = DateUtils.getDateArr(item.getDtime(), 2);

                tvYear.setText(dateArr[0]);
                tvMonth.setText(dateArr[1]);
                tvDay.setText(dateArr[2]);
                tvName.setText(item.getTitle());
                tvAddress.setText(item.getLocality());

                GlideImageLoadUtils.loadImage(ivImage, item.getPic());
                // Captures this bind's item and position; the position is later handed to the
                // presenter and comes back in delRecordSucc to remove the row.
                ivPoint3.setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View view) {
                        showRecordOption(view, item, position);
                    }
                });

                // Only the draft id is passed on; RecordAddActivity loads the draft for editing
                // from it.
                holder.getRootView().setOnClickListener(view -> {
                    RecordAddActivity.startDraftRecordEdit(MyRecordDraftActivity.this, item.getId());
                });
            }
        };
        rvRecordPics.setAdapter(rvAdapter);

        /**
         * 帮助刷新布局管理器
         */
        mRefreshHelper = new RefreshHelper(mRefreshLayout);

    }

    private void initListener() {
        // A pull reloads the list from the start and replaces it, while load-more asks for the
        // next batch, which resultSucc appends.
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {// 刷新
                getRecordDraftList(true);
            }

            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {// 加载更多
                getRecordDraftList(false);
            }
        });
    }

    /**
     * Held in a field so the delete click can dismiss it; each call to showRecordOption replaces
     * it with a new popup.
     */
    private CommonPopupWindow chooseMerchantNumber;
    private void showRecordOption(View view, MyRecordEntity myRecordEntity, int deletePosition) {
        chooseMerchantNumber = new CommonPopupWindow(this, R.layout.popup_record_draft_operate, -2, -2);
        TextView tv_del = chooseMerchantNumber.findOrGetViewById(R.id.tv_del);
        tv_del.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // The popup is closed first so that the confirmation dialog opened by delRecord is
                // not shown on top of it.
                chooseMerchantNumber.dismiss();

                delRecord(deletePosition, myRecordEntity.getId());
            }
        });
        chooseMerchantNumber.showAsDropDown(view, -160, 0);
    }

    private void delRecord(int position, String recordId) {
        // The delete request is sent only on confirm; cancel just closes the dialog.
        DialogUtils.getInstance(this).setContent("确定删除这条记录吗？").showDialog(new DialogComfirmListener() {
            @Override
            public void comfirm() {
                recordPresenter.delRecord(position, recordId);
            }

            @Override
            public void cancle() {

            }
        });
    }

    /**
     * Delivered on the main thread, because the reload ends up updating the adapter and the
     * refresh layout.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshRecordEvent(RecordDraftRefreshEvent event) {
        getRecordDraftList(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void messageIsEmpty(List datas) {
        if (datas == null || datas.size() == 0) {
            tvMessage.setVisibility(View.VISIBLE);
        } else {
            tvMessage.setVisibility(View.GONE);
        }
    }

    private void getRecordDraftList(boolean isRefresh) {
        // The map is sent empty, so isRefresh is the only thing here that tells a reload apart
        // from a load-more request.
        HashMap<String, Object> params = new HashMap<>();

        recordPresenter.getRecordDraftList(params, isRefresh);
    }

    @Override
    public void resultSucc(List<MyRecordEntity> datas, boolean isRefresh) {
        // The helper is told about the received batch for both refresh and load-more, before the
        // layout's own finish call for that mode.
        mRefreshHelper.completeRefreshLoad(datas);
        if (isRefresh) {
            mRefreshLayout.finishRefresh();
            rvAdapter.setDatas(datas);
        } else {
            mRefreshLayout.finishLoadMore();
            rvAdapter.addDatas(datas);
        }
        // The check runs on the adapter's full list after the replace or append, so a load-more
        // that returns nothing does not show the empty text while older rows remain.
        messageIsEmpty(rvAdapter.getDatas());
    }

    @Override
    public void delRecordSucc(int position) {
        // The row is removed only when the auto-dismiss dialog calls back, so it stays visible
        // until the dialog has gone.
        DialogUtils.getInstance(this).setContent("删除成功").showAutoDismissDialog(new DialogOnlyComfirmListener() {
            @Override
            public void comfirmCallback() {
                rvAdapter.removeData(position);
                messageIsEmpty(rvAdapter.getDatas());
            }
        });
    }

    @Override
    public void resultFail(String message) {
        // On failure the helper ends the refresh or load-more state, and the list keeps its
        // current rows.
        mRefreshHelper.completeRefreshLoad();
    }
}
