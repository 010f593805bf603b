/*
 * Shows the user's participated identifications as a two-column grid that reloads from page one on
 * pull-to-refresh and appends the next page on load-more. initializeData sets up the list and its
 * callbacks, then creates the presenter and requests the first page. The presenter replies through
 * resultSucc or resultFail. mPage is the shared cursor: getRecordList resets it to 1 for a
 * refresh, and resultSucc advances it only after a full page. So the value of mPage when a reply
 * arrives decides whether the data replaces or extends the list.
 */
package com.pelledor.mvpframe.activity;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.a.j;
import com.scwang.smartrefresh.layout.b.e;
import com.pelledor.mvpframe.R;
import com.pelledor.mvpframe.activity.base.BaseActivity;
import com.pelledor.mvpframe.adapter.AppraisalAdapter;
import com.pelledor.mvpframe.bean.IdentifyResult;
import com.pelledor.mvpframe.core.view.MyAppraisalView;
import com.pelledor.mvpframe.listener.NoDoubleClickListener;
import com.pelledor.mvpframe.presenter.MyAppraisalPresenter;

import java.util.List;

/**
 * 参与的鉴别
 */
public class MyAppraisalActivity extends BaseActivity implements MyAppraisalView {

    @BindView(R.id.load_more_list_view_ptr_frame)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.tv_message)
    TextView tv_message;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Created in init, and messageIsEmpty reads its data, so init must run before the first empty
     * check.
     */
    AppraisalAdapter recordAdapter;

    private MyAppraisalPresenter recordPresenter;
    /**
     * Next page to request. It starts at 1, and resultSucc and resultFail compare it with 1 to
     * tell a refresh reply from a load-more reply.
     */
    private int mPage = 1;

    private void init() {
        getHeaderUtil().setHeaderTitle("参与的鉴别");
        recordAdapter = new AppraisalAdapter(this);
        recyclerView.setLayoutManager(new GridLayoutManager(this,2));
        recyclerView.setAdapter(recordAdapter);
    }

    private void initAdapter() {
        mRefreshLayout.a(new e() {
            @Override
            public void onLoadMore(j refreshLayout) {
                getRecordList(false);
            }

            @Override
            public void onRefresh(j refreshLayout) {
                getRecordList(true);
            }
        });
    }

    private void initListener() {
    }

    private void messageIsEmpty() {
        // The empty message is visible only while the adapter holds no items: 0 items makes it
        // VISIBLE, 3 items make it GONE.
        tv_message.setVisibility(recordAdapter.getDatas().size() > 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_my_record;
    }

    @Override
    protected void initializeData() {
        init();
        initAdapter();
        initListener();
        // Runs before any request, so the message reflects the adapter's state before the first
        // reply arrives.
        messageIsEmpty();
        // Must be created before getRecordList, which calls the presenter; calling getRecordList
        // earlier would hit a null presenter.
        recordPresenter = new MyAppraisalPresenter(this);
        getRecordList(true);
    }

    NoDoubleClickListener noDoubleClickListener = new NoDoubleClickListener() {
        @Override
        public void onNoDoubleClick(View v) {
            switch (v.getId()) {
                case R.id.iv_add:
                    startActivity(new Intent(MyAppraisalActivity.this, RecordAddActivity.class));
                    break;
                case R.id.iv_filtter:
                    startActivity(new Intent(MyAppraisalActivity.this, SearchListActivity.class));
                    break;
            }
        }
    };

    public void getRecordList(boolean refreshList) {
        if (refreshList) mPage = 1;
        recordPresenter.getMyAppraisalList(mPage);
    }

    @Override
    public void resultSucc(List<IdentifyResult> datas) {
        if (mPage == 1) {
            mRefreshLayout.g();
            recordAdapter.setDatas(datas);
        } else {
            mRefreshLayout.h();
            recordAdapter.addDatas(datas);
        }
        // A reply of fewer than 10 items counts as the last page and leaves mPage unchanged. A
        // full reply of 10 moves mPage on, e.g. from 1 to 2, for the next load-more.
        if (datas.size() < 10) {
            mRefreshLayout.b(false);
        } else {
            mPage++;
            mRefreshLayout.b(true);
        }
        messageIsEmpty();
    }

    @Override
    public void resultFail(String msg) {
        if (mPage == 1) {
            mRefreshLayout.g();
        } else {
            mRefreshLayout.h();
        }
    }
}
