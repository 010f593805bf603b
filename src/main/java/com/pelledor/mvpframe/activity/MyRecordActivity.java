/*
 * Shows the user's own records as a paged single-column list and lets each one be opened, edited
 * or deleted. initializeData builds the adapter, attaches refresh and load-more callbacks, creates
 * the presenter and requests page one. The presenter replies through getRecordSucc, resultFail and
 * delRecordSucc. A row tap opens RecordDetailActivity, while the row's options icon opens a popup:
 * its edit item starts RecordAddActivity with the record id, and its delete item asks for
 * confirmation before the presenter deletes. mPage is shared between the request and success
 * paths, and a RecordRefreshEvent reloads from page one.
 */
package com.pelledor.mvpframe.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.a.j;
import com.scwang.smartrefresh.layout.b.e;
import com.pelledor.mvpframe.R;
import com.pelledor.mvpframe.activity.base.BaseActivity;
import com.pelledor.mvpframe.bean.RecordBean;
import com.pelledor.mvpframe.bean.RecordResult;
import com.pelledor.mvpframe.bean.event.AppraiseRefreshEvent;
import com.pelledor.mvpframe.bean.event.RecordRefreshEvent;
import com.pelledor.mvpframe.core.view.MyRecordView;
import com.pelledor.mvpframe.listener.NoDoubleClickListener;
import com.pelledor.mvpframe.presenter.MyRecordPresenter;
import com.pelledor.mvpframe.util.DateUtils;
import com.pelledor.mvpframe.util.GlideImageLoadUtils;
import com.pelledor.mvpframe.util.dialog.DialogUtils;
import com.pelledor.mvpframe.util.dialog.listener.DialogComfirmListener;
import com.pelledor.mvpframe.view.CommonPopupWindow;

import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.c;
import org.greenrobot.eventbus.i;

/**
 * 我的记录
 */
public class MyRecordActivity extends BaseActivity implements MyRecordView {

    @BindView(R.id.load_more_list_view_ptr_frame)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.tv_message)
    TextView tv_message;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    com.galsalix.common.a.a_2 recordAdapter;
    /**
     * A fresh bean kept only for its page size, which getRecordSucc compares with each reply's
     * length.
     */
    RecordBean recordBean = new RecordBean();

    private MyRecordPresenter recordPresenter;
    /**
     * Next page to request. It is reset to 1 on refresh and advanced after each successful reply.
     */
    private int mPage = 1;
    /**
     * Holds the latest options popup so its click handlers can dismiss it. Each showRecordOption
     * call replaces it.
     */
    private CommonPopupWindow chooseMerchantNumber;

    NoDoubleClickListener noDoubleClickListener = new NoDoubleClickListener() {
        @Override
        public void onNoDoubleClick(View v) {
            switch (v.getId()) {
                case R.id.iv_add:
                    startActivity(new Intent(MyRecordActivity.this, RecordAddActivity.class));
                    break;
                case R.id.iv_filtter:
                    startActivity(new Intent(MyRecordActivity.this, SearchListActivity.class));
                    break;
            }
        }
    };

    private void init() {
        getHeaderUtil().setHeaderTitle("我的记录");
        recordAdapter = new com.galsalix.common.a.a_2<RecordResult>(R.layout.item_my_record_new) {

            @Override
            public void convert(com.galsalix.common.a.a_2 adapter, com.galsalix.common.a.b holder, RecordResult item, int position) {
                TextView tvMonth = holder.a(R.id.tv_month);
                TextView tvDay = holder.a(R.id.tv_day);
                TextView tvYear = holder.a(R.id.tv_year);
                ImageView ivImage = holder.a(R.id.iv_image);
                ImageView ivPoint3 = holder.a(R.id.iv_point3);
                TextView tvName = holder.a(R.id.tv_name);
                TextView tvAddress = holder.a(R.id.tv_address);

                String[] strings = DateUtils.getDateArr(item.getDtime(), 2);
                tvYear.setText(strings[0]);
                tvMonth.setText(strings[1]);
                tvDay.setText(strings[2]);
                tvName.setText(item.getTitle());
                tvAddress.setText(item.getLocality());
                GlideImageLoadUtils.loadImage(ivImage, item.getPic());


                ivPoint3.setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {
                        // The bind-time position is passed on so a later delete can remove this
                        // same row.
                        showRecordOption(v, item, position);
                    }
                });

                // The row-level listener opens the detail screen, sending the record id under the
                // key recordId.
                holder.a().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(MyRecordActivity.this,RecordDetailActivity.class);
                        intent.putExtra("recordId",item.getId());
                        startActivity(intent);
                    }
                });
            }
        };
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(recordAdapter);

    }

    /**
     * Builds a new popup on every call. Both items dismiss it first, then either open the edit
     * screen with the record id or start the delete confirmation.
     */
    private void showRecordOption(View v, RecordResult item, int position) {
        chooseMerchantNumber = new CommonPopupWindow(this, R.layout.popup_record_operate, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView tvModify = chooseMerchantNumber.findOrGetViewById(R.id.tv_modify);
        TextView tvDel = chooseMerchantNumber.findOrGetViewById(R.id.tv_del);
        tvModify.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                chooseMerchantNumber.dismiss();
                Intent intent = new Intent(MyRecordActivity.this, RecordAddActivity.class);
                intent.putExtra("recordId",item.getId());
                startActivity(intent);
            }
        });
        tvDel.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                chooseMerchantNumber.dismiss();
                delRecord(position,item.getId());
            }
        });
        // Anchored to the tapped icon, with an x offset of -160 and no y offset.
        chooseMerchantNumber.showAsDropDown(v, -160, 0);
    }

    /**
     * Nothing is sent to the presenter unless the user confirms; cancelling does nothing.
     */
    private void delRecord(int position, String recordId) {
        DialogUtils.getInstance(this).setContent("确定删除这条记录吗？")
                .showDialog(new DialogComfirmListener() {
                    @Override
                    public void cancle() {

                    }

                    @Override
                    public void comfirm() {

                        // The position travels with the request so delRecordSucc can remove the
                        // matching row.
                        recordPresenter.delRecord(position,recordId);
                    }
                });
    }

    private void initListener() {
        mRefreshLayout.a(new e() {
            @Override
            public void onLoadMore(j refreshLayout) {
                getRecordList(false);
            }

            @Override
            public void onRefresh(j refreshLayout) {
                getRecordList(true);
            }
        });
    }

    private void messageIsEmpty(List datas) {
        // Null or empty data shows the message; any item hides it.
        tv_message.setVisibility(datas == null || datas.size() == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_my_record;
    }

    @Override
    protected void initializeData() {
        c.a().a(this);
        init();
        initListener();
        recordPresenter = new MyRecordPresenter(this);
        // The presenter must exist before this first request, which calls it.
        getRecordList(true);
    }

    public void getRecordList(boolean refreshList) {
        // A refresh restarts at page 1; a load-more sends the current mPage.
        if (refreshList) mPage = 1;
        recordPresenter.getMyRecordList(mPage, refreshList);
    }

    @Override
    public void getRecordSucc(List<RecordResult> list, boolean refreshList) {
        if (refreshList) mRefreshLayout.g();
        else mRefreshLayout.h();
        // mPage advances on every success, even after a short last page. For example, once page 1
        // returns, mPage becomes 2.
        mPage++;
        // A reply with fewer items than the bean's page size is treated as the last page and
        // passes false.
        mRefreshLayout.b(list.size() < recordBean.getPagesize() ? false : true);

        if (refreshList)
            recordAdapter.setDatas(list);
        else {
            recordAdapter.addDatas(list);
        }
        // Checked against the adapter's whole list, not just this reply, so an empty load-more
        // page keeps the message hidden.
        messageIsEmpty(recordAdapter.getDatas());
    }

    @Override
    public void resultFail(String msg) {
        mRefreshLayout.g();
        mRefreshLayout.h();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        c.a().b(this);
    }

    @i(a = ThreadMode.MAIN)
    public void refreshRecordEvent(RecordRefreshEvent event) {
        // Reloads from page one for each RecordRefreshEvent handed to it.
        getRecordList(true);
    }

    /**
     * 删除成功
     *
     * @param position
     */
    @Override
    public void delRecordSucc(int position) {
        c.a().c(new AppraiseRefreshEvent());
        c.a().c(new RecordRefreshEvent());
        // Removes the row at the position carried from delRecord, then rechecks emptiness.
        // Deleting the only item shows the message.
        recordAdapter.removeData(position);
        messageIsEmpty(recordAdapter.getDatas());
    }
}
