/*
 * Requests one page of `ProjecAppraiserEntity` items for a project and passes it to the view with
 * the refresh flag. `mPage` starts at 1, a refresh resets it, and each success advances it, so the
 * next non-refresh call asks for the following page. Each call first posts a
 * `ProjectDataRefreshEvent` on the default EventBus, whatever the request's outcome.
 */
package com.pelledor.mvpframe.presenter.project;

import com.galsalix.common.http.HttpUtil;
import com.galsalix.common.http.http.BaseObserver;
import com.galsalix.common.presenter.MvpPresenterIml;
import com.galsalix.common.util.MD5Utils;
import com.pelledor.mvpframe.bean.ProjecAppraiserEntity;
import com.pelledor.mvpframe.bean.event.ProjectDataRefreshEvent;
import com.pelledor.mvpframe.core.view.project.ProjectAppraiserView;
import com.mirevio.reslibrary.Constant;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

/**
 * 项目鉴定人列表
 */
public class ProjectAppraiserPresenter extends MvpPresenterIml<ProjectAppraiserView> {

    /**
     * Page number the next request will ask for; survives between calls.
     */
    private int mPage = 1;

    public ProjectAppraiserPresenter(ProjectAppraiserView view) {
        super(view);
    }

    public void getProjectObserver(String projectId, final boolean isRefresh) {
        EventBus.getDefault().post(new ProjectDataRefreshEvent());
        // After two successful loads mPage is 3; a refresh sends page 1 again and then moves to 2.
        if (isRefresh) mPage = 1;
        HashMap<String, String> paramMaps = new HashMap<>();
        paramMaps.put("projectid", projectId);
        paramMaps.put("page", mPage + "");
        paramMaps.put("pagesize", "20");
        paramMaps.put("source", Constant.SOURCE);
        // The hash covers projectId and page, so it is recomputed for every page.
        paramMaps.put("vcode", MD5Utils.MD5_Params(projectId, mPage + "", Constant.SOURCE));
        HttpUtil.getInstance().postFormHttpRequest("https://app-server.example/lifenoteapp/api_v1.4/getProjectJiandingUserList.php", paramMaps,
                new BaseObserver<ArrayList<ProjecAppraiserEntity>>(mContext) {
                    @Override
                    public void success(ArrayList<ProjecAppraiserEntity> projecRecordEntities) {
                        // Advanced before the view check, so the page moves forward even when the
                        // view is gone.
                        mPage++;
                        ProjectAppraiserView view = getView();
                        if (view != null) {
                            view.projectRecordSucc(projecRecordEntities, isRefresh);
                        }
                    }

                    @Override
                    public void fail(String s) {

                    }
                });
    }
}
