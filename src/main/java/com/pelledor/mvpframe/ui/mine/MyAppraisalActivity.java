/*
 * Lists identification results in a two-column grid with pull-to-refresh and paging. The launch
 * type picks whose records are shown: type 0 uses the logged-in user's id, and type 1 uses the
 * userId extra. getRecordList asks MyAppraisalPresenter for page mPage; resultSucc replaces the
 * list on page 1, appends otherwise, and uses the page size to decide whether more can load. The
 * empty message shows whenever the adapter holds no items.
 */
package com.pelledor.mvpframe.ui.mine;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.galsalix.common.base.BaseActivity;
import com.galsalix.common.manager.UserManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.pelledor.mvpframe.R;
import com.pelledor.mvpframe.adapter.AppraisalAdapter;
import com.pelledor.mvpframe.bean.IdentifyResult;
import com.pelledor.mvpframe.core.view.MyAppraisalView;
import com.pelledor.mvpframe.presenter.MyAppraisalPresenter;

import java.util.List;

public class MyAppraisalActivity extends BaseActivity implements MyAppraisalView {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.load_more_list_view_ptr_frame)
    SmartRefreshLayout mRefreshLayout;

    @BindView(R.id.tv_message)
    TextView tv_message;

    AppraisalAdapter recordAdapter;
    private MyAppraisalPresenter recordPresenter;
    /**
     * Next page to request; it starts at 1 and advances only after a full page arrives.
     */
    private int mPage = 1;
    private String mUserId;

    public static void startMyAppraisal(Context context) {
        Intent intent = new Intent(context, MyAppraisalActivity.class);
        intent.putExtra("type", 0);
        context.startActivity(intent);
    }

    public static void startMyAppraisal(Context context, String userId) {
        Intent intent = new Intent(context, MyAppraisalActivity.class);
        intent.putExtra("type", 1);
        intent.putExtra("userId", userId);
        context.startActivity(intent);
    }

    /**
     * 0 means the user's own records and 1 means another user's; a missing extra counts as 0.
     */
    private int mType;

    @Override
    protected void initializeData() {
        mType = getIntent().getIntExtra("type", 0);
        if (mType == 0) {
            // Type 0 requires a logged-in user in UserManager.
            mUserId = UserManager.getInstance().getUserInfo().getId();
        } else {
            mUserId = getIntent().getStringExtra("userId");
        }
        init();
        initAdapter();
        initListener();
        messageIsEmpty();
        // Must exist before getRecordList runs, since that method calls it.
        recordPresenter = new MyAppraisalPresenter(this, mUserId);
        getRecordList(true);
    }

    private void initAdapter() {
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                getRecordList(false);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getRecordList(true);
            }
        });
    }

    private void initListener() {

    }

    private void init() {
        getHeaderUtil().setHeaderTitle("参与的鉴别");
        recordAdapter = new AppraisalAdapter(this);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        recyclerView.setAdapter(recordAdapter);
    }

    public void getRecordList(boolean isRefresh) {
        // A refresh resets to page 1; load-more reuses mPage, which the last full page already
        // advanced.
        if (isRefresh) {
            mPage = 1;
        }
        recordPresenter.getMyAppraisalList(mPage);
    }

    private void messageIsEmpty() {
        // Called once before any data arrives, which shows the message, and again after each
        // success.
        if (recordAdapter.getDatas().size() > 0) {
            tv_message.setVisibility(View.GONE);
        } else {
            tv_message.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void resultFail(String result) {
        // Stops both indicators, since the failed request could have been either a refresh or a
        // load-more.
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_my_record;
    }

    @Override
    public void resultSucc(List<IdentifyResult> result) {
        // mPage equal to 1 marks the response to a refresh request.
        if (mPage == 1) {
            mRefreshLayout.finishRefresh();
            recordAdapter.setDatas(result);
        } else {
            mRefreshLayout.finishLoadMore();
            recordAdapter.addDatas(result);
        }

        // a short page means there is nothing more to load
        if (result.size() < 10) {
            mRefreshLayout.setEnableLoadMore(false);
        } else {
            // Example: 10 results on page 1 move mPage to 2 and keep load-more on; 7 results turn
            // load-more off and leave mPage at 1.
            mPage++;
            mRefreshLayout.setEnableLoadMore(true);
        }
        messageIsEmpty();
    }

}
