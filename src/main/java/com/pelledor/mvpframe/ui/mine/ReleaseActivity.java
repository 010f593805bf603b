/*
 * Lists identification requests in a two-column grid, either the signed-in user's (type 0) or
 * another user's (type 1 with a userId), as chosen by the two startReqIdentify overloads.
 * IdentifyListPresenter supplies pages through identifyListSucc. PubPresenter deletes an entry or
 * sends it for identification again and answers through delReleaseSuc and repeatIndentifySuc.
 * Tapping an item opens the appraisal detail screen. An AppraiseRefreshEvent received over
 * EventBus only sets isNeedRefresh, and page one is reloaded at the next onResume.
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
import com.galsalix.common.bean.base.BaseEntity;
import com.galsalix.common.dialog.DialogUtils;
import com.galsalix.common.dialog.listener.DialogComfirmListener;
import com.galsalix.common.dialog.listener.DialogOnlyComfirmListener;
import com.galsalix.common.manager.UserManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.pelledor.mvpframe.R;
import com.pelledor.mvpframe.adapter.RequestAppraisalAdapter;
import com.pelledor.mvpframe.bean.AutoIndentifyResp;
import com.pelledor.mvpframe.bean.IdentifyResult;
import com.pelledor.mvpframe.bean.PubResult;
import com.pelledor.mvpframe.bean.event.AppraiseRefreshEvent;
import com.pelledor.mvpframe.core.view.PubView;
import com.pelledor.mvpframe.presenter.IdentifyListPresenter;
import com.pelledor.mvpframe.presenter.PubPresenter;
import com.pelledor.mvpframe.ui.appraisal.AppraisalActivity;
import com.pelledor.mvpframe.ui.camera.ConfirmResultActivity;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 *  请求鉴别
 */
public class ReleaseActivity extends BaseActivity implements PubView {

    @BindView(R.id.load_more_list_view_ptr_frame)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.tv_message)
    TextView tv_message;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    RequestAppraisalAdapter releaseAdapter;


    private int mType = 0;//0.自己发起的请求链表 1.其他人的发起的鉴别请求链表
    private String mUserId;
    private PubPresenter pubPresenter;

    private IdentifyListPresenter identifyListPresenter;

    /**
     * Opens the list for the signed-in user; the activity looks up that user's id itself.
     */
    public static void startReqIdentify(Context mContext){
        Intent intent = new Intent(mContext, ReleaseActivity.class);
        intent.putExtra("type", 0);
        mContext.startActivity(intent);
    }

    /**
     * Opens the list for the given user id, with type 1.
     */
    public static void startReqIdentify(Context mContext, String userId){
        Intent intent = new Intent(mContext, ReleaseActivity.class);
        intent.putExtra("type", 1);
        intent.putExtra("userId", userId);
        mContext.startActivity(intent);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_release;
    }

    @Override
    protected void initializeData() {
        getHeaderUtil().setHeaderTitle("请求的鉴别");
        EventBus.getDefault().register(this);

        // A missing "type" extra falls back to 0, the signed-in user.
        mType =   getIntent().getIntExtra("type", 0);
        if (mType == 0) {
            mUserId = UserManager.getInstance().getUserInfo().getId();
        } else {
            mUserId = getIntent().getStringExtra("userId");
        }

        // init has to run first because it creates releaseAdapter, which initAdapter then gives
        // its item listener.
        init();
        initAdapter();

        pubPresenter = new PubPresenter(this);
        identifyListPresenter = new IdentifyListPresenter(this);

        // Both presenters are created before this first request.
        getIdentifyList( true);
    }

    /**
     * Set by needRefresh and cleared in onResume, so several events that arrive while the screen
     * is hidden cause a single reload.
     */
    private boolean isNeedRefresh = false;
    private void initAdapter() {
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                getIdentifyList( false);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getIdentifyList(true);
            }
        });
        releaseAdapter.setOnItemClickListener(new RequestAppraisalAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(IdentifyResult position) {
                AppraisalActivity.startAppraisalDetail(ReleaseActivity.this, position);
            }

            @Override
            public void onItemAgain(IdentifyResult position) {//再次发起鉴别
                // Resends the entry's media path and id; on success repeatIndentifySuc opens
                // ConfirmResultActivity with the response and path.
                pubPresenter.repeatIdentify(position.getMediapath(), position.getId());
            }

            @Override
            public void onItemShare(IdentifyResult position) {

            }

            @Override
            public void onItemDel(final IdentifyResult item) {
                DialogUtils.getInstance(ReleaseActivity.this)
                        .setContent("你确定要删除这条记录吗？")
                        .showDialog(new DialogComfirmListener() {
                            @Override
                            public void comfirm() {
                                // Runs only after the user confirms. The list is then reloaded in
                                // delReleaseSuc; the row is not removed locally.
                                pubPresenter.delRelease(item.getId());
                            }

                            @Override
                            public void cancle() {

                            }
                        });
            }
        });
    }

    private void init() {
        // The flag tells the adapter whether the list belongs to the signed-in user.
        releaseAdapter = new RequestAppraisalAdapter(ReleaseActivity.this, mType == 0);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        recyclerView.setAdapter(releaseAdapter);
    }

    private void messageIsEmpty() {
        // Checks the adapter's full list after each load.
        if (releaseAdapter.getDatas().size() > 0) {
            tv_message.setVisibility(View.GONE);
        } else {
            tv_message.setVisibility(View.VISIBLE);
        }
    }

    /**
     * No page number is kept here; only the first flag and mUserId are passed to the presenter.
     */
    private void getIdentifyList( boolean first) {
        identifyListPresenter.getMyIdentifyList(mUserId, first);
    }

    @Override
    public void resultSuc(String url, BaseEntity baseEntity) {
        if("https://records.example/lifenoteapp/api_v1.4/delMyPub.php".equals(url)){

        }

    }

    @Override
    public void delReleaseSuc() {
        DialogUtils.getInstance(ReleaseActivity.this)
                .setContent("删除成功")
                .showAutoDismissDialog(new DialogOnlyComfirmListener() {
                    @Override
                    public void comfirmCallback() {
                        // Reloads page one directly. The AppraiseRefreshEvent posted next also
                        // reaches this activity and sets isNeedRefresh for the next onResume.
                        getIdentifyList(true);
                        EventBus.getDefault().post(new AppraiseRefreshEvent());
                    }
                });
    }

    @Override
    public void resultFail(String api, String msg) {

    }

    @Override
    public void releasePubListSuc(ArrayList<PubResult> list, boolean isFirst) {

    }

    @Override
    public void repeatIndentifySuc(AutoIndentifyResp respBean, String path) {
        ConfirmResultActivity.startIndentifyResultActivity(ReleaseActivity.this, respBean, path);
    }

    @Override
    public void identifyListSucc(ArrayList<IdentifyResult> list, boolean isRefresh) {
        // A refresh replaces the adapter data and closes the refresh indicator; a load-more
        // appends and closes the load-more indicator.
        if (isRefresh) {
            mRefreshLayout.finishRefresh();
            releaseAdapter.setDatas(list);
        } else {
            mRefreshLayout.finishLoadMore();
            releaseAdapter.addDatas( list);
        }
        messageIsEmpty();
    }

    @Override
    protected void onResume() {
        super.onResume();

        if(isNeedRefresh){
            // Cleared before reloading so that one reload covers every event received since the
            // last resume.
            isNeedRefresh = false;
            getIdentifyList(true);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void needRefresh(AppraiseRefreshEvent event){
        isNeedRefresh = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with register in initializeData.
        EventBus.getDefault().unregister(this);
    }
}
