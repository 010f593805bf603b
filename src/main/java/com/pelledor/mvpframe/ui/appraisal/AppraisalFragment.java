/*
 * Shows a paged two-column list of identification results backed by IdentifyListPresenter, which
 * reports back through identifyListSucc. Pull-to-refresh and a posted AppraiseRefreshEvent reload
 * from the start, while load-more appends. The fragment subscribes to EventBus in
 * onActivityCreated and unsubscribes in onDestroy. The empty-message view follows the adapter's
 * item count after each update.
 */
package com.pelledor.mvpframe.ui.appraisal;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.galsalix.common.base.BaseFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.pelledor.mvpframe.R;
import com.pelledor.mvpframe.adapter.AppraisalAdapter;
import com.pelledor.mvpframe.bean.IdentifyResult;
import com.pelledor.mvpframe.bean.event.AppraiseRefreshEvent;
import com.pelledor.mvpframe.core.view.IdentifyListView;
import com.pelledor.mvpframe.presenter.IdentifyListPresenter;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AppraisalFragment extends BaseFragment implements IdentifyListView{

    private static final String TAG = "AppraisalFragment";

    @BindView(R.id.load_more_list_view_ptr_frame)
    SmartRefreshLayout mRefreshLayout;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.tv_message)
    TextView tv_message;

    private IdentifyListPresenter identifyListPresenter;

    private AppraisalAdapter appraisalAdapter;

    private boolean isNeedRefresh = false;
    @Override
    public void onActivityCreated(Bundle saveInstaanceState){
        super.onActivityCreated(saveInstaanceState);

        // Paired with the unregister in onDestroy; needRefresh receives events only between the
        // two.
        EventBus.getDefault().register(this);

        setView(R.layout.fragment_appraisal);

        // init and initAdapter use recyclerView and mRefreshLayout, so they follow setView.
        init();

        initAdapter();

        identifyListPresenter = new IdentifyListPresenter(this);

        // The presenter is created before this first load because getIdentifyList calls straight
        // into it; the first load is a refresh.
        getIdentifyList(true);
    }

    private void initAdapter(){
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getIdentifyList(true);
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                getIdentifyList(false);
            }
        });
    }

    private void init(){
        appraisalAdapter = new AppraisalAdapter(getActivity());
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        recyclerView.setAdapter(appraisalAdapter);
    }

    /**
     * The same flag comes back in identifyListSucc, where true replaces the adapter data and false
     * appends to it.
     */
    private void getIdentifyList(boolean isRefresh){
        identifyListPresenter.getIdentifyList(isRefresh);
    }

    /**
     * Runs after the adapter update, so it sees the new count: a refresh that leaves zero items
     * shows tv_message, and any positive count hides it.
     */
    private void messageIsEmpty() {
        if (appraisalAdapter.getDatas().size() > 0) {
            tv_message.setVisibility(View.GONE);
        } else {
            tv_message.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void identifyListSucc(ArrayList<IdentifyResult> newDatas, boolean isRefresh){
        // Each branch closes its matching spinner: finishRefresh for a refresh, finishLoadMore for
        // an appended page.
        if (isRefresh) {
            mRefreshLayout.finishRefresh();
            appraisalAdapter.setDatas(newDatas);
        } else {
            mRefreshLayout.finishLoadMore();
            appraisalAdapter.addDatas(newDatas);
        }

        messageIsEmpty();
    }

    /**
     * Delivered on the main thread; any AppraiseRefreshEvent, such as the one
     * ConfirmResultActivity posts after an appraisal request succeeds, triggers a full refresh.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void needRefresh(AppraiseRefreshEvent appraiseRefreshEvent){
        getIdentifyList(true);
    }

    @Override
    public void onHiddenChanged(boolean hidden){
        super.onHiddenChanged(hidden);
        // Reloads only when the fragment becomes visible with isNeedRefresh set, then clears the
        // flag so the reload happens once.
        if (!hidden && isNeedRefresh){
            getIdentifyList(true);
            isNeedRefresh = false;
        }
    }

    @Override
    public void onDestroy(){
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
