/*
 * Shows a score leaderboard in a pull-to-refresh list. initializeData finds the views, builds the
 * row adapter, wires refresh and load-more, creates the presenter and requests the first page as a
 * refresh. Results come back through the ScoreView callback scoreListCallback. It ends the running
 * gesture, replaces the rows on refresh or appends them on load more, and enables load more only
 * after a page of at least 10 items. It also shows the empty message when the adapter holds
 * nothing.
 */
package com.jalnelia.scorelib;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galsalix.common.adapter.RvBaseAdapter;
import com.galsalix.common.adapter.RvBaseHolder;
import com.galsalix.common.base.BaseActivity;
import com.galsalix.common.util.GlideImageLoadUtils;
import com.galsalix.common.util.ResourceUtils;
import com.galsalix.common.widget.CircleImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.jalnelia.scorelib.entity.ScoreEntity;
import com.jalnelia.scorelib.presenter.ScorePresenter;
import com.jalnelia.scorelib.views.ScoreView;

import java.util.List;

public class ScoreListActivity extends BaseActivity implements ScoreView {

    /**
     * The caller's Context starts the activity directly, and no FLAG_ACTIVITY_NEW_TASK is added,
     * so an Activity context is expected.
     */
    public static void showScoreActivity(Context context) {
        Intent intent = new Intent(context, ScoreListActivity.class);
        context.startActivity(intent);
    }

    SmartRefreshLayout mRefreshLayout;
    TextView tv_message;
    RecyclerView recyclerView;
    private RvBaseAdapter<ScoreEntity> recordAdapter;

    private ScorePresenter mPresenter;

    @Override
    protected int getLayout() {
        return R.layout.activity_score_lay;
    }

    /**
     * init must run before the first getScoreList call, because the callback uses the refresh
     * layout and adapter that init sets up.
     */
    @Override
    protected void initializeData() {
        getHeaderUtil().setHeaderTitle("积分板");

        init();
        initListener();

        mPresenter = new ScorePresenter(this);

        getScoreList(true);
    }

    private void init() {

        mRefreshLayout = (SmartRefreshLayout) findViewById(R.id.refresh_view);
        tv_message = (TextView) findViewById(R.id.tv_message);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);

        // Binds each ScoreEntity to one row: the index, the level-coloured avatar and label, the
        // nickname and the two counts.
        recordAdapter = new RvBaseAdapter<ScoreEntity>(R.layout.item_score_lay) {
            @Override
            public void convert(RvBaseAdapter adapter, RvBaseHolder holder, ScoreEntity bean, int position) {

                holder.setText(R.id.tv_index, bean.getIndex());

                CircleImageView civImg = (CircleImageView) holder.getView(R.id.iv_head);
                TextView tvUserLevel = (TextView) holder.getView(R.id.tv_user_level);
                // The same level index picks both the avatar colour and the label background
                // colour.
                int levelIndex = Integer.valueOf(bean.getLevelIndex());
                ResourceUtils.setLevelAvatarBgColor(civImg, levelIndex);
                ResourceUtils.setLevelTextBgColor(tvUserLevel, levelIndex);
                // Alpha runs from 0 to 255, so 153 leaves the label background at 60% opacity.
                tvUserLevel.getBackground().setAlpha(153);
                tvUserLevel.setText(bean.getLeveldesc());
                GlideImageLoadUtils.loadAvatar(civImg, bean.getAvatar());
                holder.setText(R.id.tv_user_name,bean.getNickname());

                holder.setText(R.id.tv_record_count, bean.getRecordcount());
                holder.setText(R.id.tv_biology_count, bean.getWzcount());

            }
        };


        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        recyclerView.setAdapter(recordAdapter);

    }

    /**
     * Load more starts disabled and is turned on only once a callback receives at least 10 items.
     */
    private void initListener() {
        /**
         * 刷新、加载更多
         */
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                getScoreList(false);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getScoreList(true);
            }
        });
    }

    /**
     * This is called with the adapter's whole list, not the latest page. An empty load-more page
     * therefore does not show the message while earlier rows remain.
     */
    private void messageIsEmpty(List list) {
        if (list == null || list.size() == 0) {
            tv_message.setVisibility(View.VISIBLE);
        } else {
            tv_message.setVisibility(View.GONE);
        }
    }

    /**
     * Follows the same flow as scoreListCallback, but datas.size() is called directly, so datas
     * must not be null.
     */
    public void getProjectListSucc(List<ScoreEntity> datas, boolean isRefresh) {
        if (isRefresh) {
            mRefreshLayout.finishRefresh();
        } else {
            mRefreshLayout.finishLoadMore();
        }

        if (datas.size() < 10) {
            mRefreshLayout.setEnableLoadMore(false);
        } else {
            mRefreshLayout.setEnableLoadMore(true);
        }

        if (isRefresh) {
            recordAdapter.setDatas(datas);
        } else {
            recordAdapter.addDatas(datas);
        }

        messageIsEmpty(recordAdapter.getDatas());
    }

    private void getScoreList(boolean isRefresh) {
        mPresenter.getScoreList(isRefresh);
    }

    @Override
    public void scoreListCallback(List<ScoreEntity> list, boolean isRefresh) {
        if (isRefresh) {
            mRefreshLayout.finishRefresh();
        } else {
            mRefreshLayout.finishLoadMore();
        }

        // For example, 10 or more items enable load more, while 7 items or a null list disable it.
        mRefreshLayout.setEnableLoadMore(list != null && list.size() >= 10);

        if (isRefresh) {
            recordAdapter.setDatas(list);
        } else {
            recordAdapter.addDatas(list);
        }

        messageIsEmpty(recordAdapter.getDatas());
    }
}
