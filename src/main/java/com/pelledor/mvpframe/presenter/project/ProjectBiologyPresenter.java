/*
 * Requests one page of `ProjecBiologyEntity` items for a project, ten per page, and passes it to
 * the view together with the refresh flag. `mPage` starts at 1, refresh resets it, and each
 * success increments it, so repeated non-refresh calls walk forward page by page. Each call posts
 * a `ProjectDataRefreshEvent` on the default EventBus before sending. A failure is reported
 * through `projectBiologyFail`.
 */
package com.pelledor.mvpframe.presenter.project;

import com.galsalix.common.http.HttpUtil;
import com.galsalix.common.http.http.BaseObserver;
import com.galsalix.common.presenter.MvpPresenterIml;
import com.galsalix.common.util.MD5Utils;
import com.pelledor.mvpframe.bean.ProjecBiologyEntity;
import com.pelledor.mvpframe.bean.event.ProjectDataRefreshEvent;
import com.pelledor.mvpframe.core.view.project.ProjectBiologyView;
import com.mirevio.reslibrary.Constant;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

/**
 * 项目物种列表
 */
public class ProjectBiologyPresenter extends MvpPresenterIml<ProjectBiologyView> {
    /**
     * Next page to request; kept across calls to support loading more.
     */
    private int mPage = 1;

    public ProjectBiologyPresenter(ProjectBiologyView view) {
        super(view);
    }

    public void getProjectBiology(String projectId, final boolean isRefresh) {
        EventBus.getDefault().post(new ProjectDataRefreshEvent());

        // A refresh restarts from page 1; for example, after three loads mPage is 4, and a refresh
        // requests page 1 and leaves it at 2.
        if (isRefresh) mPage = 1;// 刷新
        HashMap<String, String> paramMaps = new HashMap<>();
        paramMaps.put("projectid", projectId);
        paramMaps.put("page", mPage + "");
        paramMaps.put("pagesize", "10");
        paramMaps.put("source", Constant.SOURCE);
        // The hash covers projectId and the current page, so each page carries its own vcode.
        paramMaps.put("vcode", MD5Utils.MD5_Params(projectId, mPage + "", Constant.SOURCE));
        HttpUtil.getInstance().postFormHttpRequest("https://app-server.example/lifenoteapp/api_v1.4/getProjectSpeciesList.php", paramMaps,
                new BaseObserver<ArrayList<ProjecBiologyEntity>>(mContext) {
                    @Override
                    public void success(ArrayList<ProjecBiologyEntity> projecRecordEntities) {
                        // Incremented even if the view has been detached, so a later call
                        // continues with the next page.
                        mPage++;
                        ProjectBiologyView view = getView();
                        if (view != null) {
                            view.projectBiologySucc(projecRecordEntities, isRefresh);
                        }
                    }

                    @Override
                    public void fail(String s) {
                        // The page counter is untouched here, so calling again requests the page
                        // that failed.
                        ProjectBiologyView view = getView();
                        if (view != null) {
                            view.projectBiologyFail();
                        }
                    }
                });
    }
}
