/*
 * Shows the logged-in user's appraisal requests in a two-column grid with pull-to-refresh and
 * load-more. Two presenters report back through the PubView callbacks. onActivityCreated sets the
 * layout, registers with EventBus and runs initializeData, which resolves the user id, builds the
 * adapter, wires listeners, creates the presenters and requests the first page. Item actions open
 * details, delete after confirmation, or re-run identification; list results replace or append
 * adapter data, and a successful delete reloads page one and posts an AppraiseRefreshEvent.
 */
package com.pelledor.mvpframe.ui.mine.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.galsalix.common.base.BaseFragment;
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
import com.pelledor.mvpframe.ui.mine.ReleaseActivity;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RequestAppraisalFragment extends BaseFragment implements PubView {
    @BindView(R.id.load_more_list_view_ptr_frame)
    SmartRefreshLayout mRefreshLayout;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_message)
    TextView tv_message;

    RequestAppraisalAdapter releaseAdapter;
    private PubPresenter pubPresenter;
    private IdentifyListPresenter identifyListPresenter;

    /**
     * Whose records are requested; set once in initializeData and reused by every refresh and
     * load-more.
     */
    private String mUserId;
    private boolean isNeedRefresh = false;

    /**
     * Factory that always stores type 0, so initializeData uses the logged-in user's id and the
     * adapter receives true as its second argument.
     */
    public static Fragment startReqIdentify(Context context) {
        RequestAppraisalFragment fragment = new RequestAppraisalFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", 0);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Overload that opens ReleaseActivity for the given user instead of building a fragment.
     */
    public static void startReqIdentify(Context context, String userId) {
        ReleaseActivity.startReqIdentify(context, userId);
    }

    /**
     * 0 selects the logged-in user's own list; any other value makes initializeData read the
     * "userId" argument.
     */
    private int mType = 0;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setView(R.layout.activity_release);
        EventBus.getDefault().register(this);
        // initializeData touches recyclerView and mRefreshLayout, so it runs last, after the
        // layout is set.
        initializeData();
    }

    protected void initializeData() {
        // Arguments are required here; the factory always sets them, and a fragment created
        // without a bundle would throw on this call.
        mType = getArguments().getInt("type");
        if (mType == 0) {
            mUserId = UserManager.getInstance().getUserInfo().getId();
        } else {
            // Stays null if the bundle has no "userId" entry, and that null is then passed to the
            // presenter.
            String id = getArguments().getString("userId");
            mUserId = id;
        }
        // init must run before initAdapter, because initAdapter attaches a listener to
        // releaseAdapter, which init creates.
        init();
        initAdapter();

        // Both presenters must exist before the first getIdentifyList call and before any item
        // action can reach pubPresenter.
        pubPresenter = new PubPresenter(this);
        identifyListPresenter = new IdentifyListPresenter(this);

        getIdentifyList(true);
    }

    private void initAdapter() {
        // Pull-down passes true to restart from the first page; pull-up passes false so the result
        // is appended.
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                getIdentifyList(false);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getIdentifyList(true);
            }
        });

        releaseAdapter.setOnItemClickListener(new RequestAppraisalAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(IdentifyResult identifyResult) {
                AppraisalActivity.startAppraisalDetail(getActivity(), identifyResult.getId());
            }

            @Override
            public void onItemDel(IdentifyResult item) {
                // Only the confirm button sends the delete request; its success arrives in
                // delReleaseSuc, and cancel leaves the list untouched.
                DialogUtils.getInstance(getActivity()).setContent("你确定要删除这条记录吗？").showDialog(new DialogComfirmListener() {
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
            public void onItemAgain(IdentifyResult identifyResult) {
                // Re-identification reuses the stored media path and record id; a successful
                // answer arrives in repeatIndentifySuc.
                pubPresenter.repeatIdentify(identifyResult.getMediapath(), identifyResult.getId());
            }

            @Override
            public void onItemShare(IdentifyResult identifyResult) {
            }
        });
    }

    private void init() {
        releaseAdapter = new RequestAppraisalAdapter(getActivity(), mType == 0);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        recyclerView.setAdapter(releaseAdapter);
    }

    /**
     * Checks the adapter's whole data set, not just the latest page, so the empty label only
     * appears when nothing is shown.
     */
    private void messageIsEmpty() {
        if (releaseAdapter.getDatas().size() > 0)
            tv_message.setVisibility(View.GONE);
        else
            tv_message.setVisibility(View.VISIBLE);
    }

    /**
     * The flag is handed back in identifyListSucc, where it decides between replacing and
     * appending.
     */
    private void getIdentifyList(boolean isRefresh) {
        identifyListPresenter.getMyIdentifyList(mUserId, isRefresh);
    }

    @Override
    public void resultSuc(String api, BaseEntity data) {
        if ("https://app-server.example/lifenoteapp/api_v1.4/delMyPub.php".equals(api)) {
        }
    }

    @Override
    public void delReleaseSuc() {
        // The reload and the event run only after the dialog dismisses. This fragment is
        // subscribed to AppraiseRefreshEvent itself, so its needRefresh also fires.
        DialogUtils.getInstance(getActivity()).setContent("删除成功")
                .showAutoDismissDialog(new DialogOnlyComfirmListener() {
                    @Override
                    public void comfirmCallback() {
                        getIdentifyList(true);
                        EventBus.getDefault().post(new AppraiseRefreshEvent());
                    }
                });
    }

    @Override
    public void repeatIndentifySuc(AutoIndentifyResp autoIndentifyResp, String fromuser) {
        ConfirmResultActivity.startIndentifyResultActivity(getActivity(), autoIndentifyResp, fromuser);
    }

    @Override
    public void identifyListSucc(ArrayList<IdentifyResult> data, boolean isRefresh) {
        // A refresh stops the header spinner and replaces the data; a load-more stops the footer
        // and appends, so 10 shown plus a page of 10 gives 20.
        if (isRefresh) {
            mRefreshLayout.finishRefresh();
            releaseAdapter.setDatas(data);
        } else {
            mRefreshLayout.finishLoadMore();
            releaseAdapter.addDatas(data);
        }
        messageIsEmpty();
    }

    @Override
    public void releasePubListSuc(ArrayList<PubResult> data, boolean isRefresh) {

    }

    @Override
    public void resultFail(String api, String errMsg) {

    }

    /**
     * Delivered on the main thread; it only sets the flag and does not reload the list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void needRefresh(AppraiseRefreshEvent event) {
        isNeedRefresh = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the register call in onActivityCreated; without it EventBus would keep a
        // reference to the destroyed fragment and keep delivering events to it.
        EventBus.getDefault().unregister(this);
    }
}
