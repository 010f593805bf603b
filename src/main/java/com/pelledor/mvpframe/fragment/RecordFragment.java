/*
 * Shows the user's records in a two-column grid, loaded page by page through RecordPresenter, with
 * pull-to-refresh and load-more both routed into getMore. getMore either clears the list, copies
 * the active filter (or empty strings) into the shared recordBean and asks for page 1, or advances
 * the page for load-more. The presenter answers through resultSucc, which appends rows, or
 * resultFail, which steps the page back; both then call refreshOver to settle the refresh layout,
 * the adapter and the empty-state text. The filter comes back from SearchListActivity in
 * onActivityResult and swaps the add icon for a back icon, and the back icon clears the filter and
 * reloads.
 */
package com.pelledor.mvpframe.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.a.j;
import com.scwang.smartrefresh.layout.b.e;
import com.pelledor.mvpframe.R;
import com.pelledor.mvpframe.activity.RecordAddActivity;
import com.pelledor.mvpframe.activity.SearchListActivity;
import com.pelledor.mvpframe.adapter.RecordAdapter;
import com.pelledor.mvpframe.bean.RecordBean;
import com.pelledor.mvpframe.bean.RecordFilterEntity;
import com.pelledor.mvpframe.bean.RecordPicList;
import com.pelledor.mvpframe.bean.RecordResult;
import com.pelledor.mvpframe.bean.event.RecordRefreshEvent;
import com.pelledor.mvpframe.core.view.RecordView;
import com.pelledor.mvpframe.fragment.base.BaseFragment;
import com.pelledor.mvpframe.listener.NoDoubleClickListener;
import com.pelledor.mvpframe.presenter.RecordPresenter;
import com.pelledor.mvpframe.util.Logger;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.c;
import org.greenrobot.eventbus.i;

/**
 * Description：记录列表
 */

public class RecordFragment extends BaseFragment implements RecordView {
    /**
     * Tag passed to Logger.d in the lifecycle callbacks.
     */
    private static final String TAG = "RecordFragment";

    @BindView(R.id.load_more_list_view_ptr_frame)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.tv_message)
    TextView tv_message;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.iv_add)
    ImageView iv_add;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.iv_filtter)
    ImageView iv_right;

    /**
     * Created in init over the lists field, so init must run before getMore, refreshOver or any
     * notifyDataSetChanged call can use it.
     */
    RecordAdapter recordAdapter;
    /**
     * Rows shown by the grid. getMore clears it on a fresh load and resultSucc appends each page,
     * and each change is followed by notifyDataSetChanged on recordAdapter.
     */
    private List<RecordResult> lists = new ArrayList<>();
    /**
     * Holds the current query criteria and page number, reused across requests so load-more
     * continues from the last page loaded.
     */
    RecordBean recordBean = new RecordBean();
    private boolean isNeedRefresh = false;
    private RecordPresenter recordPresenter;
    /**
     * Request code for the filter screen; onActivityResult acts only on this code, and only when
     * the result is RESULT_OK.
     */
    private static final int FILTER = 1;
    /**
     * Active filter, or null for none. It is set from the filter screen's result, cleared by the
     * back icon, and copied into recordBean by each fresh load.
     */
    private RecordFilterEntity mFilterEntity;

    /**
     * Lays the records out two per row.
     */
    private void init() {
        recordAdapter = new RecordAdapter(getActivity(), lists);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        recyclerView.setAdapter(recordAdapter);
    }

    private void initAdapter() {
        // Load-more passes true so the next page is appended; refresh passes false so the list
        // restarts at page 1.
        mRefreshLayout.a(new e() {
            @Override
            public void onLoadMore(j refreshLayout) {
                getMore(true);
            }

            @Override
            public void onRefresh(j refreshLayout) {
                getMore(false);
            }
        });

    }

    private void initListener() {
        iv_add.setOnClickListener(noDoubleClickListener);
        iv_back.setOnClickListener(noDoubleClickListener);
        iv_right.setOnClickListener(noDoubleClickListener);
    }

    /**
     * One listener serves all three header icons and dispatches on the clicked view's id.
     */
    NoDoubleClickListener noDoubleClickListener = new NoDoubleClickListener() {
        @Override
        public void onNoDoubleClick(View v) {
            switch (v.getId()) {
                case R.id.iv_add:
                    startActivity(new Intent(getActivity(), RecordAddActivity.class));
                    break;
                case R.id.iv_filtter:
                    Intent intent1 = new Intent(getActivity(), SearchListActivity.class);
                    // Sends the current filter, possibly null, under the same "filter" key that
                    // onActivityResult reads back.
                    intent1.putExtra("filter", mFilterEntity);
                    startActivityForResult(intent1, FILTER);
                    break;
                case R.id.iv_back:
                    // Dropping the filter and then reloading with false makes getMore write empty
                    // strings into recordBean, so no earlier criteria linger.
                    mFilterEntity = null;
                    iv_add.setVisibility(View.VISIBLE);
                    iv_back.setVisibility(View.GONE);
                    getMore(false);
                    break;
            }
        }
    };

    /**
     * @param isMore true 加载更多
     */
    private void getMore(boolean isMore) {
        // A fresh load resets the list and rebuilds the criteria; load-more only advances the page
        // and keeps the criteria set by the last fresh load.
        if (!isMore) {
            lists.clear();
            recordAdapter.notifyDataSetChanged();
            if (mFilterEntity != null) {
                recordBean.setStarttime(mFilterEntity.getTime());
                recordBean.setProvince(mFilterEntity.getProvince());
                recordBean.setCounty(mFilterEntity.getCountry());
                recordBean.setLocation(mFilterEntity.getAddress());

            } else {
                // Empty strings overwrite the previous filter's values, since recordBean outlives
                // each request.
                recordBean.setStarttime("");
                recordBean.setProvince("");
                recordBean.setCounty("");
                recordBean.setLocation("");
            }
            recordBean.setPage(1);
        } else {
            // E.g. after pages 1 and 2 have loaded, page is 2 and this asks for 3; resultFail
            // steps it back if that request fails.
            recordBean.setPage(recordBean.getPage() + 1);
        }
        // The list is already empty for a fresh load, and the adapter has been told.
        recordPresenter.request(recordBean);
    }

    private void messageIsEmpty() {
        // Shows the empty-state message only when no rows are held.
        tv_message.setVisibility(lists.size() > 0 ? View.GONE : View.VISIBLE);
    }

    /**
     * 只要涉及到新list的刷新，一定要notifyDataSetChanged()
     */
    private void refreshOver() {
        // Page 1 means a fresh load or refresh has answered, and any higher page means a
        // load-more; each case takes its own refresh-layout call.
        if (recordBean.getPage() == 1) {
            mRefreshLayout.g();
        } else {
            mRefreshLayout.h();
        }
        recordAdapter.notifyDataSetChanged();
        messageIsEmpty();
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        Logger.d(TAG, "onCreateView");
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        Logger.d(TAG, "onActivityCreated");
        super.onActivityCreated(savedInstanceState);
        // The layout is set before init and the listeners use the view fields, and the presenter
        // is created before the first request is sent.
        setView(R.layout.fragment_record);
        // Paired with c.a().b(this) in onDestroy, which passes the same fragment.
        c.a().a(this);
        init();
        initAdapter();
        initListener();
        recordPresenter = new RecordPresenter(this);
        addPresenter(recordPresenter);
        // The first request sends recordBean as constructed rather than going through getMore, so
        // no filter fields or page have been set on it here.
        recordPresenter.request(recordBean);
        messageIsEmpty();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode,
                                  Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case FILTER:
                    mFilterEntity = (RecordFilterEntity) data.getSerializableExtra("filter");
                    // While a filter is active the add icon is hidden and the back icon, which
                    // clears the filter, is shown.
                    iv_add.setVisibility(View.GONE);
                    iv_back.setVisibility(View.VISIBLE);
                    getMore(false);
                    break;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        c.a().b(this);
    }

    @i(a = ThreadMode.MAIN)
    public void refreshRecordEvent(RecordRefreshEvent event) {
        // Reloads from page 1 and keeps any active filter.
        getMore(false);
    }

    @Override
    public void resultSucc(List<RecordResult> results) {
        // A reply shorter than the page size marks the last page: with a page size of 10, a reply
        // of 7 results passes false and a reply of 10 passes true.
        if (results.size() < recordBean.getPagesize()) {
            mRefreshLayout.b(false);
        } else {
            mRefreshLayout.b(true);
        }
        lists.addAll(results);
        refreshOver();
    }

    @Override
    public void resultPicsSucc(RecordPicList records) {

    }

    @Override
    public void resultFail(String msg) {
        // refreshOver runs first so it still sees the failed page number when choosing its call.
        // The page is then rolled back so the next load-more retries it: a failed page 3 sets page
        // back to 2, and a failed page 1 stays at 1.
        refreshOver();
        if (recordBean.getPage() > 1) {
            recordBean.setPage(recordBean.getPage() - 1);
        }
    }
}
