/*
 * Shows a project record's detail with a list that can play media, through
 * ProjectRecordDetailAdapter, which gets an AVPlayer and a callback. The loading order matches the
 * image variant: the detail loads first, its success asks for a refreshed identification list, and
 * that list is rebuilt as header, results, option row. The header bar adds a share action that
 * needs storage permission first. Both the adapter's AVPlayer and the shared ListPlayer follow the
 * activity lifecycle: they are paused in onPause, resumed in onResume and destroyed in onDestroy.
 */
package com.mirevio.project;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.sharesdk.framework.Platform;

import com.galsalix.common.adapter.RvManyLayoutAdapter;
import com.galsalix.common.base.BaseActivity;
import com.galsalix.common.listener.NoDoubleClickListener;
import com.galsalix.common.util.LogUtil;
import com.galsalix.common.util.RefreshHelper;
import com.galsalix.common.util.Toasts;
import com.kk.taurus.playerbase.AVPlayer;
import com.kk.taurus.playerbase.event.OnErrorEventListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.mirevio.project.adapter.ProjectRecordDetailAdapter;
import com.mirevio.project.entity.ProjecRecordDetailEntity;
import com.mirevio.project.entity.ProjecRecordEntity;
import com.mirevio.project.entity.ProjectIdentifyResultEntity;
import com.mirevio.project.entity.ProjectRecordDetailOptionEntity;
import com.mirevio.project.play.ListPlayer;
import com.mirevio.project.play.OnHandleListener;
import com.mirevio.project.presenter.ProjectRecordDetailPresenter;
import com.mirevio.project.view.ProjectRecordDetailView;
import com.mirevio.reslibrary.biology.BiologyNameActivity;
import com.mirevio.reslibrary.entity.BiologyEntity;
import com.mirevio.reslibrary.util.ShareUtils;

import java.util.ArrayList;

public class ProjectRecordDetailVedioActivity extends BaseActivity implements ProjectRecordDetailView{

    private static final int SELECT_BIOLGY_NAME = 1;
    /**
     * Bound to the same view id as rv_detail, so the share dialog receives the list view.
     */
    View ll_container;
    SmartRefreshLayout mRefreshLayout;
    RecyclerView rv_detail;

    private RvManyLayoutAdapter mDetailAdapter;
    private ProjecRecordEntity projecRecord;
    private ProjecRecordDetailEntity mProjecRecordDetail;
    private RefreshHelper mRefreshHelper;
    private ProjectRecordDetailPresenter mAppraisalPresenter;

    private BiologyEntity mBiology;
    /**
     * Created in init, handed to the adapter, then paused, resumed and destroyed along with the
     * activity.
     */
    private AVPlayer mPlayer;

    public static void showDetail(Context context, ProjecRecordEntity proRecord){
        Intent intent = new Intent(context, ProjectRecordDetailVedioActivity.class);
        intent.putExtra("record", proRecord);
        context.startActivity(intent);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_project_record_detail;
    }

    @Override
    protected void initializeData() {
        projecRecord = (ProjecRecordEntity)getIntent().getSerializableExtra("record");
        getHeaderUtil().setHeaderTitle("详情")
                .setHeaderRightImage(R.mipmap.icon_share, new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {
                        shareRecord();
                    }
                });
        init();
        initAdapter();
        mRefreshHelper = new RefreshHelper(mRefreshLayout);
        mAppraisalPresenter = new ProjectRecordDetailPresenter(this);
        getRecordDetail();
    }

    private void init(){
        mRefreshLayout = findViewById(R.id.load_more_list_view_ptr_frame);
        ll_container = findViewById(R.id.rv_detail);
        rv_detail = findViewById(R.id.rv_detail);
        rv_detail.setFocusableInTouchMode(false);
        rv_detail.setFocusable(false);
        rv_detail.setLayoutManager(new LinearLayoutManager(this));
        // 初始化播放器
        mPlayer = new AVPlayer();

        // Playback does not loop, and player errors are only logged with their event code.
        mPlayer.setLooping(false);
        mPlayer.setOnErrorEventListener(new OnErrorEventListener() {
            @Override
            public void onErrorEvent(int i, Bundle bundle) {
                LogUtil.e("事件值eventCode",i);
            }
        });
        // The adapter forwards praise, cancel-praise and identify requests through this callback.
        // The callbacks read mAppraisalPresenter, which is assigned after init returns, but they
        // only run on later user taps.
        mDetailAdapter = new ProjectRecordDetailAdapter(this, mPlayer,
                new ProjectRecordDetailAdapter.ProjectRecordDetailCallback() {
            @Override
            public void sendPraise(ProjectIdentifyResultEntity identifyDetailResult, int position) {
                mAppraisalPresenter.sendPraise(projecRecord.getId(),identifyDetailResult,mDetailAdapter,position);
            }

            @Override
            public void canclePraise(ProjectIdentifyResultEntity identifyDetailResult, int position) {
                mAppraisalPresenter.canclePraise(projecRecord.getId(),identifyDetailResult,mDetailAdapter,position);
            }

            @Override
            public void indentify() {
                BiologyNameActivity.getSearchBiology(ProjectRecordDetailVedioActivity.this,SELECT_BIOLGY_NAME);
            }
        });
        rv_detail.setAdapter(mDetailAdapter);
    }

    private void initAdapter(){
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {

            }

            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                mAppraisalPresenter.getIdentifyList(projecRecord.getId(),false);
            }
        });
    }

    private void shareRecord(){
        // The share dialog opens only after checkPermission grants storage write access.
        // R.string.ask_again is passed for the permission prompt, and the share outcome callbacks
        // do nothing.
        checkPermission(new CheckPermListener() {
                    @Override
                    public void superPermission() {
                        ShareUtils.showShareDialog(ProjectRecordDetailVedioActivity.this, ll_container, new ShareUtils.ShareListener() {
                            @Override
                            public void shareCancel() {

                            }

                            @Override
                            public void shareSuccess(Platform platform) {

                            }

                            @Override
                            public void shareFail() {

                            }
                        });
                    }
                }, R.string.ask_again,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);

    }

    private void getRecordDetail(){
        mAppraisalPresenter.getProjectRecordDetail(projecRecord.getId());
    }

    private void getIdentifyList(boolean isRefresh){
        mAppraisalPresenter.getIdentifyList(projecRecord.getId(),isRefresh);
    }

    @Override
    public void onActivityResult(int requestCode ,int resultCode ,Intent data){
        // Only an OK picker result is handled, and it needs a "Biology" extra in a non-null
        // intent; every other result goes to the superclass.
        if (requestCode == SELECT_BIOLGY_NAME && resultCode == RESULT_OK){
            mBiology = (BiologyEntity)data.getSerializableExtra("Biology");
            mAppraisalPresenter.identifyRecord(projecRecord.getId(),mBiology.getAcceptName(),mBiology.getChineseName());
        }else {
            super.onActivityResult(requestCode,resultCode,data);
        }
    }

    @Override
    public void recordDetailSuc(ProjecRecordDetailEntity mProjecRecordDetail) {
        this.mProjecRecordDetail = mProjecRecordDetail;
        // The list is cleared before the header is added because identifySuc calls this method
        // again, and without the clear the header would be added twice.
        mDetailAdapter.getDatas().clear();
        mDetailAdapter.addData(this.mProjecRecordDetail);

        getIdentifyList(true);
    }

    @Override
    public void recordIdentifyListSuc(ArrayList<ProjectIdentifyResultEntity> list, boolean isRefresh) {
        // The helper gets the page result before the adapter data changes.
        mRefreshHelper.completeRefreshLoad(list);
        if (isRefresh){
            // A refresh rebuilds the list as header at 0, then the results, then the option row
            // last.
            mDetailAdapter.getDatas().clear();
            mDetailAdapter.addData(mProjecRecordDetail);
            mDetailAdapter.getDatas().addAll(list);

            mDetailAdapter.addData(new ProjectRecordDetailOptionEntity());
        }else {
            // Load-more inserts before the trailing option row. For example, with 4 items the new
            // page starts at index 3.
            int adapterIndex = mDetailAdapter.getDatas().size();
            mDetailAdapter.addDatas(adapterIndex - 1,list);
        }
    }

    @Override
    public void identifySuc() {
        Toasts.showToastLong(this,"鉴定成功");
        // A successful identification reloads the detail, and recordDetailSuc then refreshes the
        // identification list too.
        getRecordDetail();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The shared ListPlayer is attached to this activity each time it starts.
        ListPlayer.get().attachActivity(this);
    }

    @Override
    protected void onPause() {
        super.onPause();

        // This screen's player is always paused. The shared ListPlayer is paused unless its
        // getState returns 6, in which case it is left as is.
        mPlayer.pause();
        if (ListPlayer.get().getState() == 6){
            return;
        }
        ListPlayer.get().pause();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // On resume the shared player's top controller is disabled, and its back action goes to
        // onBackPressed. It resumes only if it was already in a playback state.
        mPlayer.resume();
        ListPlayer.get().updateGroupValue("controller_top_enable", false);
        ListPlayer.get().setOnHandleListener(new OnHandleListener() {
            @Override
            public void onBack() {
                ProjectRecordDetailVedioActivity.this.onBackPressed();
            }

            @Override
            public void onToggleScreen() {

            }
        });

        if (ListPlayer.get().isInPlaybackState()) {
            ListPlayer.get().resume();
        }
    }

    @Override
    protected void onDestroy() {
        // Both this screen's player and the shared ListPlayer are destroyed when the activity
        // ends.
        super.onDestroy();
        mPlayer.destroy();
        ListPlayer.get().destroy();
    }
}
