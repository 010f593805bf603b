/*
 * Shows a paged list of the appraisers for the project opened in ProjectDetailActivity, one row
 * per ProjecAppraiserEntity with a rank number, avatar, nickname and a count. onActivityCreated
 * sets the layout, registers with EventBus, builds the adapter and the refresh listener, then asks
 * ProjectAppraiserPresenter for the first page. Pull-to-refresh, load-more and a
 * ProjectDetailRefreshEvent all call getProjectObserver with the project id. The presenter answers
 * through projectRecordSucc, which replaces or appends rows. The needClear flag given in each
 * request decides which of the two happens and which refresh indicator is stopped.
 */
package com.pelledor.mvpframe.ui.project.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.galsalix.common.adapter.RvBaseAdapter;
import com.galsalix.common.adapter.RvBaseHolder;
import com.galsalix.common.base.BaseFragment;
import com.galsalix.common.divider.DividerFactory;
import com.galsalix.common.util.GlideImageLoadUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.pelledor.mvpframe.R;
import com.pelledor.mvpframe.bean.ProjecAppraiserEntity;
import com.pelledor.mvpframe.core.view.project.ProjectAppraiserView;
import com.pelledor.mvpframe.presenter.project.ProjectAppraiserPresenter;
import com.pelledor.mvpframe.ui.project.ProjectDetailActivity;
import com.mirevio.project.entity.event.ProjectDetailRefreshEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ProjectAppraiserFragment extends BaseFragment implements ProjectAppraiserView {
    @BindView(R.id.load_more_list_view_ptr_frame)
    SmartRefreshLayout mRefreshLayout;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Raw-typed adapter holding every row loaded so far; projectRecordSucc replaces or extends its
     * data and messageIsEmpty reads it back.
     */
    RvBaseAdapter recordAdapter;
    @BindView(R.id.tv_message)
    TextView tv_message;
    private ProjectAppraiserPresenter mRecordPresenter;

    /**
     * init and initListener work on recyclerView and mRefreshLayout, so they come after setView.
     * The presenter is created before the first request because that request goes through it, and
     * true asks for a fresh first page.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setView(R.layout.fragment_project_appraiser_lay);
        // EventBus rejects a second registration of the same subscriber, so the check keeps a
        // repeated onActivityCreated from throwing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        init();
        initListener();
        mRecordPresenter = new ProjectAppraiserPresenter(this);
        mRecordPresenter.getProjectObserver(getProjectId(), true);
    }

    private void init() {
        recordAdapter = new RvBaseAdapter<ProjecAppraiserEntity>(R.layout.item_project_appraiser_lay) {
            @Override
            public void convert(RvBaseAdapter adapter, RvBaseHolder holder, ProjecAppraiserEntity mData, int position) {
                TextView tv_observer_num = (TextView) holder.getView(R.id.tv_observer_num);
                ImageView iv_project_observer = (ImageView) holder.getView(R.id.iv_project_observer);
                TextView tv_observer_name = (TextView) holder.getView(R.id.tv_observer_name);
                TextView tv_biology_num = (TextView) holder.getView(R.id.tv_biology_num);
                // The rank comes from the adapter position, not from the entity: position 0 shows
                // "1", position 9 shows "10".
                tv_observer_num.setText((position + 1) + "");
                GlideImageLoadUtils.loadImage(iv_project_observer, mData.getProfile_picture());
                tv_observer_name.setText(mData.getNickname());
                tv_biology_num.setText(mData.getCommentsCount());
                holder.getRootView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
            }

        };
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        DividerFactory.builder(getActivity())
                .setSpaceColor(R.color.color_E7E7E7, R.dimen.dp720_2)
                .buildLinearDivider().addTo(recyclerView);
        recyclerView.setAdapter(recordAdapter);
    }

    private void initListener() {
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                mRecordPresenter.getProjectObserver(getProjectId(), false);

            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mRecordPresenter.getProjectObserver(getProjectId(), true);
            }
        });
        // Load-more starts off and is switched on only by projectRecordSucc, once a page of ten or
        // more rows arrives.
        mRefreshLayout.setEnableLoadMore(false);
    }

    /**
     * Toggles the empty-state message: a null or zero-length list shows it, and anything else
     * hides it.
     */
    private void messageIsEmpty(List list) {
        if (list == null || list.size() == 0) {
            tv_message.setVisibility(View.VISIBLE);
        } else {
            tv_message.setVisibility(View.GONE);
        }
    }

    /**
     * Precondition: the host activity must be ProjectDetailActivity, otherwise the cast throws
     * ClassCastException.
     */
    private String getProjectId() {
        return ((ProjectDetailActivity) getActivity()).getProjectId();
    }

    /**
     * Delivered on the main thread, so the reload it starts can later touch views safely from the
     * callback; it reloads from the first page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void needRefresh(ProjectDetailRefreshEvent event) {
        mRecordPresenter.getProjectObserver(getProjectId(), true);
    }

    @Override
    public void projectRecordSucc(ArrayList<ProjecAppraiserEntity> list, boolean needClear) {
        if (needClear) {
            mRefreshLayout.finishRefresh();
        } else {
            mRefreshLayout.finishLoadMore();
        }
        // A page with fewer than ten rows is treated as the last one: a page of 7 disables
        // load-more, and a page of 10 enables it. list must not be null here.
        if (list.size() < 10) {
            mRefreshLayout.setEnableLoadMore(false);
        } else {
            mRefreshLayout.setEnableLoadMore(true);
        }
        if (needClear) {
            recordAdapter.setDatas(list);
        } else {
            recordAdapter.addDatas(list);
        }
        // Checks the adapter's total data, not the page just received, so an empty load-more page
        // after earlier rows keeps the message hidden.
        messageIsEmpty(recordAdapter.getDatas());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onActivityCreated, so refresh events stop reaching a
        // destroyed fragment.
        EventBus.getDefault().unregister(this);
    }

}
