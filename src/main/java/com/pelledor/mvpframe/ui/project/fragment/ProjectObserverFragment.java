/*
 * Shows a ranked list of a project's observers with pull-to-refresh and paging. The presenter is
 * asked for a page and answers through projectRecordSucc, where a refresh replaces the adapter
 * data and a load-more appends to it. The size of each page decides whether load-more stays on. A
 * ProjectDetailRefreshEvent from EventBus reloads from the first page. The project id always comes
 * from the host, which must be a ProjectDetailActivity.
 */
package com.pelledor.mvpframe.ui.project.fragment;

import android.os.Bundle;
import android.view.View;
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
import com.galsalix.common.divider.DividerFactory;
import com.galsalix.common.util.GlideImageLoadUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.pelledor.mvpframe.R;
import com.pelledor.mvpframe.bean.ProjecObserverEntity;
import com.pelledor.mvpframe.core.view.project.ProjectObserverView;
import com.pelledor.mvpframe.presenter.project.ProjectObserverPresenter;
import com.pelledor.mvpframe.ui.project.ProjectDetailActivity;
import com.mirevio.project.entity.event.ProjectDetailRefreshEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ProjectObserverFragment extends BaseFragment implements ProjectObserverView {
    @BindView(R.id.tv_message)
    TextView tv_message;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    RvBaseAdapter recordAdapter;
    @BindView(R.id.load_more_list_view_ptr_frame)
    SmartRefreshLayout mRefreshLayout;

    private ProjectObserverPresenter mRecordPresenter;
    private int mPage = 1;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The layout is set first because init() and initListener() then work on views from it.
        setView(R.layout.fragment_project_observer_lay);
        // EventBus throws if the same subscriber is registered twice, so registration is skipped
        // when the fragment is already registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        init();
        initListener();
        // The presenter is created after the listeners are set; they only read mRecordPresenter
        // when the user pulls, so this order is enough. The first load passes true, so it is
        // handled as a refresh.
        mRecordPresenter = new ProjectObserverPresenter(this);
        mRecordPresenter.getProjectObserver(getProjectId(), true);
    }

    private void init() {
        // Fills one row per observer; the row layout gives the rank, avatar, name, record count
        // and species count views.
        recordAdapter = new RvBaseAdapter<ProjecObserverEntity>(R.layout.item_project_observer_lay) {
            @Override
            public void convert(RvBaseAdapter adapter, RvBaseHolder holder, ProjecObserverEntity item, int position) {
                TextView tv_observer_num = holder.getView(R.id.tv_observer_num);
                ImageView iv_project_observer = holder.getView(R.id.iv_project_observer);
                TextView tv_observer_name = holder.getView(R.id.tv_observer_name);
                TextView tv_record_num = holder.getView(R.id.tv_record_num);
                TextView tv_biology_num = holder.getView(R.id.tv_biology_num);
                // The rank is the adapter position plus one, so the item at position 0 shows "1".
                tv_observer_num.setText((position + 1) + "");
                GlideImageLoadUtils.loadImage(iv_project_observer, item.getProfile_picture());
                tv_observer_name.setText(item.getNickname());
                tv_record_num.setText(item.getRecordCount());
                tv_biology_num.setText(item.getSpeciesCount());
                holder.getRootView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    }
                });
            }
        };
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        DividerFactory.builder(getActivity())
                .setSpaceColor(R.color.color_E7E7E7, R.dimen.dp720_2)
                .buildLinearDivider()
                .addTo(recyclerView);
        recyclerView.setAdapter(recordAdapter);
    }

    private void initListener() {
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                mRecordPresenter.getProjectObserver(getProjectId(), false);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                mRecordPresenter.getProjectObserver(getProjectId(), true);
            }
        });
        // Load-more stays off until a full page has arrived in projectRecordSucc.
        mRefreshLayout.setEnableLoadMore(false);
    }

    /**
     * Shows the empty-state text when the list is null or has no items, and hides it otherwise.
     */
    private void messageIsEmpty(List data) {
        if (data == null || data.size() == 0) {
            tv_message.setVisibility(View.VISIBLE);
        } else {
            tv_message.setVisibility(View.GONE);
        }
    }

    private String getProjectId() {
        // The cast throws ClassCastException if the fragment is hosted by any other activity.
        return ((ProjectDetailActivity) getActivity()).getProjectId();
    }

    /**
     * Delivered on the main thread, so the reload and the view updates that follow it run on the
     * UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void needRefresh(ProjectDetailRefreshEvent event) {
        mRecordPresenter.getProjectObserver(getProjectId(), true);
    }

    @Override
    public void projectRecordSucc(ArrayList<ProjecObserverEntity> list, boolean isRefresh) {
        // Ends whichever indicator matches the request, so a load-more result never closes a
        // pull-to-refresh and the reverse.
        if (isRefresh) {
            mRefreshLayout.finishRefresh();
        } else {
            mRefreshLayout.finishLoadMore();
        }

        // A page shorter than 10 is taken as the last one. For example, 7 items turn load-more off
        // and 10 keep it on. A final page of exactly 10 therefore leads to one more request, which
        // returns fewer and turns it off.
        if (list.size() < 10) {
            mRefreshLayout.setEnableLoadMore(false);
        } else {
            mRefreshLayout.setEnableLoadMore(true);
        }

        // A refresh replaces everything shown, and a load-more appends to it.
        if (isRefresh) {
            recordAdapter.setDatas(list);
        } else {
            recordAdapter.addDatas(list);
        }
        // Checks the adapter's full list rather than this page, so an empty later page does not
        // bring back the empty-state text.
        messageIsEmpty(recordAdapter.getDatas());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onActivityCreated, so events stop reaching a destroyed
        // fragment.
        EventBus.getDefault().unregister(this);
    }
}
