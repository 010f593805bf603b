/*
 * Shows a paged list of identification history records for one user, with pull-to-refresh and
 * load-more. Type 0 takes the user id from the logged-in user, and type 1 takes it from an intent
 * extra; rows can only be deleted in type 0. Loading and deletion go through
 * MyAppraisalHistoryPresenter, which calls back resultSucc and delHistorySucc to update the
 * adapter and the empty-list message. An IdentifyEvent posted on EventBus reloads the list from
 * the start, and the subscription lasts from initializeData until onDestroy.
 */
package com.pelledor.mvpframe.ui.mine;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.galsalix.common.adapter.RvBaseAdapter;
import com.galsalix.common.adapter.RvBaseHolder;
import com.galsalix.common.base.BaseActivity;
import com.galsalix.common.dialog.DialogUtils;
import com.galsalix.common.dialog.listener.DialogComfirmListener;
import com.galsalix.common.listener.NoDoubleClickListener;
import com.galsalix.common.manager.UserManager;
import com.galsalix.common.util.GlideImageLoadUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.pelledor.mvpframe.R;
import com.pelledor.mvpframe.bean.AppraiseHistoryEntity;
import com.pelledor.mvpframe.bean.event.IdentifyEvent;
import com.pelledor.mvpframe.core.view.AppraisalHistoryView;
import com.pelledor.mvpframe.presenter.MyAppraisalHistoryPresenter;
import com.pelledor.mvpframe.ui.camera.ConfirmResultActivity;
import com.pelledor.mvpframe.util.Toasts;
import com.pelledor.mvpframe.util.Utils;
import com.mirevio.reslibrary.Constant;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Describe: 识别记录列表
 */
public class MyAppraisalHistoryActivity extends BaseActivity implements AppraisalHistoryView {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_message)
    TextView tv_message;
    private RvBaseAdapter<AppraiseHistoryEntity> mAdapter;
    private MyAppraisalHistoryPresenter mAppraisePresenter;
    @BindView(R.id.load_more_list_view_ptr_frame)
    SmartRefreshLayout mRefreshLayout;
    /**
     * 0 when the list belongs to the logged-in user, 1 when it belongs to the user passed in the
     * intent; it also decides whether each row shows the delete icon.
     */
    private int mType;
    private String mUserId;

    /**
     * Opens the list for the logged-in user; type 0 makes initializeData read the id from
     * UserManager.
     */
    public static void startAppraisalHistory(Context context) {
        Intent intent = new Intent(context, MyAppraisalHistoryActivity.class);
        intent.putExtra("type", 0);
        context.startActivity(intent);
    }

    /**
     * Opens the list for another user; type 1 makes initializeData take userId from the intent and
     * hides the delete icon on every row.
     */
    public static void startAppraisalHistory(Context context, String userId) {
        Intent intent = new Intent(context, MyAppraisalHistoryActivity.class);
        intent.putExtra("type", 1);
        intent.putExtra("userId", userId);
        context.startActivity(intent);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_my_record;
    }

    @Override
    protected void initializeData() {
        // Registered first so that IdentifyEvent posts reach searchEvent; the matching unregister
        // is in onDestroy.
        EventBus.getDefault().register(this);
        mType = getIntent().getIntExtra("type", 0);
        if (mType == 0) {
            mUserId = UserManager.getInstance().getUserInfo().getId();
        } else {
            mUserId = getIntent().getStringExtra("userId");
        }
        init();
        initAdapter();
        initListener();
        // Runs before any data has loaded, so the empty message stays visible until the first
        // result arrives.
        messageIsEmpty();
        // The presenter must exist before getRecordList, which dereferences it; the refresh
        // listeners set above only reach it after user interaction.
        mAppraisePresenter = new MyAppraisalHistoryPresenter(this, mUserId);
        getRecordList(true);

    }

    private void init() {
        getHeaderUtil().setHeaderTitle("识别历史");
        mAdapter = new RvBaseAdapter<AppraiseHistoryEntity>(R.layout.item_appraisal_history_new) {
            @Override
            public void convert(RvBaseAdapter adapter,  RvBaseHolder holder, AppraiseHistoryEntity item, int position) {
                TextView tv_month = holder.getView(R.id.tv_month);
                TextView tv_day = holder.getView(R.id.tv_day);
                TextView tv_year = holder.getView(R.id.tv_year);
                ImageView iv_image = holder.getView(R.id.iv_image);
                TextView tv_name = holder.getView(R.id.tv_name);
                TextView tv_name_lanti = holder.getView(R.id.tv_name_lanti);
                TextView tv_biology_group = holder.getView(R.id.tv_biology_group);
                TextView tv_address = holder.getView(R.id.tv_address);
                ImageView iv_del_record = holder.getView(R.id.iv_del_record);

                // The returned array is read as year, month and day at indexes 0, 1 and 2.
                String[] getTimeArray = Utils.getTimeArr(item.getDtime());
                tv_year.setText(getTimeArray[0]);
                tv_month.setText(getTimeArray[1]);
                tv_day.setText(getTimeArray[2]);

                tv_name.setText(item.getSpecies_cn());
                tv_name_lanti.setText(item.getSpecies());
                tv_biology_group.setText("类型：" + item.getGroupsname_c());
                tv_address.setText(item.getLocation());
                GlideImageLoadUtils.loadImage(iv_image, item.getMediapath());
                if (mType == 0) {
                    iv_del_record.setVisibility(View.VISIBLE);
                } else {
                    iv_del_record.setVisibility(View.GONE);
                }
                // The listener closes over this row's item, so the confirm dialog and the
                // presenter receive the entity itself rather than a position.
                iv_del_record.setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {
                        delAppraisalHistory(item);
                    }
                });

                holder.itemView.setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {
                        startDetailView(item);
                    }
                });
            }
        };
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(mAdapter);
    }

    /**
     * Nothing is deleted until the user confirms, and cancelling does nothing; the row is only
     * removed later in delHistorySucc, once the presenter reports success.
     */
    private void delAppraisalHistory(AppraiseHistoryEntity history) {
        DialogUtils.getInstance(this).setContent("你确定要删除这条历史吗？")
                .showDialog(new DialogComfirmListener() {
                    @Override
                    public void comfirm() {
                        mAppraisePresenter.delHistory(history);
                    }

                    @Override
                    public void cancle() {

                    }
                });
    }

    private void initListener() {

    }

    private void initAdapter() {

        // Pull-down reloads from the start (isRefresh true), and pull-up asks the presenter for
        // more (isRefresh false).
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

    private void startDetailView(AppraiseHistoryEntity entity) {
        ConfirmResultActivity.startConfirmResultActivity(this,entity);
    }

    /**
     * No page number is kept here; only the refresh flag is passed, so the presenter decides which
     * page to fetch.
     */
    public void getRecordList(boolean isRefresh) {
        mAppraisePresenter.getAppraisalHistoryList( isRefresh);
    }

    private void messageIsEmpty() {
        if (mAdapter.getDatas().size() > 0) {
            tv_message.setVisibility(View.GONE);
        } else {
            tv_message.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void resultSucc(List<AppraiseHistoryEntity> data, boolean isRefresh) {
        // A refresh replaces the whole list and a load-more appends to it, and each case closes
        // its own refresh-layout animation.
        if (isRefresh) {
            mRefreshLayout.finishRefresh();
            mAdapter.setDatas(data);
        } else {
            mRefreshLayout.finishLoadMore();
            mAdapter.addDatas(data);
        }

        // A page shorter than Constant.page_size is taken as the last one, so load-more is
        // switched off; a full page switches it back on, including after a refresh.
        if (data.size()< Constant.page_size) {
            mRefreshLayout.setEnableLoadMore(false);
        } else {
            mRefreshLayout.setEnableLoadMore(true);
        }
        messageIsEmpty();
    }

    @Override
    public void delHistorySucc(AppraiseHistoryEntity item) {
        // Removal uses the entity the presenter passes back, and the empty message is then checked
        // again in case this was the last row.
        mAdapter.removeData(item);
        messageIsEmpty();
        Toasts.showToastLong("删除成功");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread; any IdentifyEvent reloads the list as a refresh.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void searchEvent(IdentifyEvent event) {
        getRecordList(true);
    }
}
