/*
 * Shows a paged two-column grid of records loaded through RecordPresenter. recordBean carries the
 * page number. The refresh callback clears lists and returns to page 1, the load-more callback
 * advances the page, and both resend recordBean. Results come back through the RecordView
 * callbacks, which append to lists or roll the page back. refreshOver then finishes the refresh
 * layout and toggles the empty message.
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
import com.pelledor.mvpframe.adapter.RecordAdapter;
import com.pelledor.mvpframe.bean.RecordBean;
import com.pelledor.mvpframe.bean.RecordPicList;
import com.pelledor.mvpframe.bean.RecordResult;
import com.pelledor.mvpframe.core.view.RecordView;
import com.pelledor.mvpframe.listener.NoDoubleClickListener;
import com.pelledor.mvpframe.presenter.RecordPresenter;

import java.util.ArrayList;
import java.util.List;

public class RecordActivity extends BaseActivity implements RecordView {
    private RecordPresenter recordPresenter;
    private List<RecordResult> lists = new ArrayList<>();

    @BindView(R.id.load_more_list_view_ptr_frame)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.tv_message)
    TextView tv_message;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    RecordAdapter recordAdapter;
    RecordBean recordBean = new RecordBean();


    @Override
    protected int getLayout() {
        return R.layout.activity_record;
    }

    @Override
    protected void initializeData() {

        getHeaderUtil().setHeaderTitle("记录").setHeaderRightImage(R.mipmap.ico_more_gray, new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                startActivity(new Intent(RecordActivity.this, SearchListActivity.class));
            }
        });
        // init runs first because getMore and refreshOver notify the adapter that it creates.
        init();
        initAdapter();
        recordPresenter = new RecordPresenter(this);
        recordPresenter.request(recordBean);
        messageIsEmpty();

    }

    /**
     * false clears the list and restarts at page 1; true asks for the next page, e.g. page 2
     * becomes 3.
     */
    private void getMore(boolean isMore) {
        if (!isMore){
            lists.clear();
            recordAdapter.notifyDataSetChanged();
            recordBean.setPage(1);
        }else {
            recordBean.setPage(recordBean.getPage()+1);
        }
        recordPresenter.request(recordBean);
    }

    private void init() {
        recordAdapter = new RecordAdapter(this,lists);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        recyclerView.setAdapter(recordAdapter);
    }

    private void initAdapter() {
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


    @Override
    public void resultFail(String message) {
        refreshOver();
        // Lets a failed load-more retry the same page: a failed page 3 drops back to 2, so the
        // next load-more asks for 3 again. Page 1 is left as it is.
        if (recordBean.getPage() > 1){
            recordBean.setPage(recordBean.getPage()-1);
        }
    }

    @Override
    public void resultSucc(List<RecordResult> list) {
        // A page shorter than the page size marks the end: with a size of 10, receiving 7 passes
        // false to b, and a full 10 passes true.
        if (list.size() < recordBean.getPagesize()){
            mRefreshLayout.b(false);
        }else {
            mRefreshLayout.b(true);
        }
        // Appended, since a refresh already cleared the list in getMore.
        lists.addAll(list);
        refreshOver();
    }

    @Override
    public void resultPicsSucc(RecordPicList args) {
    }
    private void refreshOver(){
        // Chooses the finishing call by the page just loaded: g for page 1, h for later pages.
        if (recordBean.getPage() == 1){
            mRefreshLayout.g();
        }else {
            mRefreshLayout.h();
        }
        recordAdapter.notifyDataSetChanged();
        messageIsEmpty();
    }
    private void messageIsEmpty(){
        // The message shows only while the list has no items.
        tv_message.setVisibility(lists.size()>0 ? View.GONE : View.VISIBLE);
    }
}
