/*
 * Shows a paged list of users, with two tabs that pass mType 1 or 2 to the presenter. Checking a
 * tab resets to page 1 and asks AttentionPresenter for the list; pull-to-refresh reloads page 1
 * and load-more asks for the next page. Results come back through getAttentionSucc, which replaces
 * or appends the adapter data, advances mPage and turns load-more off once a page comes back
 * short. The screen also reloads on RecordRefreshEvent, being registered on EventBus from
 * initializeData until onDestroy.
 */
package com.pelledor.mvpframe.ui.mine;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.galsalix.common.adapter.RvBaseAdapter;
import com.galsalix.common.adapter.RvBaseHolder;
import com.galsalix.common.base.BaseActivity;
import com.galsalix.common.util.GlideImageLoadUtils;
import com.galsalix.common.util.ResourceUtils;
import com.galsalix.common.widget.CircleImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.pelledor.mvpframe.R;
import com.pelledor.mvpframe.bean.AttentionUserEntity;
import com.pelledor.mvpframe.bean.RecordBean;
import com.pelledor.mvpframe.bean.event.RecordRefreshEvent;
import com.pelledor.mvpframe.core.view.AttentionView;
import com.pelledor.mvpframe.presenter.AttentionPresenter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AttentionListActivity extends BaseActivity implements AttentionView {


    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.load_more_list_view_ptr_frame)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.tabs_group)
    RadioGroup tabs_group;
    @BindView(R.id.tv_message)
    TextView tv_message;


    private AttentionPresenter attentionPresenter;

    /**
     * Used only for its page size, which getAttentionSucc compares with each result to decide
     * whether more pages exist.
     */
    RecordBean recordBean = new RecordBean();
    RvBaseAdapter recordAdapter;
    /**
     * Next page to request; reset to 1 for a fresh load and increased after each successful load.
     */
    private int mPage = 1;
    /**
     * Set by the starters and the tabs; besides the request, item rows read it to show or hide
     * tv_status.
     */
    private int mType = 1;

    public static void startMyAttentionList(Context context) {
        Intent intent = new Intent(context, AttentionListActivity.class);
        intent.putExtra("type", 1);
        context.startActivity(intent);
    }

    public static void startAttentionMyList(Context context) {
        Intent intent = new Intent(context, AttentionListActivity.class);
        intent.putExtra("type", 2);
        context.startActivity(intent);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_attention_list_lay;
    }

    @Override
    protected void initializeData() {
        EventBus.getDefault().register(this);

        mType = getIntent().getIntExtra("type", 1);
        init();
        initListener();
        // The presenter must exist before a tab is checked: checking a tab that was not already
        // checked fires the listener from initListener, which requests the first page.
        attentionPresenter = new AttentionPresenter(this);
        if (mType == 1) {
            ((RadioButton) tabs_group.getChildAt(0)).setChecked(true);
        } else {
            ((RadioButton) tabs_group.getChildAt(1)).setChecked(true);
        }
    }

    private void init() {
        getHeaderUtil().setHeaderTitle("关注列表");
        recordAdapter = new RvBaseAdapter<AttentionUserEntity>(R.layout.item_attention_lay) {
            @Override
            public void convert(RvBaseAdapter adapter, RvBaseHolder holder, AttentionUserEntity item, int position) {
                CircleImageView iv_user_avatar = (CircleImageView) holder.getView(R.id.iv_user_avatar);
                TextView iv_user_name = (TextView) holder.getView(R.id.iv_user_name);
                TextView tv_status = (TextView) holder.getView(R.id.tv_status);
                ResourceUtils.setLevelAvatarBgColor(iv_user_avatar, Integer.valueOf(item.getLevelIndex()));
                GlideImageLoadUtils.loadImage(iv_user_avatar, item.getProfile_picture());
                iv_user_name.setText(item.getNickname());
                if (mType == 1) {
                    // Read when a row is bound, so rows bound after a tab switch follow the new
                    // mode.
                    tv_status.setVisibility(View.VISIBLE);
                } else {
                    tv_status.setVisibility(View.GONE);
                }

                holder.getRootView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the profile of the user given by the row's attentionuid.
                        UserCenterActivity.startOtherUserCenter(AttentionListActivity.this, item.getAttentionuid());
                    }
                });
            }
        };

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(recordAdapter);
    }

    private void initListener() {
        tabs_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.tab_add:
                        mType = 1;
                        getAttentionList(true);
                        break;
                    case R.id.tab_nearby:
                        mType = 2;
                        getAttentionList(true);

                        break;
                }
                // Runs after the request is issued, so the previous tab's rows stay gone until
                // getAttentionSucc fills the list.
                List<AttentionUserEntity> recordBeans = new ArrayList<>();
                recordAdapter.setDatas(recordBeans);
            }
        });

        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                getAttentionList(false);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getAttentionList(true);
            }
        });

    }

    /**
     * True starts over from page 1; false reuses mPage, which already points past the last loaded
     * page.
     */
    public void getAttentionList(boolean resetOrLoadMore) {

        if (resetOrLoadMore) {
            mPage = 1;
        }
        attentionPresenter.getMyAttentionList(mPage, mType);
    }

    private void messageIsEmpty(List recordAdapter) {
        if (recordAdapter == null || recordAdapter.size() == 0) {
            tv_message.setVisibility(View.VISIBLE);
        } else {
            tv_message.setVisibility(View.GONE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshRecordEvent(RecordRefreshEvent refreshEvent) {
        getAttentionList(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering keeps EventBus from calling refreshRecordEvent on a destroyed screen.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void getAttentionSucc(List<AttentionUserEntity> recordBeans, boolean resetOrload) {

        // The flag picks which spinner to stop: refresh for a reset, load-more for a next page.
        if (resetOrload) {
            mRefreshLayout.finishRefresh();
        } else {
            mRefreshLayout.finishLoadMore();
        }


        // Example: after page 1 loads, mPage becomes 2, so the next load-more asks for page 2.
        mPage++;
        // A page shorter than the page size means the end was reached, e.g. 7 items with a page
        // size of 10 turns load-more off; a full page keeps it on.
        if (recordBeans.size() < recordBean.getPagesize()) {
            mRefreshLayout.setEnableLoadMore(false);
        } else {
            mRefreshLayout.setEnableLoadMore(true);
        }

        if (resetOrload) {
            recordAdapter.setDatas(recordBeans);
        } else {
            recordAdapter.addDatas(recordBeans);
        }

        // The empty message checks every row the adapter holds, not just this page, so an empty
        // extra page does not show it.
        List recordAdapterDatas = recordAdapter.getDatas();
        messageIsEmpty(recordAdapterDatas);
    }

    @Override
    public void cancleAttention(int position) {

    }
}
