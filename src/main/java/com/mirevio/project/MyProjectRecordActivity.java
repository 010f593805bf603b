/*
 * Shows the records of one project passed in through the intent by showMyProjectRecordActivity.
 * Pull-down and load-more ask the presenter for records of that project id, and recordListSucc
 * replaces or appends rows. Each row shows date parts, names, identification status and a
 * thumbnail chosen by file type. When isCanOption is true, an options popup offers edit or delete.
 * Delete asks for confirmation, goes through the presenter, and on success recordDelSucc posts
 * ProjectRecordDelEvent on EventBus and removes the row.
 */
package com.mirevio.project;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galsalix.common.adapter.RvBaseAdapter;
import com.galsalix.common.adapter.RvBaseHolder;
import com.galsalix.common.base.BaseActivity;
import com.galsalix.common.dialog.DialogUtils;
import com.galsalix.common.dialog.listener.DialogComfirmListener;
import com.galsalix.common.listener.NoDoubleClickListener;
import com.galsalix.common.util.DateUtils;
import com.galsalix.common.util.GlideImageLoadUtils;
import com.galsalix.common.util.RefreshHelper;
import com.galsalix.common.widget.CommonPopupWindow;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.mirevio.project.entity.ProjecRecordEntity;
import com.mirevio.project.entity.ProjectInfoEntity;
import com.mirevio.project.entity.event.ProjectRecordDelEvent;
import com.mirevio.project.presenter.MyProjectRecordPresenter;
import com.mirevio.project.view.MyProjectRecordView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MyProjectRecordActivity extends BaseActivity implements MyProjectRecordView {
    TextView tvMessage;
    RecyclerView rvRecordPics;
    SmartRefreshLayout mRefreshLayout;
    private RvBaseAdapter<ProjecRecordEntity> rvAdapter;
    private MyProjectRecordPresenter recordPresenter;
    private RefreshHelper mRefreshHelper;
    private CommonPopupWindow chooseMerchantNumber;
    private ProjectInfoEntity mProjectInfo;
    /**
     * Set in initializeData before any row is bound, then read by convert and the click guard; as
     * a boxed Boolean it is unboxed on each read.
     */
    private Boolean isCanOption;//是否能操作
    private int mPage = 1;

    /**
     * The extra keys "project" and "isCanOption" must match the ones initializeData reads; the
     * project is read back with getSerializableExtra.
     */
    public static void showMyProjectRecordActivity(Context context, ProjectInfoEntity projectInfo,boolean isCanOption){
        Intent intent = new Intent(context, MyProjectRecordActivity.class);
        intent.putExtra("project",projectInfo);
        intent.putExtra("isCanOption",isCanOption);
        context.startActivity(intent);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_my_project_record;
    }

    @Override
    protected void initializeData() {
        // Extras are read first because row binding, the edit action and getRecordDraftList all
        // use them; without the "project" extra, mProjectInfo is null and mProjectInfo.getId()
        // throws on the first load.
        mProjectInfo = (ProjectInfoEntity) getIntent().getSerializableExtra("project");
        // Defaults to true when the caller did not supply the extra.
        isCanOption = getIntent().getBooleanExtra("isCanOption",true);
        //初始化控件
        init();
        //设置监听事件
        initListener();

        recordPresenter = new MyProjectRecordPresenter(this);
        getRecordDraftList(true);
    }

    private void init() {
        mRefreshLayout = findViewById(R.id.load_more_list_view_ptr_frame);
        rvRecordPics = findViewById(R.id.recyclerView);
        tvMessage = findViewById(R.id.tv_message);
        getHeaderUtil().setHeaderTitle("我的记录");
        rvRecordPics.setLayoutManager(new LinearLayoutManager(this));
        rvRecordPics.setAdapter(
            rvAdapter = new RvBaseAdapter<ProjecRecordEntity>(R.layout.item_my_project_record) {
            @Override
            public void convert(RvBaseAdapter adapter, RvBaseHolder holder, ProjecRecordEntity item, int position) {
                TextView tvMonth = holder.getView(R.id.tv_month);
                TextView tvDay = holder.getView(R.id.tv_day);
                TextView tvYear = holder.getView(R.id.tv_year);
                ImageView ivImage = holder.getView(R.id.iv_image);
                ImageView ivPoint3 = holder.getView(R.id.iv_point3);
                TextView tvName = holder.getView(R.id.tv_name);
                TextView tvNameLati = holder.getView(R.id.tv_name_lati);
                TextView tvRecordStatus = holder.getView(R.id.tv_record_status);

                // The returned array is read as year, month and day at indices 0, 1 and 2, so it
                // must have at least three entries.
                String[] timeArr = DateUtils.getTimeArr(item.getDtime());
                tvYear.setText(timeArr[0]);
                tvMonth.setText(timeArr[1]);
                tvDay.setText(timeArr[2]);

                tvName.setText(item.getSpeciescn());
                tvNameLati.setText(item.getSpecies());
                tvRecordStatus.setText(item.getIsidentifycn());

                // File type 1 loads an image, 2 a video frame and 3 an audio placeholder; any
                // other value loads nothing into ivImage.
                if(item.getFileType()==1){//图片
                    GlideImageLoadUtils.loadImage(ivImage,item.getPic());
                }else if (item.getFileType()==2){//视频
                    GlideImageLoadUtils.loadVedioFile(ivImage,item.getPic());
                }else if (item.getFileType()==3){//音频
                    GlideImageLoadUtils.loadVoiceFile(ivImage,item.getPic());
                }

                // INVISIBLE rather than GONE keeps the icon's space, so rows line up the same
                // whether or not options are allowed.
                if(isCanOption){
                    ivPoint3.setVisibility(View.VISIBLE);
                }else {
                    ivPoint3.setVisibility(View.INVISIBLE);
                }
                ivPoint3.setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {
                        // The click path repeats the isCanOption rule, so the popup can open only
                        // when options are allowed.
                        if(!isCanOption){
                            return;
                        }
                        showRecordOption(v,item,position);
                    }
                });
                holder.getRootView().setOnClickListener(v -> {
                    // Tapping the row opens the detail screen for this record.
                    ProjectRecordDetailVedioActivity.showDetail(MyProjectRecordActivity.this,item);
                });
            }
        }
        );
        mRefreshHelper = new RefreshHelper(mRefreshLayout);
    }

    private void initListener() {
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                //加载更多
                getRecordDraftList(false);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getRecordDraftList(true);
            }
        });
    }

    /**
     * Builds a new popup for each tap with edit and delete entries; both entries dismiss it before
     * acting.
     */
    private void showRecordOption(View v, ProjecRecordEntity item, int position) {
        chooseMerchantNumber = new CommonPopupWindow(this, R.layout.popup_project_operate_lay,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView tv_modify = (TextView) chooseMerchantNumber.findOrGetViewById(R.id.tv_modify);
        TextView tv_draft = (TextView) chooseMerchantNumber.findOrGetViewById(R.id.tv_del);

        tv_modify.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                chooseMerchantNumber.dismiss();
                // Edit passes both the project id from the intent and this record's id.
                ProjectRecordAddActivity.startEditProjectRecord(MyProjectRecordActivity.this,mProjectInfo.getId(),item.getId());
            }
        });
        tv_draft.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                chooseMerchantNumber.dismiss();
                // Delete does not remove anything yet; it first opens a confirmation dialog.
                delRecord(item,position);
            }
        });
        chooseMerchantNumber.showAsDropDown(v, -160, 0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void messageIsEmpty(List list) {
        if (list == null || list.size() == 0) {
            tvMessage.setVisibility(View.VISIBLE);
        } else {
            tvMessage.setVisibility(View.GONE);
        }
    }

    private void delRecord(ProjecRecordEntity record, int position) {
        // Only confirm reaches the presenter, and cancel does nothing; position travels with the
        // record so recordDelSucc can remove the same row.
        DialogUtils.getInstance(this)
                .setContent("确定删除这条记录吗？")
                .showDialog(new DialogComfirmListener() {
                    @Override
                    public void comfirm() {
                        recordPresenter.delProjectRecord(record,position);
                    }

                    @Override
                    public void cancle() {
                    }
                });
    }

    /**
     * 获取记录列表
     */
    private void getRecordDraftList(boolean isRefresh) {
        // The project id from the intent selects whose records are fetched; isRefresh tells
        // refresh apart from load-more.
        recordPresenter.getMyRecordList(mProjectInfo.getId(),isRefresh);
    }

    @Override
    public void recordListSucc(ArrayList<ProjecRecordEntity> list, boolean isRefresh, boolean listStatus) {
        mRefreshHelper.completeRefreshLoad(list);
        if (isRefresh) {
            mRefreshLayout.finishRefresh();
            rvAdapter.setDatas(list);
        } else {
            mRefreshLayout.finishLoadMore();
            rvAdapter.addDatas(list);
        }
        messageIsEmpty(rvAdapter.getDatas());
    }

    @Override
    public void recordDelSucc(ProjecRecordEntity ProTestBean, int position) {
        EventBus.getDefault().post(new ProjectRecordDelEvent());
        rvAdapter.removeData(position);
        messageIsEmpty(rvAdapter.getDatas());
    }
}
