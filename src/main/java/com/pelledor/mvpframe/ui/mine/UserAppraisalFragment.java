/*
 * Shows one user's identify results as a two-column grid, loaded page by page from a form POST.
 * onActivityCreated sets the layout and calls initializeData, which picks the user id, builds the
 * adapter, registers refresh and load-more handlers, and starts a first refresh. getIdentifyList
 * shares mPage with those handlers: a refresh resets it to 1 and replaces the grid, a load-more
 * requests the current page and appends, and only a success advances it. After each success the
 * empty-state text is shown or hidden from the adapter's whole list.
 */
package com.pelledor.mvpframe.ui.mine;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.galsalix.common.adapter.RvBaseAdapter;
import com.galsalix.common.adapter.RvBaseHolder;
import com.galsalix.common.base.BaseFragment;
import com.galsalix.common.http.HttpUtil;
import com.galsalix.common.http.http.BaseObserver;
import com.galsalix.common.listener.NoDoubleClickListener;
import com.galsalix.common.manager.UserManager;
import com.galsalix.common.util.GlideImageLoadUtils;
import com.galsalix.common.util.MD5Utils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.pelledor.mvpframe.R;
import com.pelledor.mvpframe.bean.IdentifyResult;
import com.pelledor.mvpframe.bean.RecordBean;
import com.pelledor.mvpframe.ui.appraisal.AppraisalActivity;
import com.mirevio.reslibrary.Constant;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserAppraisalFragment extends BaseFragment {
    /**
     * Used only for its page size, which decides when the last page has been reached.
     */
    RecordBean recordBean = new RecordBean();
    @BindView(R.id.load_more_list_view_ptr_frame) SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.recyclerView) RecyclerView recyclerView;
    @BindView(R.id.tv_message) TextView tv_message;
    RvBaseAdapter recordAdapter ;
    /**
     * The next page to request, 1-based. It rises only after a successful response, so a failed
     * load-more asks for the same page again.
     */
    private int mPage = 1;
    private String mUserId;
    /**
     * 0 means the logged-in user's own list; any other value uses the userId argument.
     */
    private int mType;

    /**
     * Always stores type 1, so a fragment built here lists the given user's results rather than
     * the logged-in user's.
     */
    public static BaseFragment getInstance(String userId) {
        UserAppraisalFragment userAppraisalFragment = new UserAppraisalFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", 1);
        bundle.putString("userId", userId);
        userAppraisalFragment.setArguments(bundle);
        return userAppraisalFragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setView(R.layout.activity_my_record);
        initializeData();
    }
    protected void initializeData(){
        Bundle arguments = getArguments();
        // Arguments must be present here, and getInstance always supplies them; a missing type
        // falls back to 0, the logged-in user.
        mType = arguments.getInt("type", 0);
        if(mType==0){
            mUserId = UserManager.getInstance().getUserInfo().getId();
        }else{
            mUserId = arguments.getString("userId");
        }
        init();
        initListener();
        // The first load goes through the refresh path, so mPage starts at 1 and the adapter's
        // list is replaced rather than appended to.
        getIdentifyList(true);
    }
    private void init() {
        // Each cell opens the detail screen for its item on click, shows the two names and the
        // image, and falls back to "0" when the count is null or empty.
        recordAdapter = new RvBaseAdapter<IdentifyResult>(R.layout.item_user_appraisal) {
            @Override
            public void convert(RvBaseAdapter adapter, RvBaseHolder holder, final IdentifyResult item, int position) {
                final ImageView iv_image = holder.getView(R.id.iv_image);
                final TextView tv_name = holder.getView(R.id.tv_name);
                final TextView tv_name_latin = holder.getView(R.id.tv_name_latin);
                final TextView tv_likenum = holder.getView(R.id.tv_likenum);
                holder.itemView.setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {
                        AppraisalActivity.startAppraisalDetail(getActivity(), item);
                    }
                });

                tv_name.setText(item.getIdentfyName());
                tv_name_latin.setText(item.getIdentfyNameEn());
                GlideImageLoadUtils.loadImage(iv_image, item.getMediapath());
                if (!TextUtils.isEmpty(item.getIdentfyCount())) {
                    tv_likenum.setText(item.getIdentfyCount());
                } else {
                    tv_likenum.setText("0");
                }

            }

        };
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        recyclerView.setAdapter(recordAdapter);
    }

    private void initListener() {
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                getIdentifyList(false);
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                getIdentifyList(true);
            }
        });
    }

    /**
     * isRefresh selects both the page (reset to 1 or kept) and how results reach the adapter
     * (replace or append). Each network result also stops the matching refresh or load-more
     * indicator.
     */
    public void getIdentifyList(final boolean isRefresh) {
        if (isRefresh) {
            mPage = 1;
        }
        Map<String, Object> maps = new HashMap<>();
        maps.put("uid", mUserId);
        maps.put("isid", "4");
        maps.put("page", mPage);
        maps.put("pagesize", Constant.page_size);
        maps.put("source", Constant.SOURCE);
        // The verification code is computed from the same page number sent as "page" plus the
        // source, so the two must stay in step.
        maps.put("vcode", MD5Utils.MD5_Params(mPage + "", Constant.SOURCE));
        HttpUtil.getInstance().postFormHttpRequest("https://api.example/lifenoteapp/api_v1.4/getIdentifyList.php", maps,
                new BaseObserver<ArrayList<IdentifyResult>>(getActivity()) {
                    @Override
                    public void success(final ArrayList<IdentifyResult> result) {
                        if (isRefresh) {
                            mRefreshLayout.finishRefresh();
                        } else {
                            mRefreshLayout.finishLoadMore();
                        }

                        // Worked sequence: a refresh sends page 1 and on success sets mPage to 2;
                        // the next load-more sends 2 and on success sets 3.
                        mPage++;
                        // A page shorter than the page size is taken as the last one. With a page
                        // size of 10, seven results turn load-more off; a full page turns it back
                        // on.
                        if (result.size() < recordBean.getPagesize()) {
                            mRefreshLayout.setEnableLoadMore(false);
                        } else {
                            mRefreshLayout.setEnableLoadMore(true);
                        }
                        if (isRefresh) {
                            recordAdapter.setDatas(result);
                        } else {
                            recordAdapter.addDatas(result);
                        }
                        // The adapter's whole list is checked, not this page alone, so a load-more
                        // that returns nothing does not show the empty message over earlier rows.
                        messageIsEmpty(recordAdapter.getDatas());
                    }

                    @Override
                    public void fail(String errorMsg) {
                        // A failure only stops the indicator; the page counter and the shown rows
                        // stay as they were.
                        if (isRefresh) {
                            mRefreshLayout.finishRefresh();
                        } else {
                            mRefreshLayout.finishLoadMore();
                        }
                    }

                });
    }
    /**
     * The message shows for a null list as well as an empty one.
     */
    private void messageIsEmpty(List messageList) {
        if (messageList == null || messageList.size() == 0) {
            tv_message.setVisibility(View.VISIBLE);
        } else {
            tv_message.setVisibility(View.GONE);
        }
    }
}
