/*
 * Lists the species recorded for the project opened in ProjectDetailActivity, one row per
 * ProjecBiologyEntity with an image, Chinese and Latin names and a count. After the layout is set,
 * the fragment registers for ProjectDetailRefreshEvent, wires the adapter and the refresh
 * listener, and has ProjectBiologyPresenter fetch the first page. Every reload goes through
 * getProjectBiology with the project id and a needClear flag. True restarts the list and false
 * appends the next page. The presenter reports back through projectBiologySucc or
 * projectBiologyFail, and both end the refresh state and update the empty-state text.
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
import com.pelledor.mvpframe.bean.ProjecBiologyEntity;
import com.pelledor.mvpframe.core.view.project.ProjectBiologyView;
import com.pelledor.mvpframe.presenter.project.ProjectBiologyPresenter;
import com.pelledor.mvpframe.ui.project.ProjectDetailActivity;
import com.mirevio.project.entity.event.ProjectDetailRefreshEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ProjectBiologyFragment extends BaseFragment implements ProjectBiologyView {

    @BindView(R.id.load_more_list_view_ptr_frame)
    SmartRefreshLayout mRefreshLayout;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Holds all species rows shown so far; its data is what messageIsEmpty inspects after every
     * response.
     */
    RvBaseAdapter recordAdapter;
    @BindView(R.id.tv_message)
    TextView tv_message;
    private ProjectBiologyPresenter mRecordPresenter;

    /**
     * Views are used by init and initListener, so those follow setView; the presenter must exist
     * before the first getProjectBiology call, which passes true to start from a cleared list.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setView(R.layout.fragment_project_biology_lay);
        // Guarded because EventBus throws when the same object registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        init();
        initListener();
        mRecordPresenter = new ProjectBiologyPresenter(this);
        mRecordPresenter.getProjectBiology(getProjectId(), true);
    }

    private void init() {
        recordAdapter = new RvBaseAdapter<ProjecBiologyEntity>(R.layout.item_project_biology_lay) {
            @Override
            public void convert(RvBaseAdapter adapter, RvBaseHolder holder, ProjecBiologyEntity mData, int position) {
                ImageView iv_biology_logo = (ImageView) holder.getView(R.id.iv_biology_logo);
                TextView tv_biology_name_cn = (TextView) holder.getView(R.id.tv_biology_name_cn);
                TextView tv_biology_name_lati = (TextView) holder.getView(R.id.tv_biology_name_lati);
                TextView tv_biology_num = (TextView) holder.getView(R.id.tv_biology_num);
                // Rows without a usable image path fall back to R.mipmap.icon_img_default_tran,
                // passed as the third argument.
                GlideImageLoadUtils.loadImage(iv_biology_logo, mData.getMediapath(), R.mipmap.icon_img_default_tran);
                tv_biology_name_cn.setText(mData.getSpecies_cn());
                tv_biology_name_lati.setText(mData.getSpecies());
                tv_biology_num.setText(mData.getSpeciesCount());
                holder.getRootView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
            }
        };
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Uses a transparent colour with R.dimen.dp720_20, so rows are separated by empty space
        // rather than a visible line.
        DividerFactory.builder(getActivity())
                .setSpaceColor(R.color.transparent, R.dimen.dp720_20)
                .buildLinearDivider().addTo(recyclerView);
        recyclerView.setAdapter(recordAdapter);
    }

    private void initListener() {
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                mRecordPresenter.getProjectBiology(getProjectId(), false);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mRecordPresenter.getProjectBiology(getProjectId(), true);
            }
        });
        // Disabled until the first successful page shows there may be more; projectBiologySucc
        // toggles it from then on.
        mRefreshLayout.setEnableLoadMore(false);
    }

    /**
     * Visible for a null or empty list, gone otherwise.
     */
    private void messageIsEmpty(List list) {
        if (list == null || list.size() == 0) {
            tv_message.setVisibility(View.VISIBLE);
        } else {
            tv_message.setVisibility(View.GONE);
        }
    }

    /**
     * Works only while the fragment sits in ProjectDetailActivity; any other host makes the cast
     * fail with ClassCastException.
     */
    private String getProjectId() {
        return ((ProjectDetailActivity) getActivity()).getProjectId();
    }

    /**
     * Runs on the main thread and always asks for a fresh first page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void needRefresh(ProjectDetailRefreshEvent event) {
        mRecordPresenter.getProjectBiology(getProjectId(), true);
    }

    /**
     * needClear is true for the first load, pull-to-refresh and refresh events, and false only for
     * load-more, so it picks both the indicator to stop and replace-versus-append.
     */
    @Override
    public void projectBiologySucc(ArrayList<ProjecBiologyEntity> list, boolean needClear) {
        if (needClear) {
            mRefreshLayout.finishRefresh();
        } else {
            mRefreshLayout.finishLoadMore();
        }
        // Ten rows is the threshold for another page: 9 rows turns load-more off, 12 turns it on.
        // A null list would throw here.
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
        // Uses the adapter's whole data set, so an empty appended page does not bring the empty
        // message back while older rows remain.
        messageIsEmpty(recordAdapter.getDatas());
    }

    /**
     * Stops both indicators because the failed request may have been either a refresh or a
     * load-more; rows already shown are kept.
     */
    @Override
    public void projectBiologyFail() {
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();
        messageIsEmpty(recordAdapter.getDatas());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration made in onActivityCreated.
        EventBus.getDefault().unregister(this);
    }

}
