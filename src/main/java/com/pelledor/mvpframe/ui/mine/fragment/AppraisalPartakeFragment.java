/*
 * Shows one user's identification results as a paged two-column grid. MyAppraisalPresenter fetches
 * the data and hands it back through resultSucc or resultFail. onActivityCreated inflates the
 * layout, then initializeData picks the user id from the "type" argument, sets up the adapter and
 * the refresh listeners, and requests page 1. Pull-to-refresh resets mPage to 1, while load-more
 * asks for the current mPage. resultSucc uses mPage to decide whether to replace or append the
 * list, and the empty-message view follows the adapter's item count.
 */
package com.pelledor.mvpframe.ui.mine.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.galsalix.common.base.BaseFragment;
import com.galsalix.common.manager.UserManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.pelledor.mvpframe.R;
import com.pelledor.mvpframe.adapter.AppraisalAdapter;
import com.pelledor.mvpframe.bean.IdentifyResult;
import com.pelledor.mvpframe.core.view.MyAppraisalView;
import com.pelledor.mvpframe.presenter.MyAppraisalPresenter;
import com.pelledor.mvpframe.ui.mine.MyAppraisalActivity;

import java.util.List;

public class AppraisalPartakeFragment extends BaseFragment implements MyAppraisalView {
    private MyAppraisalPresenter recordPresenter;
    @BindView(R.id.load_more_list_view_ptr_frame)
    SmartRefreshLayout mRefreshLayout;
    AppraisalAdapter recordAdapter;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_message)
    TextView tv_message;
    private int mType;  // 0我参与鉴定的  1我的鉴定
    private String mUserId;
    /**
     * Next page to request. Pull-to-refresh resets it to 1, and resultSucc advances it only after
     * a full page arrives.
     */
    private int mPage = 1;

    /**
     * Always stores type 0, so the fragment resolves the logged-in user's id in initializeData.
     */
    public static Fragment startPartakeIdentify(Context context) {
        AppraisalPartakeFragment identifingFragment = new AppraisalPartakeFragment();
        Bundle identifingBundle = new Bundle();
        identifingBundle.putInt("type", 0);
        identifingFragment.setArguments(identifingBundle);
        return identifingFragment;
    }

    /**
     * Opens MyAppraisalActivity for the given user instead of building a fragment.
     */
    public static void startMyAppraisal(Context context, String userId) {
        MyAppraisalActivity.startMyAppraisal(context, userId);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setView(R.layout.activity_my_record);
        initializeData();
    }

    protected void initializeData() {
        // Needs arguments to have been set, as startPartakeIdentify does, because getArguments()
        // returns null otherwise.
        mType = getArguments().getInt("type");
        if (mType == 0) {
            mUserId = UserManager.getInstance().getUserInfo().getId();
        } else {
            mUserId = getArguments().getString("userId");
        }
        // init must run first, because it creates recordAdapter, which messageIsEmpty reads. The
        // presenter must exist before getRecordList calls it.
        init();
        initAdapter();
        initListener();
        messageIsEmpty();
        recordPresenter = new MyAppraisalPresenter(this, mUserId);
        getRecordList(true);
    }

    private void initAdapter() {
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

    private void init() {
        recordAdapter = new AppraisalAdapter(getActivity());
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        recyclerView.setAdapter(recordAdapter);
    }

    private void initListener() {
    }

    /**
     * With true, restarts from page 1. With false, asks for mPage, which resultSucc already moved
     * past the last full page.
     */
    public void getRecordList(boolean needPage) {
        if (needPage) {
            mPage = 1;
        }
        recordPresenter.getMyAppraisalList(mPage);
    }

    private void messageIsEmpty() {
        if (recordAdapter.getDatas().size() > 0) {
            tv_message.setVisibility(View.GONE);
        } else {
            tv_message.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void resultSucc(List<IdentifyResult> mList) {
        // No refresh flag comes back from the presenter, so page 1 marks a refresh that replaces
        // the data, and any later page marks a load-more that appends.
        if (mPage == 1) {
            mRefreshLayout.finishRefresh();
            recordAdapter.setDatas(mList);
        } else {
            mRefreshLayout.finishLoadMore();
            recordAdapter.addDatas(mList);
        }
        // Fewer than 10 items counts as the last page. For example, 7 items on page 1 turn
        // load-more off and leave mPage at 1, while 10 items move mPage to 2 and keep load-more
        // on.
        if (mList.size() < 10) {
            mRefreshLayout.setEnableLoadMore(false);
        } else {
            mPage++;
            mRefreshLayout.setEnableLoadMore(true);
        }
        messageIsEmpty();
    }

    @Override
    public void resultFail(String error) {
        // Only stops the running animation. mPage is unchanged, so the next attempt requests the
        // same page again.
        if (mPage == 1) {
            mRefreshLayout.finishRefresh();
        } else {
            mRefreshLayout.finishLoadMore();
        }
    }
}
