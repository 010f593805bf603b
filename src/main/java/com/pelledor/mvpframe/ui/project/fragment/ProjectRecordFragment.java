/*
 * Shows a project's records as an image grid with pull-to-refresh and paging, plus an add panel
 * that expands and collapses. The panel's entries start image identification or camera capture
 * after a permission check, or open the video, voice or plain record screens. Pages come back
 * through projectRecordSucc, where a refresh replaces the grid data and a load-more appends to it.
 * EventBus events reload the list or recheck whether the add panel is visible. The host must be a
 * ProjectDetailActivity, which supplies the project id and the permission to add.
 */
package com.pelledor.mvpframe.ui.project.fragment;

import android.Manifest;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;

import com.galsalix.common.base.BaseActivity;
import com.galsalix.common.base.BaseFragment;
import com.galsalix.common.divider.DividerFactory;
import com.galsalix.common.listener.NoDoubleClickListener;
import com.galsalix.common.util.PhotoPickerUtils;
import com.galsalix.common.widget.gridview.GridImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.pelledor.mvpframe.R;
import com.pelledor.mvpframe.bean.event.ProjectAddLeaveEvent;
import com.pelledor.mvpframe.bean.event.UpdateAddEvent;
import com.pelledor.mvpframe.core.view.project.ProjectRecordView;
import com.pelledor.mvpframe.presenter.project.ProjectRecordPresenter;
import com.pelledor.mvpframe.ui.camera.GoCameraActivity;
import com.pelledor.mvpframe.ui.project.ProjectDetailActivity;
import com.pelledor.mvpframe.ui.project.camera.ProjectRecordImgInditifyActivity;
import com.pelledor.mvpframe.ui.project.view.GridProjectRecordImageListener;
import com.mirevio.project.ProjectRecordAddActivity;
import com.mirevio.project.ProjectRecordDetailVedioActivity;
import com.mirevio.project.ProjectVoiceAddDialog;
import com.mirevio.project.VedioActivity;
import com.mirevio.project.entity.ProjecRecordEntity;
import com.mirevio.project.entity.UploadRecordFileEntity;
import com.mirevio.project.entity.event.ProjectDetailRefreshEvent;
import com.mirevio.project.entity.event.ProjectRecordAddEvent;
import com.mirevio.project.presenter.ProjectRecordFileUploadPresenter;
import com.mirevio.project.view.ProjectRecordUploadView;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ProjectRecordFragment extends BaseFragment implements ProjectRecordView, ProjectRecordUploadView {
    @BindView(R.id.load_more_list_view_ptr_frame)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.gv_record_pic)
    GridImageView gridImageView;
    @BindView(R.id.ll_add_record_img)
    View ll_add_record_img;
    @BindView(R.id.ll_add_record_vedio)
    View ll_add_record_vedio;
    @BindView(R.id.ll_add_record_voice)
    View ll_add_record_voice;
    @BindView(R.id.ll_add_record_img_no)
    View ll_add_record_img_no;
    @BindView(R.id.ll_add)
    View ll_add;
    @BindView(R.id.rrl_container)
    View rrl_container;

    private PhotoPickerUtils mPhotoPickerUtils;
    @BindView(R.id.iv_add)
    View iv_add;
    private ProjectRecordFileUploadPresenter fileUploadPresenter;

    /**
     * Toggled by iv_add; it decides whether the next tap animates the panel open or closed.
     */
    private int type = 0;//1，展开   0，收起
    /**
     * The expanded panel height in pixels, read from a dimension resource in onActivityCreated.
     */
    private int addHeight;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration happens in onCreate, and the check avoids the exception EventBus throws on
        // double registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    private ProjectRecordPresenter mRecordPresenter;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setView(R.layout.fragment_project_record_lay);
        init();
        initListener();
        // The picker is built from the host activity, which must be an AppCompatActivity for this
        // cast.
        mPhotoPickerUtils = PhotoPickerUtils.getInstance((AppCompatActivity) getActivity()).build();
        mRecordPresenter = new ProjectRecordPresenter(this);
        // The first page is requested as a refresh, so it replaces the grid data.
        mRecordPresenter.getProjectRecord(getProjectId(), true);

        // This fragment is the presenter's view, so upload results come back through uploadSucc
        // and uploadFail.
        fileUploadPresenter = new ProjectRecordFileUploadPresenter(this);

        addHeight = getResources().getDimensionPixelSize(R.dimen.dp720_400);
        // Starting at 0 makes the first tap on iv_add expand the panel.
        type = 0;

        // Applies the host's add permission once the views exist; the EventBus handlers repeat
        // this later.
        updateAddStatus();
    }


    private void init() {
        initGridView();
    }

    private void initListener() {
        iv_add.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // With addHeight at 400 px, a tap while collapsed animates rrl_container from 0 to
                // 400, and the next tap from 400 back to 0. Each animation starts from the fixed
                // end value, not the current height.
                if (type == 0) {
                    type = 1;
                    changeViewHeightAnimatorStart(rrl_container, 0, addHeight);
                } else {
                    type = 0;
                    changeViewHeightAnimatorStart(rrl_container, addHeight, 0);
                }
            }
        });

        ll_add_record_img.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                ((BaseActivity) getActivity()).checkPermission(new BaseActivity.CheckPermListener() {
                    @Override
                    public void superPermission() {
                        ProjectRecordImgInditifyActivity.startProjectIndentify(getActivity(), ((ProjectDetailActivity) getActivity()).getProjectId());
                    }
                }, R.string.ask_again, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
            }
        });
        ll_add_record_vedio.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                selectVedio();
            }
        });
        ll_add_record_voice.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                ProjectVoiceAddDialog.startProjectRecordVoice(getActivity(), getProjectId());
            }
        });
        ll_add_record_img_no.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                ProjectRecordAddActivity.startAddProjectRecord(getActivity(), getProjectId());
            }
        });

        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                mRecordPresenter.getProjectRecord(getProjectId(), false);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                mRecordPresenter.getProjectRecord(getProjectId(), true);
            }
        });
        // Load-more stays off until projectRecordSucc receives a full page.
        mRefreshLayout.setEnableLoadMore(false);
    }

    /**
     * 选择视频
     */
    private void selectVedio() {
        VedioActivity.startVedio(getActivity(), getProjectId());
    }

    private void initGridView() {
        // Sets the grid's spacing and its per-item callbacks. The items themselves arrive later
        // through setDatas and addDatas in projectRecordSucc.
        gridImageView.getGridImageBuild()
                .setMaxCount(-1)
                .setCanAdd(false, false)
                .setGridDivider(DividerFactory.builder(getActivity())
                        .setSpace(R.dimen.dp720_20)
                        .setHideLastDivider(false)
                        .buildGridDivider())
                .setImageListener(new GridProjectRecordImageListener<ProjecRecordEntity>(getActivity()) {
                    @Override
                    public String getRecordTime(ProjecRecordEntity projecRecordEntity) {
                        // An identified record is labelled with getSpeciescn; any other record
                        // shows the text from getIsidentifycn.
                        if (projecRecordEntity.isidentify()) {
                            return projecRecordEntity.getSpeciescn();
                        } else {
                            return projecRecordEntity.getIsidentifycn();
                        }
                    }

                    @Override
                    public String getImgUrl(ProjecRecordEntity projecRecordEntity) {
                        return projecRecordEntity.getPic();
                    }

                    @Override
                    public void addImg() {
                        ((BaseActivity) getActivity()).checkPermission(new BaseActivity.CheckPermListener() {
                            @Override
                            public void superPermission() {
                                GoCameraActivity.startProjectIndentify(getActivity(), ((ProjectDetailActivity) getActivity()).getProjectId());
                            }
                        }, R.string.ask_again, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
                    }

                    @Override
                    public void clickImg(ProjecRecordEntity projecRecordEntity, int position) {
                        //图文或者多媒体 查看详情
                        ProjectRecordDetailVedioActivity.showDetail(getActivity(), projecRecordEntity);
                    }

                    @Override
                    public void clickSpace() {
                    }
                })
                .build();
    }

    private String getProjectId() {
        return ((ProjectDetailActivity) getActivity()).getProjectId();
    }

    /**
     * Returns without touching ll_add when the host reports isCanOption() false. Otherwise ll_add
     * is visible when isAddProject() is true and gone when it is false.
     */
    public void updateAddStatus() {
        if (!((ProjectDetailActivity) getActivity()).isCanOption()) {
            return;
        }
        boolean canAdd = ((ProjectDetailActivity) getActivity()).isAddProject();
        // The EventBus handlers can call this after the bindings have set ll_add to null, so it
        // returns in that case.
        if (ll_add == null) return;
        if (canAdd) {
            ll_add.setVisibility(View.VISIBLE);
        } else {
            ll_add.setVisibility(View.GONE);
        }
    }

    /**
     * Animates a view's layout height between two pixel values using ValueAnimator's default
     * duration. A null view or a negative height does nothing.
     */
    public static void changeViewHeightAnimatorStart(final View view, int start, int end) {
        if (view == null || start < 0 || end < 0) {
            return;
        }
        //这里的start是动画开始的View高度，end是View结束时候的高度
        ValueAnimator valueAnimator = ValueAnimator.ofInt(start, end);
        valueAnimator.addUpdateListener(valueAnimator1 -> {
            //实时获取高度，进行赋值
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            // Each frame writes the animated int into the layout params. Calling setLayoutParams
            // asks for a new layout, so the height change is drawn.
            layoutParams.height = (Integer) valueAnimator1.getAnimatedValue();
            view.setLayoutParams(layoutParams);
        });
        valueAnimator.start();
    }

    //添加新数据后刷新
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void needRefresh(ProjectRecordAddEvent event) {
        // Every reload requests the first page with isRefresh true, so the grid replaces its data
        // instead of appending.
        mRecordPresenter.getProjectRecord(getProjectId(), true);
    }

    //项目详情需要刷新时重新加载
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void needRefresh(ProjectDetailRefreshEvent event) {
        mRecordPresenter.getProjectRecord(getProjectId(), true);
    }

    //加入或离开该项目后更新添加入口状态
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateAddView(ProjectAddLeaveEvent event) {
        updateAddStatus();
    }

    //更新添加入口状态
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateAddView(UpdateAddEvent event) {
        updateAddStatus();
    }

    @Override
    public void projectRecordSucc(ArrayList<ProjecRecordEntity> list, boolean isRefresh) {
        // Results can arrive after the bindings are cleared, so the refresh layout is only touched
        // while it is still bound.
        if (mRefreshLayout != null) {
            if (isRefresh) {
                mRefreshLayout.finishRefresh();
            } else {
                mRefreshLayout.finishLoadMore();
            }

            // A page shorter than 20 is treated as the last. For example, 15 items turn load-more
            // off and 20 turn it on.
            if (list.size() < 20) {
                mRefreshLayout.setEnableLoadMore(false);
            } else {
                mRefreshLayout.setEnableLoadMore(true);
            }
        }
        //刷新adapter
        if (gridImageView == null) return;
        // A refresh replaces the grid data, and a load-more appends to it.
        if (isRefresh) {
            gridImageView.setDatas(list);
        } else {
            gridImageView.addDatas(list);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void uploadSucc(UploadRecordFileEntity entity) {
        // Opens the add-record screen for a video record and passes it the uploaded file's entity
        // together with the project id.
        ProjectRecordAddActivity.startAddProjectRecordVedio(getActivity(), getProjectId(), entity);
    }

    @Override
    public void uploadFail() {

    }
}
