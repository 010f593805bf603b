/*
 * Shows a two-column grid of records for either the signed-in user or the user id given to
 * getInstance, loaded page by page through MyRecordPresenter. initializeData resolves the user id,
 * builds the adapter and pull-to-refresh listeners, creates the presenter and requests page one.
 * The presenter answers through getRecordSucc, delRecordSucc or resultFail. mPage is shared
 * between the request path and the success callback, which advances it. A RecordRefreshEvent from
 * EventBus reloads from page one, and the fragment stays registered with EventBus from
 * initializeData until onDestroy.
 */
package com.pelledor.mvpframe.ui.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.galsalix.common.adapter.RvBaseAdapter;
import com.galsalix.common.adapter.RvBaseHolder;
import com.galsalix.common.base.BaseFragment;
import com.galsalix.common.dialog.DialogUtils;
import com.galsalix.common.dialog.listener.DialogComfirmListener;
import com.galsalix.common.dialog.listener.DialogOnlyComfirmListener;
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
import com.pelledor.mvpframe.ui.record.RecordDetailActivity;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyRecordFragment extends BaseFragment implements MyRecordView {

    private int mType;//0.自己 1.其他人
    /**
     * Next page to request. A refresh resets it to 1 and each successful load advances it by one,
     * so after page 1 arrives a load-more asks for page 2.
     */
    private int mPage = 1;
    private String mUserId;

    @BindView(R.id.load_more_list_view_ptr_frame)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.tv_message) TextView tv_message;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    RvBaseAdapter recordAdapter;
    /**
     * Used only for its page size, which getRecordSucc compares with the length of each returned
     * page to decide whether more pages exist.
     */
    RecordBean recordBean = new RecordBean();
    private MyRecordPresenter recordPresenter;

    private CommonPopupWindow chooseMerchantNumber;

    /**
     * Always sets type 1, so a fragment made here lists the given user's records rather than the
     * signed-in user's.
     */
    public static BaseFragment getInstance(String userId) {
        MyRecordFragment mapMarkingFragment = new MyRecordFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", 1);
        bundle.putString("userId", userId);

        mapMarkingFragment.setArguments(bundle);
        return mapMarkingFragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The layout is set before initializeData because that method uses recyclerView and
        // mRefreshLayout.
        setView(R.layout.activity_my_record);
        initializeData();
    }
    protected void initializeData() {
        // Paired with unregister in onDestroy; refreshRecordEvent fires only while the fragment is
        // registered.
        EventBus.getDefault().register(this);
        Bundle bundle = getArguments();
        // A missing "type" key falls back to 0, which means the signed-in user's id is used.
        mType =     bundle.getInt("type", 0);
        if (mType == 0) {
            mUserId = UserManager.getInstance().getUserInfo().getId();
        } else {
            mUserId = bundle.getString("userId");
        }
        init();
        initListener();
        // The presenter has to exist before getRecordList, which calls it directly.
        recordPresenter = new MyRecordPresenter(getActivity(), this, mUserId);
        getRecordList(true);
    }

    private void init() {
        // Each cell shows the title, time, locality and picture; tapping it opens
        // RecordDetailActivity with the record id under "recordId".
        recordAdapter = new RvBaseAdapter<MyRecordEntity>(R.layout.item_user_record) {
            @Override
            public void convert(RvBaseAdapter adapter, RvBaseHolder holder, final MyRecordEntity item, int position) {
                ImageView imageView = (ImageView) holder.getView(R.id.iv_image);

                DateUtils.getDateArr(item.getDtime(), 2);
                holder.setText(R.id.tv_record_name, item.getTitle());
                holder.setText(R.id.tv_record_time, item.getDtime());
                holder.setText(R.id.tv_address, item.getLocality());
                GlideImageLoadUtils.loadImage(imageView, item.getPic());

                holder.getRootView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(getActivity(), RecordDetailActivity.class);
                        intent.putExtra("recordId", item.getId());
                        startActivity(intent);

                    }
                });
            }
        };
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        recyclerView.setAdapter(recordAdapter);
    }

    private void initListener() {
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                getRecordList(false);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getRecordList(true);
            }
        });
    }

    /**
     * true restarts from page 1 and tells the presenter to replace the list; false requests the
     * current mPage so the result is appended.
     */
    public void getRecordList(boolean isFist) {
        if (isFist) {
            mPage = 1;
        }
        recordPresenter.getMyRecordList(mPage, isFist);
    }


    /**
     * 删除记录
     * @param position
     * @param recordId
     */
    private void delRecord(final int position, final String recordId) {
        DialogUtils.getInstance(getActivity())
                .setContent("确定删除这条记录吗？")
                .showDialog(new DialogComfirmListener() {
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
     * Shows tv_message when the list is null or empty and hides it otherwise.
     */
    private void messageIsEmpty(List res) {
        if (res == null || res.size() == 0) {
            tv_message.setVisibility(View.VISIBLE);
        } else {
            tv_message.setVisibility(View.GONE);
        }
    }

    @Override
    public void getRecordSucc(List<MyRecordEntity> recordList, boolean isFist) {
        // Only the indicator that matches the request type is closed.
        if (isFist) {
            mRefreshLayout.finishRefresh();
        } else {
            mRefreshLayout.finishLoadMore();
        }

        // Advanced on every success, even when the page is empty.
        mPage++;

        // A short page means the end was reached: with a page size of 10, a page of 7 disables
        // load-more, while a page of 10 keeps it enabled.
        if (recordList.size() < recordBean.getPagesize()) {
            mRefreshLayout.setEnableLoadMore(false);
        } else {
            mRefreshLayout.setEnableLoadMore(true);
        }

        if (isFist) {
            recordAdapter.setDatas(recordList);
        } else {
            recordAdapter.addDatas(recordList);
        }

        // Checked against the adapter's whole list, so an empty later page does not show the
        // message while earlier rows remain.
        messageIsEmpty(recordAdapter.getDatas());
    }

    @Override
    public void delRecordSucc(final int position) {
        // The row is removed only after the auto-dismissing dialog calls back.
        DialogUtils.getInstance(getActivity())
                .setContent("删除成功")
                .showAutoDismissDialog(new DialogOnlyComfirmListener() {
                    @Override
                    public void comfirmCallback() {
                        // This fragment also subscribes to RecordRefreshEvent, so posting it makes
                        // this fragment reload page one as well.
                        EventBus.getDefault().post(new AppraiseRefreshEvent());
                        EventBus.getDefault().post(new RecordRefreshEvent());
                        // position is the one handed to the presenter when the deletion began.
                        recordAdapter.removeData(position);
                        messageIsEmpty(recordAdapter.getDatas());
                    }
                });
    }
    /**
     * Delivered on the main thread; reloads from page one and replaces the list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshRecordEvent(RecordRefreshEvent event){
        getRecordList(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * The failed request may have been a refresh or a load-more, so both indicators are closed;
     * mPage is left unchanged.
     */
    @Override
    public void resultFail(String message) {
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();
    }
}
