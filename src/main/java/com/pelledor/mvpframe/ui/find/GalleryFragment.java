/*
 * Lists the pictures of one record in a two-column staggered grid with pull-to-refresh. The record
 * id comes from the "recordid" argument. setRequest sends it through RecordPresenter, which
 * answers in resultPicsSucc, and the pictures are appended to the list the adapter was built on. A
 * pull-down clears that list first, so a refresh replaces entries rather than duplicating them;
 * load-more is switched off. A message view is visible whenever the list is empty.
 */
package com.pelledor.mvpframe.ui.find;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;

import com.galsalix.common.base.BaseFragment;
import com.galsalix.common.listener.NoDoubleClickListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pelledor.mvpframe.R;
import com.pelledor.mvpframe.adapter.GalleryAdapter;
import com.pelledor.mvpframe.bean.RecordPicBean;
import com.pelledor.mvpframe.bean.RecordPicList;
import com.pelledor.mvpframe.bean.RecordPicResult;
import com.pelledor.mvpframe.bean.RecordResult;
import com.pelledor.mvpframe.core.view.RecordView;
import com.pelledor.mvpframe.presenter.RecordPresenter;

import java.util.ArrayList;
import java.util.List;

public class GalleryFragment extends BaseFragment implements RecordView {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.load_more_list_view_ptr_frame)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.tv_message)
    TextView tv_message;
    private String recordid;
    private RecordPresenter recordPresenter;
    private GalleryAdapter galleryAdapter;
    private ArrayList<RecordPicResult> lists = new ArrayList<>();
    private RecordPicBean recordPicBean = new RecordPicBean();

    @Override
    public void onActivityCreated(@Nullable Bundle saveInstanceState) {
        super.onActivityCreated(saveInstanceState);
        setView(R.layout.fragment_gallery);
        // init must run first: it reads recordid and creates galleryAdapter, which setRequest and
        // getMore rely on.
        init();
        initAdapter();
        recordPresenter = new RecordPresenter(this);
        setRequest();
        // The list is still empty here, so the message shows until the first response adds
        // pictures.
        messageIsEmpty();
    }

    private void setRequest() {
        // Without a record id nothing is requested, so the grid stays empty and the message stays
        // visible. The same RecordPicBean is reused, and setVcode runs again on each request.
        if (!TextUtils.isEmpty(recordid)) {
            recordPicBean.setRecordid(recordid);
            recordPicBean.setVcode();
            recordPresenter.requestPics(recordPicBean);
        }
    }

    private void init() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            recordid = bundle.getString("recordid");
        }
        // The adapter holds this same lists instance, so additions and clears appear after
        // notifyDataSetChanged.
        galleryAdapter = new GalleryAdapter(getActivity(), lists);
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        recyclerView.setAdapter(galleryAdapter);
    }

    NoDoubleClickListener noDoubleClickListener = new NoDoubleClickListener() {
        @Override
        public void onNoDoubleClick(View v) {
            switch (v.getId()) {

            }
        }
    };

    private void initAdapter() {
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getMore(false);
            }
        });
        mRefreshLayout.setEnableLoadMore(false);
    }

    private void getMore(boolean loadMore) {
        // With loadMore false, the list is emptied and redrawn before the new request, so the
        // reply replaces the old pictures. No caller passes true, since load-more is disabled.
        if (!loadMore) {
            lists.clear();
            galleryAdapter.notifyDataSetChanged();
        }
        setRequest();
    }

    private void refreshOver() {
        // Runs after each successful reply: it stops the refresh spinner, redraws the grid and
        // updates the empty message.
        mRefreshLayout.finishRefresh();
        galleryAdapter.notifyDataSetChanged();
        messageIsEmpty();
    }

    private void messageIsEmpty() {
        if (lists.size() > 0) {
            tv_message.setVisibility(View.GONE);
        } else {
            tv_message.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void resultPicsSucc(RecordPicList recordPicList) {
        // Pictures are appended, so avoiding duplicates depends on getMore having cleared the list
        // first.
        lists.addAll(recordPicList.getData());

        refreshOver();
    }

    @Override
    public void recordPraiseSucc(int praisenum, boolean ispraise) {

    }

    @Override
    public void resultSucc(List<RecordResult> list) {

    }
}
