/*
 * Lists the user's draft records vertically. Tapping a row reopens the draft in RecordAddActivity,
 * and each row's dot opens a popup offering deletion. onActivityCreated inflates the layout,
 * registers with EventBus, then builds the adapter and RefreshHelper, attaches the refresh
 * listeners, creates RecordDraftPresenter and requests a refresh. The fragment passes the
 * presenter only a refresh flag and an empty parameter map, and the presenter replies through
 * resultSucc with that flag. Deletion goes from the popup to a confirm dialog, then to the
 * presenter, then to delRecordSucc. A RecordDraftRefreshEvent reloads the list, and onDestroy
 * unregisters.
 */
package com.pelledor.mvpframe.ui.mine.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.galsalix.common.adapter.RvBaseAdapter;
import com.galsalix.common.adapter.RvBaseHolder;
import com.galsalix.common.base.BaseFragment;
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

public class MyRecordDraftFragment extends BaseFragment implements RecordDraftView {
    @BindView(R.id.recyclerView)
    RecyclerView rvRecordPics;

    @BindView(R.id.tv_message)
    TextView tvMessage;

    private RvBaseAdapter<MyRecordEntity> rvAdapter;
    private RecordDraftPresenter recordPresenter;
    /**
     * Rebuilt on every showRecordOption call. The field holds the latest popup so its delete
     * handler can dismiss it.
     */
    private CommonPopupWindow chooseMerchantNumber;

    /**
     * Wraps mRefreshLayout and is created in init, after view binding. resultSucc and resultFail
     * both report to it.
     */
    private RefreshHelper mRefreshHelper;
    @BindView(R.id.load_more_list_view_ptr_frame)
    SmartRefreshLayout mRefreshLayout;

    private int mPage = 1;


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setView(R.layout.activity_record_draft);
        // Registered before the first load so a refresh event cannot be missed. This is paired
        // with unregister in onDestroy.
        EventBus.getDefault().register(this);
        initializeData();
    }

    protected void initializeData() {
        init();
        initListener();
        recordPresenter = new RecordDraftPresenter(this);
        // The presenter is created just before this first request, which is a refresh.
        getRecordDraftList(true);
    }

    private void init() {
        rvRecordPics.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvAdapter = new RvBaseAdapter<MyRecordEntity>(R.layout.item_record_draft) {

            @Override
            public void convert(RvBaseAdapter adapter, RvBaseHolder holder, MyRecordEntity bean, int position) {
                TextView tvMonth = (TextView) holder.getView(R.id.tv_month);
                TextView tvDay = (TextView) holder.getView(R.id.tv_day);
                TextView tvYear = (TextView) holder.getView(R.id.tv_year);
                ImageView ivImage = (ImageView) holder.getView(R.id.iv_image);
                ImageView ivPoint = (ImageView) holder.getView(R.id.iv_point3);
                TextView tvName = (TextView) holder.getView(R.id.tv_name);
                TextView tvAddress = (TextView) holder.getView(R.id.tv_address);
                // The returned array is read at indexes 0, 1 and 2 as year, month and day, so it
                // must hold at least three entries.
                String[] dateArr = DateUtils.getDateArr(bean.getDtime(), 2);
                tvYear.setText(dateArr[0]);
                tvMonth.setText(dateArr[1]);
                tvDay.setText(dateArr[2]);
                tvName.setText(bean.getTitle());
                tvAddress.setText(bean.getLocality());
                GlideImageLoadUtils.loadImage(ivImage, bean.getPic());
                ivPoint.setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {
                        // The bean and position captured at bind time travel through the popup and
                        // dialog to the presenter, and come back to delRecordSucc.
                        showRecordOption(v, bean, position);
                    }
                });
                holder.getRootView().setOnClickListener(v -> {
                    // Opens the editor by draft id, not by list position.
                    RecordAddActivity.startDraftRecordEdit(getActivity(), bean.getId());
                });
            }
        };
        rvRecordPics.setAdapter(rvAdapter);
        mRefreshHelper = new RefreshHelper(mRefreshLayout);
    }


    private void initListener() {
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                getRecordDraftList(true);
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                getRecordDraftList(false);
            }
        });
    }


    private void showRecordOption(View view, MyRecordEntity recordBean, int position) {
        // Sized to its content. Only the delete action is wired here.
        chooseMerchantNumber = new CommonPopupWindow(getActivity(), R.layout.popup_record_draft_operate, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView tvDelete = (TextView) chooseMerchantNumber.findOrGetViewById(R.id.tv_del);
        tvDelete.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                chooseMerchantNumber.dismiss();
                delRecord(position, recordBean.getId());
            }
        });
        // Anchored to the tapped dot with a horizontal offset of -160 and no vertical offset.
        chooseMerchantNumber.showAsDropDown(view, -160, 0);
    }


    /**
     * 删除记录
     */
    private void delRecord(int position, String recordId) {
        // Nothing is deleted unless the user confirms. Cancel does nothing.
        DialogUtils.getInstance(getActivity()).setContent("确定删除这条记录吗？").showDialog(new DialogComfirmListener() {
            @Override
            public void cancle() {

            }

            @Override
            public void comfirm() {
                // The position goes to the presenter so it can return it to delRecordSucc, which
                // removes that row.
                recordPresenter.delRecord(position, recordId);
            }
        });
    }


    /**
     * MAIN thread mode lets the reload and the later adapter update touch views. The reload starts
     * from the first page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshRecordEvent(RecordDraftRefreshEvent event) {
        getRecordDraftList(true);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 判断list大小，
     */
    private void messageIsEmpty(List mList) {
        // A null list and an empty list both show the message.
        if (mList != null && mList.size() != 0) {
            tvMessage.setVisibility(View.GONE);
        } else {
            tvMessage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * True reloads from the start and false loads more. The parameter map is always empty here.
     */
    private void getRecordDraftList(boolean reresh) {
        HashMap params = new HashMap();
        recordPresenter.getRecordDraftList(params, reresh);
    }

    @Override
    public void resultSucc(List<MyRecordEntity> mList, boolean refresh) {
        // RefreshHelper gets the returned page before the layout's own finish call and the adapter
        // update.
        mRefreshHelper.completeRefreshLoad(mList);
        if (refresh) {
            mRefreshLayout.finishRefresh();
            // A refresh replaces the rows and a load-more appends them. The empty check then looks
            // at all adapter rows, not just this page.
            rvAdapter.setDatas(mList);
        } else {
            mRefreshLayout.finishLoadMore();
            rvAdapter.addDatas(mList);
        }
        messageIsEmpty(rvAdapter.getDatas());
    }

    @Override
    public void delRecordSucc(int position) {
        DialogUtils.getInstance(getActivity()).setContent("删除成功").showAutoDismissDialog(new DialogOnlyComfirmListener() {
            @Override
            public void comfirmCallback() {
                // The row is removed only when the success dialog's callback fires, and the empty
                // message is re-checked afterwards.
                rvAdapter.removeData(position);
                messageIsEmpty(rvAdapter.getDatas());
            }
        });
    }

    @Override
    public void resultFail(String error) {
        // On failure only the refresh helper is notified. The list stays as it is.
        mRefreshHelper.completeRefreshLoad();
    }
}
