/*
 * Lists general articles, or one project's announcements when a project id is passed, in a
 * vertical list with pull-to-refresh and load-more. initializeData reads the intent extras to pick
 * the title and which presenter call getNewsList makes, builds the adapter and listeners, then
 * loads the first page. newsListSuc funnels into getProjectListSucc, which replaces or appends
 * data and disables load-more after a short page. For an owner, each row shows a home switch whose
 * choices are cached in mToggledHome and sent to NewsSettingPresenter, and a successful change
 * posts a NewsUpdateEvent.
 */
package com.pelledor.mvpframe.ui.news;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.galsalix.common.adapter.RvBaseAdapter;
import com.galsalix.common.adapter.RvBaseHolder;
import com.galsalix.common.base.BaseActivity;
import com.galsalix.common.util.DateUtils;
import com.galsalix.common.util.GlideImageLoadUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.pelledor.mvpframe.R;
import com.pelledor.mvpframe.bean.NewsEntity;
import com.pelledor.mvpframe.bean.event.NewsUpdateEvent;
import com.pelledor.mvpframe.core.view.NewsSettingView;
import com.pelledor.mvpframe.core.view.NewsView;
import com.pelledor.mvpframe.presenter.NewsPresenter;
import com.pelledor.mvpframe.presenter.NewsSettingPresenter;
import com.pelledor.mvpframe.ui.web.ComWebViewActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class NewsListActivity extends BaseActivity implements NewsView, NewsSettingView {
    @BindView(R.id.load_more_list_view_ptr_frame)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_message)
    TextView tv_message;

    RvBaseAdapter recordAdapter;
    private NewsPresenter mPresenter;
    private NewsSettingPresenter mSettingPresenter;

    private String mProjectId;
    /**
     * Read from the intent only when a project id is present, so the general list always keeps it
     * false and hides the home switch.
     */
    private boolean mIsOwn = false;
    // Home state chosen by the owner in this screen, keyed by item id.
    private final Map<Object, Boolean> mToggledHome = new HashMap<>();

    /**
     * Starts the project-announcement mode; isOwn decides whether home switches are shown.
     */
    public static void showProjectNewsActivity(Context context, String projectId, boolean isOwn) {
        Intent intent = new Intent(context, NewsListActivity.class);
        intent.putExtra("projectId", projectId);
        intent.putExtra("isOwn", isOwn);
        context.startActivity(intent);
    }

    /**
     * Sends no extras, so mProjectId is null and the general article list is loaded.
     */
    public static void showNewsActivity(Context context) {
        Intent intent = new Intent(context, NewsListActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initializeData() {
        mProjectId = getIntent().getStringExtra("projectId");
        // TextUtils.isEmpty treats null and "" alike, so both select the general list.
        if (!TextUtils.isEmpty(mProjectId)) {
            mIsOwn = getIntent().getBooleanExtra("isOwn", false);
            getHeaderUtil().setHeaderTitle("公告");
        } else {
            getHeaderUtil().setHeaderTitle("文章/资讯");
        }
        init();
        initListener();

        mPresenter = new NewsPresenter(this);
        mSettingPresenter = new NewsSettingPresenter(this);
        getNewsList(true);
    }

    private void init() {
        // Binds one row per NewsEntity; it runs again each time a holder is recycled, so every
        // view state is reset here.
        recordAdapter = new RvBaseAdapter<NewsEntity>(R.layout.item_new_lay) {
            @Override
            public void convert(RvBaseAdapter adapter, RvBaseHolder holder, final NewsEntity item, int position) {
                ImageView ivPublisher = (ImageView) holder.getView(R.id.iv_news_publisher);
                TextView tvTitle = (TextView) holder.getView(R.id.tv_news_title);
                TextView tvDesc = (TextView) holder.getView(R.id.tv_news_desc);
                TextView tvTime = (TextView) holder.getView(R.id.tv_news_time);
                ImageView ivLogo = (ImageView) holder.getView(R.id.iv_news_logo);
                View llSwitch = holder.getView(R.id.ll_switch);
                final CheckBox cbSwitch = (CheckBox) holder.getView(R.id.cb_switch);
                GlideImageLoadUtils.loadAvatar(ivPublisher, item.getProfile_picture());
                GlideImageLoadUtils.loadImage(ivLogo, item.getPic());
                tvTitle.setText(item.getTitle());
                tvDesc.setText(item.getDesc());
                tvTime.setText(DateUtils.getDateStr(item.getAddtime(), 1));

                // a recycled holder may still carry the listener bound to a previous item
                cbSwitch.setOnCheckedChangeListener(null);
                // The user's choice from this screen wins over the server's isHome. For example,
                // if an item arrives with isHome false and the owner checks it, rebinding after
                // scrolling still shows it checked.
                Boolean toggledHome = mToggledHome.get(item.getId());
                if (toggledHome != null ? toggledHome : item.isHome()) {
                    // The state is restored while no listener is attached; otherwise restoring it
                    // would send setNewsToHome for an item the user never touched.
                    cbSwitch.setChecked(true);
                } else {
                    cbSwitch.setChecked(false);
                }

                if (mIsOwn) {
                    llSwitch.setVisibility(View.VISIBLE);
                    // The choice is cached before the request is sent, and the cache is updated
                    // whatever the request's outcome.
                    cbSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            mToggledHome.put(item.getId(), isChecked);
                            mSettingPresenter.setNewsToHome(item.getId(), isChecked);
                        }
                    });
                } else {
                    // For non-owners the switch stays hidden and without a listener, since it was
                    // cleared above.
                    llSwitch.setVisibility(View.GONE);
                }

                holder.getRootView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The row opens the detail page in a web view, with the item's id appended
                        // as the query value.
                        ComWebViewActivity.startWebView(NewsListActivity.this, "https://app-server.example/lifenoteapp/mobile/news_detail.php?id=" + item.getId());
                    }
                });
            }
        };
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(recordAdapter);
    }

    private void initListener() {
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                getNewsList(false);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getNewsList(true);
            }
        });
    }

    /**
     * A null list counts as empty, as does a zero-size one.
     */
    private void messageIsEmpty(List list) {
        if (list == null || list.size() == 0)
            tv_message.setVisibility(View.VISIBLE);
        else
            tv_message.setVisibility(View.GONE);
    }

    /**
     * Stops whichever indicator the request used, updates load-more, then updates the data and the
     * empty label.
     */
    public void getProjectListSucc(List<NewsEntity> data, boolean isRefresh) {
        if (isRefresh) {
            mRefreshLayout.finishRefresh();
        } else {
            mRefreshLayout.finishLoadMore();
        }
        // A page with fewer than 10 items is taken as the last one. With 7 items load-more is
        // turned off; with exactly 10 it stays on, so one more request is needed, and if it
        // returns 0 items load-more is then turned off.
        if (data.size() < 10) {
            mRefreshLayout.setEnableLoadMore(false);
        } else {
            mRefreshLayout.setEnableLoadMore(true);
        }
        if (isRefresh) {
            recordAdapter.setDatas(data);
        } else {
            recordAdapter.addDatas(data);
        }
        // Passes the adapter's full data rather than the page, so an empty load-more page does not
        // show the empty label.
        messageIsEmpty(recordAdapter.getDatas());
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_news_list_lay;
    }

    /**
     * The same project id chosen in initializeData routes every refresh and load-more to the
     * matching presenter call.
     */
    private void getNewsList(boolean isRefresh) {
        if (TextUtils.isEmpty(mProjectId)) {
            mPresenter.getNewsList(isRefresh);
        } else {
            mPresenter.getProjectNewsList(mProjectId, isRefresh);
        }
    }

    @Override
    public void newsListSuc(List<NewsEntity> data, String type, boolean isRefresh) {
        getProjectListSucc(data, isRefresh);
    }

    /**
     * Posts a NewsUpdateEvent after the server accepts a home change; the cached switch state is
     * already set.
     */
    @Override
    public void setHomeSuc(boolean isHome) {
        EventBus.getDefault().post(new NewsUpdateEvent());
    }
}
