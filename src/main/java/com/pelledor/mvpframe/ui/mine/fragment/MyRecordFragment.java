/*
 * Shows one user's records as a paged vertical list: the logged-in user for type 0, otherwise the
 * "userId" argument. onActivityCreated inflates the layout, registers with EventBus, resolves the
 * user id, builds the adapter and the refresh listeners, creates MyRecordPresenter for that user
 * and loads page 1. Refresh resets mPage to 1, and load-more requests the current mPage. Each
 * successful reply advances mPage and compares the page size with recordBean.getPagesize() to
 * decide whether load-more stays on. For the user's own records, a dot opens a modify/delete
 * popup. After a deletion succeeds, refresh events are posted and the row is removed.
 */
package com.pelledor.mvpframe.ui.mine.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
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
import com.galsalix.common.manager.UserManager;
import com.galsalix.common.util.DateUtils;
import com.galsalix.common.util.GlideImageLoadUtils;
import com.galsalix.common.widget.CommonPopupWindow;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.pelledor.mvpframe.R;
import com.pelledor.mvpframe.bean.MyRecordEntity;
import com.pelledor.mvpframe.bean.RecordBean;
import com.pelledor.mvpframe.bean.event.AppraiseRefreshEvent;
import com.pelledor.mvpframe.bean.event.RecordRefreshEvent;
import com.pelledor.mvpframe.core.view.MyRecordView;
import com.pelledor.mvpframe.presenter.MyRecordPresenter;
import com.pelledor.mvpframe.ui.mine.MyRecordActivity;
import com.pelledor.mvpframe.ui.record.RecordAddActivity;
import com.pelledor.mvpframe.ui.record.RecordDetailActivity;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyRecordFragment extends BaseFragment implements MyRecordView {
    private MyRecordPresenter recordPresenter;
    @BindView(R.id.load_more_list_view_ptr_frame)
    SmartRefreshLayout mRefreshLayout;
    RvBaseAdapter recordAdapter;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_message)
    TextView tv_message;
    /**
     * Only read for getPagesize(), which is the threshold that decides whether more pages exist.
     */
    RecordBean recordBean = new RecordBean();
    private CommonPopupWindow chooseMerchantNumber;
    /**
     * Next page to request. Refresh resets it to 1, and getRecordSucc increments it after every
     * successful reply.
     */
    private int mPage = 1;
    private int mType;  // 0我的记录  1指定用户的记录
    private String mUserId;

    /**
     * Always stores type 0, so initializeData uses the logged-in user's id and shows the options
     * dot.
     */
    public static Fragment startMyRecord(Context context) {
        MyRecordFragment recordFragment = new MyRecordFragment();
        Bundle identifingBundle = new Bundle();
        identifingBundle.putInt("type", 0);
        recordFragment.setArguments(identifingBundle);
        return recordFragment;
    }

    /**
     * Opens MyRecordActivity for the given user instead of returning a fragment.
     */
    public static void startMyRecord(Context context, String userId) {
        MyRecordActivity.startMyRecord(context, userId);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setView(R.layout.activity_my_record);
        EventBus.getDefault().register(this);
        initializeData();
    }

    protected void initializeData() {
        // Needs arguments to have been set, because getArguments() returns null otherwise.
        mType = getArguments().getInt("type");
        if (mType == 0) {
            mUserId = UserManager.getInstance().getUserInfo().getId();
        } else {
            mUserId = getArguments().getString("userId");
        }
        init();
        initListener();
        // The presenter is bound to the resolved user id. It must exist before getRecordList runs
        // on the next line.
        recordPresenter = new MyRecordPresenter(this, mUserId);
        getRecordList(true);
    }

    private void init() {
        recordAdapter = new RvBaseAdapter<MyRecordEntity>(R.layout.item_my_record_new) {

            @Override
            public void convert(RvBaseAdapter adapter, RvBaseHolder holder, MyRecordEntity bean, int position) {
                TextView tvMonth = (TextView) holder.getView(R.id.tv_month);
                TextView tvDay = (TextView) holder.getView(R.id.tv_day);
                TextView tvYear = (TextView) holder.getView(R.id.tv_year);
                ImageView ivImage = (ImageView) holder.getView(R.id.iv_image);
                ImageView ivPoint = (ImageView) holder.getView(R.id.iv_point3);
                TextView tvName = (TextView) holder.getView(R.id.tv_name);
                TextView tvAddress = (TextView) holder.getView(R.id.tv_address);
                String[] dateArr = DateUtils.getDateArr(bean.getDtime(), 2);
                tvYear.setText(dateArr[0]);
                tvMonth.setText(dateArr[1]);
                tvDay.setText(dateArr[2]);
                tvName.setText(bean.getTitle());
                tvAddress.setText(bean.getLocality());
                GlideImageLoadUtils.loadImage(ivImage, bean.getPic());
                // Only type 0 shows the dot, so the modify/delete popup can be reached only for
                // the user's own records.
                if (mType == 0) {
                    ivPoint.setVisibility(View.VISIBLE);
                } else {
                    ivPoint.setVisibility(View.GONE);
                }
                ivPoint.setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {
                        // The bound bean and position are passed on so the popup can edit or
                        // delete this row.
                        showRecordOption(v, bean, position);
                    }
                });
                holder.getRootView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the detail screen with the record id under the "recordId" extra.
                        Intent detailIntent = new Intent(getActivity(), RecordDetailActivity.class);
                        detailIntent.putExtra("recordId", bean.getId());
                        startActivity(detailIntent);
                    }
                });
            }
        };
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(recordAdapter);
    }


    private void initListener() {
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                getRecordList(true);
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                getRecordList(false);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void showRecordOption(View view, MyRecordEntity recordBean, int position) {
        // A new popup is built on each tap with modify and delete actions. Both dismiss it before
        // acting.
        chooseMerchantNumber = new CommonPopupWindow(getActivity(), R.layout.popup_record_operate, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView tvModify = (TextView) chooseMerchantNumber.findOrGetViewById(R.id.tv_modify);
        TextView tvDelete = (TextView) chooseMerchantNumber.findOrGetViewById(R.id.tv_del);
        tvModify.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                chooseMerchantNumber.dismiss();
                RecordAddActivity.startRecordEdit(getActivity(), recordBean.getId());
            }
        });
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

    public void getRecordList(boolean needPage) {
        // The same flag is also sent to the presenter, which returns it to getRecordSucc to choose
        // between replacing and appending.
        if (needPage) {
            mPage = 1;
        }
        recordPresenter.getMyRecordList(mPage, needPage);
    }

    /**
     * 删除记录
     */
    private void delRecord(int position, String recordId) {
        // Deletion happens only after confirmation. Cancel does nothing.
        DialogUtils.getInstance(getActivity()).setContent("确定删除这条记录吗？").showDialog(new DialogComfirmListener() {
            @Override
            public void cancle() {

            }

            @Override
            public void comfirm() {
                recordPresenter.delRecord(position, recordId);
            }
        });
    }

    /**
     * 判断list大小，
     */
    private void messageIsEmpty(List mList) {
        // A null list and an empty list both show the message.
        if (mList != null && mList.size() != 0) {
            tv_message.setVisibility(View.GONE);
        } else {
            tv_message.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void getRecordSucc(List<MyRecordEntity> mList, boolean PULL_TO_REFRESH) {
        // The flag only picks which animation to finish. Data handling follows further down.
        if (PULL_TO_REFRESH) {
            mRefreshLayout.finishRefresh();
        } else {
            mRefreshLayout.finishLoadMore();
        }
        // Runs after every successful reply, including a short last page. For example, a refresh
        // requests page 1 and sets mPage to 2, then a load-more requests page 2 and sets it to 3.
        mPage++;
        // A page shorter than the page size turns load-more off. For example, if getPagesize()
        // returns 10 and 6 items arrive, load-more is disabled.
        if (mList.size() < recordBean.getPagesize()) {
            mRefreshLayout.setEnableLoadMore(false);
        } else {
            mRefreshLayout.setEnableLoadMore(true);
        }
        if (PULL_TO_REFRESH) {
            recordAdapter.setDatas(mList);
        } else {
            recordAdapter.addDatas(mList);
        }
        // Checks all adapter rows, so an empty load-more page does not bring the message back.
        messageIsEmpty(recordAdapter.getDatas());
    }

    @Override
    public void resultFail(String error) {
        // The failure reply does not say which request failed, so both animations are finished as
        // failed. mPage stays the same, so a retry asks for that page again.
        mRefreshLayout.finishRefresh(false);
        mRefreshLayout.finishLoadMore(false);
    }

    @Override
    public void delRecordSucc(int position) {
        DialogUtils.getInstance(getActivity()).setContent("删除成功").showAutoDismissDialog(new DialogOnlyComfirmListener() {
            @Override
            public void comfirmCallback() {
                // Notifies other screens. This fragment also subscribes to RecordRefreshEvent, so
                // posting it requests a page-one reload whose reply replaces the list, while
                // removeData updates the screen right away.
                EventBus.getDefault().post(new AppraiseRefreshEvent());
                EventBus.getDefault().post(new RecordRefreshEvent());
                recordAdapter.removeData(position);
                messageIsEmpty(recordAdapter.getDatas());
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshRecordEvent(RecordRefreshEvent event) {
        getRecordList(true);
    }
}
