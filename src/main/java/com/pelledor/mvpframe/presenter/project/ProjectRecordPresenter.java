/*
 * Requests one page of `ProjecRecordEntity` items for a project, twenty per page, and passes it to
 * the view with the refresh flag. `mPage` starts at 1, a refresh resets it, and each success
 * increments it. Every call first posts a `ProjectDataRefreshEvent` on the default EventBus. A
 * failure is delivered to the same view callback as an empty page, so the view handles both
 * outcomes in one method.
 */
package com.pelledor.mvpframe.presenter.project;

import com.galsalix.common.http.HttpUtil;
import com.galsalix.common.http.http.BaseObserver;
import com.galsalix.common.presenter.MvpPresenterIml;
import com.galsalix.common.util.MD5Utils;
import com.pelledor.mvpframe.bean.event.ProjectDataRefreshEvent;
import com.pelledor.mvpframe.core.view.project.ProjectRecordView;
import com.mirevio.project.entity.ProjecRecordEntity;
import com.mirevio.reslibrary.Constant;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

/**
 * 项目记录列表
 */
public class ProjectRecordPresenter extends MvpPresenterIml<ProjectRecordView> {

    /**
     * Page number for the next request, kept between calls.
     */
    private int mPage = 1;

    public ProjectRecordPresenter(ProjectRecordView view) {
        super(view);
    }

    public void getProjectRecord(String projectId, final boolean isRefresh) {
        EventBus.getDefault().post(new ProjectDataRefreshEvent());
        // For example, after two loads mPage is 3; a refresh resets it and requests page 1.
        if (isRefresh) mPage = 1; // 刷新
        HashMap<String, String> paramMaps = new HashMap<>();
        paramMaps.put("projectid", projectId);
        paramMaps.put("page", mPage + "");
        paramMaps.put("pagesize", "20");
        paramMaps.put("source", Constant.SOURCE);
        // Unlike the other project list requests, this hash covers only the page and
        // `Constant.SOURCE`, not projectId.
        paramMaps.put("vcode", MD5Utils.MD5_Params(mPage + "", Constant.SOURCE));
        HttpUtil.getInstance().postFormHttpRequest("https://app-server.example/lifenoteapp/api_v1.4/getProjectRecordList.php", paramMaps,
                new BaseObserver<ArrayList<ProjecRecordEntity>>(mContext) {
                    @Override
                    public void success(ArrayList<ProjecRecordEntity> projecRecordEntities) {
                        // Incremented before the view check, so the page advances even without a
                        // view.
                        mPage++;
                        ProjectRecordView view = getView();
                        if (view != null) {
                            view.projectRecordSucc(projecRecordEntities, isRefresh);
                        }
                    }

                    @Override
                    public void fail(String s) {
                        ProjectRecordView view = getView();
                        if (view != null) {
                            // The view cannot tell a failure from an empty page; mPage is
                            // unchanged, so the next call retries the same page.
                            view.projectRecordSucc(new ArrayList<ProjecRecordEntity>(), isRefresh);
                        }
                    }
                });
    }
}
