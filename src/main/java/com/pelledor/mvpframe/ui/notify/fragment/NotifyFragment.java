/*
 * Shows a pageable list of notifications, filtered by the type argument, and opens the page each
 * notification points to when it is tapped. When the activity is created, it sets the layout,
 * registers for events, wires the refresh layout and adapter, and asks NotifyListPresenter for the
 * first page. The presenter answers through the NotifyView callbacks: notifyListSuc replaces or
 * appends items and toggles the empty message, and notifyReadSuc reloads from the start after an
 * item is marked read. Pull-to-refresh and load-more both go through getNotifyList, with the fresh
 * flag set to true or false.
 */
package com.pelledor.mvpframe.ui.notify.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.galsalix.common.adapter.RvBaseAdapter;
import com.galsalix.common.adapter.RvBaseHolder;
import com.galsalix.common.base.BaseFragment;
import com.galsalix.common.divider.DividerFactory;
import com.galsalix.common.listener.NoDoubleClickListener;
import com.galsalix.common.util.DateUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.pelledor.mvpframe.R;
import com.pelledor.mvpframe.bean.NotifyEntity;
import com.pelledor.mvpframe.bean.event.ChangeTabEvent;
import com.pelledor.mvpframe.bean.event.ProjectAddLeaveEvent;
import com.pelledor.mvpframe.core.view.NotifyView;
import com.pelledor.mvpframe.presenter.NotifyListPresenter;
import com.pelledor.mvpframe.ui.appraisal.AppraisalActivity;
import com.pelledor.mvpframe.ui.mine.AttentionListActivity;
import com.pelledor.mvpframe.ui.project.ProjectDetailActivity;
import com.pelledor.mvpframe.ui.record.RecordDetailActivity;
import com.mirevio.project.ProjectAddActivity;
import com.mirevio.project.ProjectRecordDetailVedioActivity;
import com.mirevio.project.entity.ProjecRecordEntity;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NotifyFragment extends BaseFragment implements NotifyView {

    @BindView(R.id.load_more_list_view_ptr_frame)
    SmartRefreshLayout mRefreshLayout;

    @BindView(R.id.tv_message)
    TextView tv_message;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    RvBaseAdapter releaseAdapter;

    /**
     * When true, the next onResume clears it and reloads the first page, so the reload happens
     * once per set.
     */
    private boolean isNeedRefresh;
    private NotifyListPresenter mListPresenter;
    private int mType = 0;

    /**
     * Stores type under "type" in the arguments, where initializeData reads it back; the context
     * parameter is not read.
     */
    public static Fragment getNotifyFragment(Context mActivity, int type){
        NotifyFragment fragment = new NotifyFragment();
        Bundle buds = new Bundle();
        buds.putInt("type",type);
        fragment.setArguments(buds);
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs before initializeData, whose adapter setup works on mRefreshLayout and
        // recyclerView.
        setView(R.layout.fragment_nofify_lay);
        // Paired with the unregister call in onDestroyView; EventBus throws if the same subscriber
        // is registered twice without unregistering in between.
        EventBus.getDefault().register(this);
        initializeData();
    }

    protected void initializeData() {
        // Expects arguments to be present, as getNotifyFragment sets them; a fragment built
        // another way fails here.
        mType = getArguments().getInt("type");

        init();
        initAdapter();
        // getNotifyList calls through mListPresenter, so the presenter must exist before the first
        // load on the next line.
        mListPresenter = new NotifyListPresenter(this);
        getNotifyList(true);
    }

    private void initAdapter() {
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                getNotifyList(false);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getNotifyList(true);
            }
        });

        releaseAdapter = new RvBaseAdapter<NotifyEntity>(R.layout.item_notify_lay) {
            @Override
            public void convert(RvBaseAdapter adapter, RvBaseHolder holder, NotifyEntity item, int position) {
                // Status "1" gets the grey background and every other status gets white; both
                // branches set a colour because holders are reused and would otherwise keep the
                // previous item's colour.
                if("1".equals(item.getStatus())){
                    holder.getRootView().setBackgroundResource(R.color.color_EEEEEE);
                } else {
                    holder.getRootView().setBackgroundResource(R.color.color_FFFFFF);
                }
                holder.setText(R.id.tv_message_content,item.getContent());
                holder.setText(R.id.tv_message_time, DateUtils.getDateStr(item.getAddtime(),2));
                holder.getRootView().setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {
                        itemClick(item);
                    }
                });
            }
        };
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(releaseAdapter);

        DividerFactory.builder(getActivity()).setSpaceColor(R.color.color_FFFFFF, R.dimen.dp720_10)
                .buildLinearDivider().addTo(recyclerView);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isNeedRefresh) {
            isNeedRefresh = false;
            getNotifyList(true);
        }
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    private void messageIsEmpty() {
        // Checked after setDatas or addDatas, so a refresh that returns no items shows tv_message
        // and any non-empty list hides it.
        if(releaseAdapter.getDatas().size() > 0){
            tv_message.setVisibility(View.GONE);
        }else {
            tv_message.setVisibility(View.VISIBLE);
        }
    }

    private void itemClick(NotifyEntity entity){
        String relativeId = entity.getRelativeid();

        // Sent before navigating; on success the presenter calls notifyReadSuc, which reloads the
        // first page so the item's background reflects its new status.
        mListPresenter.setNotifyRead(entity);
        // open the page that matches the notification type
        switch (entity.getType()){
            // A type outside "1" to "8" matches no case, so the tap only marks the item read.
            case "1":
                ProjectDetailActivity.showProjectDetail(getActivity(),relativeId);
                break;
            case "2":
                ProjecRecordEntity record = new ProjecRecordEntity();
                record.setId(relativeId);
                ProjectRecordDetailVedioActivity.showDetail(getActivity(),record);
                break;
            case "3":
                RecordDetailActivity.showRecordDetail(getActivity(),relativeId);
                break;
            case "4":
                AttentionListActivity.startAttentionMyList(getActivity());
                break;
            case "5":
                AppraisalActivity.startAppraisalDetail(getActivity(),relativeId);
                break;
            case "6":
                AppraisalActivity.startAppraisalDetail(getActivity(),relativeId);
                break;
            case "7":
                ProjectAddActivity.editProject(getActivity(),relativeId);
                break;
            case "8":
                // Instead of opening a detail page, this posts a tab change with index 4 and
                // closes the host activity.
                EventBus.getDefault().post(new ChangeTabEvent(4));
                getActivity().finish();
                break;
        }
    }

    private void getNotifyList(boolean isFresh) {
        // With mType 1 the presenter receives "1"; with any other value, including the default 0,
        // it receives an empty string.
        mListPresenter.getNotifyList(mType==1?"1":"",isFresh);
    }

    @Override
    public void notifyListSuc(ArrayList<NotifyEntity> list, boolean isFresh) {
        // A fresh result ends the refresh animation and replaces all items; a load-more result
        // ends the load-more state and appends to the existing items.
        if(isFresh){
            mRefreshLayout.finishRefresh();
            releaseAdapter.setDatas(list);
        } else {
            mRefreshLayout.finishLoadMore();
            releaseAdapter.addDatas(list);
        }
        messageIsEmpty();
    }

    @Override
    public void notifyReadSuc(NotifyEntity entity) {
        getNotifyList(true);
    }

    private void init() {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void needRefresh(ProjectAddLeaveEvent event){
    }
}
