/*
 * Requests one page of `ProjecObserverEntity` items for a project, twenty per page, and passes it
 * to the view with the refresh flag. `mPage` begins at 1, a refresh resets it, and each success
 * increments it, so successive non-refresh calls fetch consecutive pages. Every call posts a
 * `ProjectDataRefreshEvent` on the default EventBus before the request.
 */
package com.pelledor.mvpframe.presenter.project;

import com.galsalix.common.http.HttpUtil;
import com.galsalix.common.http.http.BaseObserver;
import com.galsalix.common.presenter.MvpPresenterIml;
import com.galsalix.common.util.MD5Utils;
import com.pelledor.mvpframe.bean.ProjecObserverEntity;
import com.pelledor.mvpframe.bean.event.ProjectDataRefreshEvent;
import com.pelledor.mvpframe.core.view.project.ProjectObserverView;
import com.mirevio.reslibrary.Constant;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

/**
 * 项目观察者列表
 */
public class ProjectObserverPresenter extends MvpPresenterIml<ProjectObserverView> {

    /**
     * Page the next request asks for; persists between calls.
     */
    private int mPage = 1;

    public ProjectObserverPresenter(ProjectObserverView view) {
        super(view);
    }

    public void getProjectObserver(String projectId, final boolean isRefresh) {
        EventBus.getDefault().post(new ProjectDataRefreshEvent());
        // Example: after pages 1 and 2 have loaded, mPage is 3; a refresh sends page 1 again.
        if (isRefresh) mPage = 1;
        HashMap<String, String> paramMaps = new HashMap<>();
        paramMaps.put("projectid", projectId);
        paramMaps.put("page", mPage + "");
        paramMaps.put("pagesize", "20");
        paramMaps.put("source", Constant.SOURCE);
        // Signed over projectId and page, so the value changes with each page.
        paramMaps.put("vcode", MD5Utils.MD5_Params(projectId, mPage + "", Constant.SOURCE));
        HttpUtil.getInstance().postFormHttpRequest("https://app-server.example/lifenoteapp/api_v1.4/getProjectGuanchaUserList.php", paramMaps,
                new BaseObserver<ArrayList<ProjecObserverEntity>>(mContext) {
                    @Override
                    public void success(ArrayList<ProjecObserverEntity> projecRecordEntities) {
                        // Counted before checking the view, so a detached view still advances the
                        // page.
                        mPage++;
                        ProjectObserverView view = getView();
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
