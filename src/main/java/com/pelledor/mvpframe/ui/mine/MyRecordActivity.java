/*
 * Shows a paged list of observation records for one user, with pull-to-refresh, load-more, editing
 * and deletion. Type 0 takes the logged-in user's id and shows an options icon on each row, while
 * type 1 takes userId from the intent and hides that icon. The page number is tracked here in
 * mPage and passed to MyRecordPresenter. The presenter's callbacks getRecordSucc, resultFail and
 * delRecordSucc then update the adapter, the load-more flag and the empty message. A successful
 * delete posts refresh events, and any RecordRefreshEvent reloads this list from page 1.
 */
package com.pelledor.mvpframe.ui.mine;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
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
import com.galsalix.common.dialog.listener.DialogOnlyComfirmListener;
import com.galsalix.common.listener.NoDoubleClickListener;
import com.galsalix.common.manager.UserManager;
import com.galsalix.common.util.DateUtils;
import com.galsalix.common.util.GlideImageLoadUtils;
import com.galsalix.common.widget.CommonPopupWindow;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.pelledor.mvpframe.R;
import com.pelledor.mvpframe.bean.MyRecordEntity;
import com.pelledor.mvpframe.bean.RecordBean;
import com.pelledor.mvpframe.bean.event.AppraiseRefreshEvent;
import com.pelledor.mvpframe.bean.event.RecordRefreshEvent;
import com.pelledor.mvpframe.core.view.MyRecordView;
import com.pelledor.mvpframe.presenter.MyRecordPresenter;
import com.pelledor.mvpframe.ui.record.RecordAddActivity;
import com.pelledor.mvpframe.ui.record.RecordDetailActivity;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyRecordActivity extends BaseActivity implements MyRecordView {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_message)
    TextView tv_message;
    RvBaseAdapter recordAdapter;
    private MyRecordPresenter recordPresenter;
    /**
     * Used only for its page size, which getRecordSucc compares with the length of each page.
     */
    RecordBean recordBean = new RecordBean();
    /**
     * Holds the popup most recently opened by showRecordOption so that its buttons can dismiss it;
     * a new popup is built on every tap.
     */
    private CommonPopupWindow chooseMerchantNumber;
    /**
     * Next page to request: it is reset to 1 on refresh and advanced by one after each successful
     * load. For example, a refresh asks for page 1 and leaves 2, and the next load-more asks for 2
     * and leaves 3.
     */
    private int mPage = 1;

    private String mUserId;
    private int mType;
    @BindView(R.id.load_more_list_view_ptr_frame)
    SmartRefreshLayout mRefreshLayout;

    public static void startMyRecord(Context context) {
        Intent intent = new Intent(context, MyRecordActivity.class);
        intent.putExtra("type", 0);
        context.startActivity(intent);
    }

    public static void startMyRecord(Context context, String userId) {
        Intent intent = new Intent(context, MyRecordActivity.class);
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
        EventBus.getDefault().register(this);
        mType = getIntent().getIntExtra("type", 0);
        if (mType == 0) {
            mUserId = UserManager.getInstance().getUserInfo().getId();
        } else {
            mUserId = getIntent().getStringExtra("userId");
        }
        init();
        initListener();
        // Created before the first getRecordList, which dereferences it.
        recordPresenter = new MyRecordPresenter(this, mUserId);
        getRecordList(true);
    }

    private void init() {
        getHeaderUtil().setHeaderTitle("我的记录");
        recordAdapter = new RvBaseAdapter<MyRecordEntity>(R.layout.item_my_record_new) {
            @Override
            public void convert(RvBaseAdapter adapter,  RvBaseHolder holder, MyRecordEntity item, int position) {
                TextView tv_month = holder.getView(R.id.tv_month);
                TextView tv_day = holder.getView(R.id.tv_day);
                TextView tv_year = holder.getView(R.id.tv_year);
                ImageView iv_image = holder.getView(R.id.iv_image);
                ImageView iv_point3 = holder.getView(R.id.iv_point3);
                TextView tv_name = holder.getView(R.id.tv_name);
                TextView tv_address = holder.getView(R.id.tv_address);

                // Indexes 0, 1 and 2 of the returned array are shown as year, month and day.
                String[] getTimeArray = DateUtils.getDateArr(item.getDtime(), 2);
                tv_year.setText(getTimeArray[0]);
                tv_month.setText(getTimeArray[1]);
                tv_day.setText(getTimeArray[2]);

                tv_name.setText(item.getTitle());
                tv_address.setText(item.getLocality());
                GlideImageLoadUtils.loadImage(iv_image, item.getPic());
                if (mType == 0) {
                    iv_point3.setVisibility(View.VISIBLE);
                } else {
                    iv_point3.setVisibility(View.GONE);
                }
                // The item and position captured here are those of the bind that attached this
                // listener; the popup passes both on to the edit and delete actions.
                iv_point3.setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {
                        showRecordOption(v, item, position);
                    }
                });

                // Tapping anywhere on the row opens the detail screen with the record id, in
                // either type.
                holder.getRootView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(MyRecordActivity.this, RecordDetailActivity.class);
                        intent.putExtra("recordId", item.getId());
                        startActivity(intent);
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
                getRecordList(false);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getRecordList(true);
            }
        });
        // Load-more stays off until a result shows a full page.
        mRefreshLayout.setEnableLoadMore(false);
    }


    private void showRecordOption(View view, MyRecordEntity myRecord, int position) {
        chooseMerchantNumber = new CommonPopupWindow(this, R.layout.popup_record_operate, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView tv_modify = (TextView) chooseMerchantNumber.findOrGetViewById(R.id.tv_modify);
        TextView tv_del = (TextView) chooseMerchantNumber.findOrGetViewById(R.id.tv_del);
        tv_modify.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                chooseMerchantNumber.dismiss();
                RecordAddActivity.startRecordEdit(MyRecordActivity.this, myRecord.getId());
            }
        });

        tv_del.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                chooseMerchantNumber.dismiss();
                delRecord(position, myRecord.getId());
            }
        });
        // Anchored below the tapped icon with an x offset of -160 and a y offset of 0.
        chooseMerchantNumber.showAsDropDown(view, -160, 0);
    }

    /**
     * A refresh restarts at page 1, while a load-more reuses mPage as the last success left it.
     */
    public void getRecordList(boolean isRefresh) {
        if (isRefresh) {
            mPage = 1;
        }
        recordPresenter.getMyRecordList(mPage, isRefresh);
    }

    /**
     * The presenter is only called after confirmation; on success it reports the same position
     * back to delRecordSucc.
     */
    private void delRecord(int position, String id) {
        DialogUtils.getInstance(this).setContent("确定删除这条记录吗？")
                .showDialog(new DialogComfirmListener() {
                    @Override
                    public void comfirm() {
                        recordPresenter.delRecord(position, id);

                    }

                    @Override
                    public void cancle() {

                    }
                });

    }

    @Override
    public void resultFail(String message) {
        // Both animations are finished as failed because this callback does not say which request
        // failed; mPage is left unchanged, so a retry asks for the same page.
        mRefreshLayout.finishRefresh(false);
        mRefreshLayout.finishLoadMore(false);
    }

    private void messageIsEmpty(List data) {
        if (data != null && data.size() != 0) {
            tv_message.setVisibility(View.GONE);
        } else {
            tv_message.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void getRecordSucc(List<MyRecordEntity> data, boolean isRefresh) {
        if (isRefresh) {
            mRefreshLayout.finishRefresh();
        } else {
            mRefreshLayout.finishLoadMore();
        }
        // Incremented before the list is updated, on refresh and load-more alike, so mPage is 2
        // after any successful refresh.
        mPage = mPage + 1;
        // A page shorter than recordBean's page size marks the end of the data and turns load-more
        // off; a full page turns it on.
        if (data.size() < recordBean.getPagesize()) {
            mRefreshLayout.setEnableLoadMore(false);
        } else {
            mRefreshLayout.setEnableLoadMore(true);
        }
        if (isRefresh) {
            recordAdapter.setDatas(data);
        } else {
            recordAdapter.addDatas(data);
        }
        // Checks the adapter's whole list rather than this page, so an empty load-more page does
        // not bring back the empty message.
        messageIsEmpty(recordAdapter.getDatas());
    }

    @Override
    public void delRecordSucc(int position) {
        // The row is only removed inside the dialog's callback, once the auto-dismiss dialog
        // finishes.
        DialogUtils.getInstance(this).setContent("删除成功").showAutoDismissDialog(new DialogOnlyComfirmListener() {
            @Override
            public void comfirmCallback() {
                EventBus.getDefault().post(new AppraiseRefreshEvent());
                // This activity is itself subscribed to RecordRefreshEvent, so this post also
                // makes refreshRecordEvent reload its own list from page 1.
                EventBus.getDefault().post(new RecordRefreshEvent());
                // Removes the row at the position captured when it was bound.
                recordAdapter.removeData(position);
                messageIsEmpty(recordAdapter.getDatas());
            }
        });
    }

    /**
     * Delivered on the main thread; any RecordRefreshEvent, including the one this activity posts
     * after a delete, reloads from page 1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshRecordEvent(RecordRefreshEvent event) {
        getRecordList(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
