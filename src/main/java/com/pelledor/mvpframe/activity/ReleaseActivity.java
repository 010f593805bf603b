/*
 * Lists the user's identification requests in a two-column grid with pull-down refresh and pull-up
 * load-more, and lets each item be opened, resubmitted or deleted. initializeData builds the
 * adapter, wires the refresh and item listeners, creates both presenters, then asks
 * IdentifyListPresenter for the first page. identifyListSucc either replaces or appends the items,
 * then toggles the empty message. Deletion goes through a confirm dialog to PubPresenter, and
 * delReleaseSuc reloads the list once its success dialog is confirmed.
 */
package com.pelledor.mvpframe.activity;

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
import com.pelledor.mvpframe.adapter.RequestAppraisalAdapter;
import com.pelledor.mvpframe.bean.AutoIndentifyResp;
import com.pelledor.mvpframe.bean.IdentifyResult;
import com.pelledor.mvpframe.bean.PubResult;
import com.pelledor.mvpframe.bean.base.BaseResult;
import com.pelledor.mvpframe.bean.event.AppraiseRefreshEvent;
import com.pelledor.mvpframe.core.view.PubView;
import com.pelledor.mvpframe.presenter.IdentifyListPresenter;
import com.pelledor.mvpframe.presenter.PubPresenter;
import com.pelledor.mvpframe.util.dialog.DialogUtils;
import com.pelledor.mvpframe.util.dialog.listener.DialogComfirmListener;
import com.pelledor.mvpframe.util.dialog.listener.DialogOnlyComfirmListener;

import java.util.ArrayList;

import org.greenrobot.eventbus.c;

public class ReleaseActivity extends BaseActivity implements PubView {
    private IdentifyListPresenter identifyListPresenter;
    private PubPresenter pubPresenter;
    @BindView(R.id.load_more_list_view_ptr_frame) SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.tv_message) TextView tv_message;
    @BindView(R.id.recyclerView) RecyclerView recyclerView;

    @Override
    protected void initializeData() {
        getHeaderUtil().setHeaderTitle("请求的鉴别");
        // init must run before initAdapter, since initAdapter sets the item listener on the
        // releaseAdapter that init creates; swapping them would hit a null adapter.
        init();
        initAdapter();
        pubPresenter = new PubPresenter(this);
        // Both presenters exist before the first request below, which goes through
        // identifyListPresenter; the item listeners reach pubPresenter only once the user taps an
        // item.
        identifyListPresenter = new IdentifyListPresenter(this);

        getIdentifyList(true);
    }

    /**
     * true is passed on the first load and on pull-down refresh, false on pull-up load-more.
     */
    private void getIdentifyList(boolean refresh) {
        identifyListPresenter.getMyIdentifyList(refresh);
    }

    private void init() {
        releaseAdapter = new RequestAppraisalAdapter(this);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(releaseAdapter);
    }

    /**
     * Created in init and shared by the grid, the item listener and messageIsEmpty.
     */
    RequestAppraisalAdapter releaseAdapter;

    @Override
    public void resultSuc(String url, BaseResult result) {
        "delMyPub.php".equals(url);
    }

    @Override
    public void resultFail(String url, String result) {

    }

    /**
     * resertTag true replaces the adapter's items and false appends them, each branch first
     * calling its own method on mRefreshLayout; the empty message is updated after either branch.
     */
    @Override
    public void identifyListSucc(ArrayList<IdentifyResult> resultList, boolean resertTag) {
        if (resertTag) {
            mRefreshLayout.g();
            releaseAdapter.setDatas(resultList);
        } else {
            mRefreshLayout.h();
            releaseAdapter.addDatas(resultList);
        }
        messageIsEmpty();
    }

    @Override
    public void delReleaseSuc() {
        // The list is reloaded from the first page and an AppraiseRefreshEvent is handed to
        // c.a().c only after the user confirms this dialog, not as soon as the deletion result
        // arrives.
        DialogUtils.getInstance(this).setContent("删除成功").showComfirmDialog(new DialogOnlyComfirmListener() {
            @Override
            public void comfirm() {
                getIdentifyList(true);
                c.a().c(new AppraiseRefreshEvent());
            }
        });
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_release;
    }

    private void initAdapter() {
        // Pull-down reloads from the first page; pull-up asks for more items to append.
        mRefreshLayout.a(new e() {
            @Override
            public void onRefresh(j refreshLayout) {
                //下拉刷新
                getIdentifyList(true);

            }

            @Override
            public void onLoadMore(j refreshlayout) {
                //上拉加载
                getIdentifyList(false);
            }
        });

        releaseAdapter.setOnItemClickListener(new RequestAppraisalAdapter.OnItemClickListener() {

            @Override
            public void onItemAgain(IdentifyResult item) {
                // Resubmits the item's media path and id through pubPresenter.
                pubPresenter.repeatIdentify(item.getMediapath(), item.getId());
            }

            @Override
            public void onItemDel(final IdentifyResult item) {
                // Nothing is sent until the user confirms; cancelling leaves the record alone.
                DialogUtils.getInstance(ReleaseActivity.this).setContent("你确定要删除这条记录吗？").showDialog(new DialogComfirmListener() {
                    @Override
                    public void comfirm() {
                        pubPresenter.delRelease(item.getId());
                    }

                    @Override
                    public void cancle() {
                    }
                });
            }

            @Override
            public void onItemShare(IdentifyResult item) {

            }

            @Override
            public void onItemClick(IdentifyResult item) {
                // A plain tap opens the item's detail screen.
                AppraisalActivity.startAppraisalDetail(ReleaseActivity.this, item);
            }
        });
    }

    //repeatIndentify  再鉴
    @Override
    public void repeatIndentifySuc(AutoIndentifyResp result, String fileName) {
        // Hands the response and file name straight to ConfirmResultActivity.
        ConfirmResultActivity.startIndentifyResultActivity(this, result, fileName);
    }

    /**
     * The message shows only while the adapter holds no items: a refresh returning an empty list
     * shows it, and a later load-more that adds 3 items hides it.
     */
    private void messageIsEmpty() {
        tv_message.setVisibility(releaseAdapter.getDatas().size() > 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    public void releasePubListSuc(ArrayList<PubResult> pubResults, boolean resertTag) {

    }
}
