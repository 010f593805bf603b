/*
 * Loads pages of ProjectEntity lists for several screens (addable projects, home recommended
 * projects, all projects, coordinate-filtered lists and projects the user created) and delivers
 * them to ProjectListView through getProjectListSucc. Most entry points build a parameter map and
 * pass it to getProjectList(boolean, HashMap), which posts to one endpoint. Created projects use a
 * second endpoint with the same callback handling. Every list shares mPage, so a refresh of one
 * list resets paging for all of them. A failure delivers an empty list and leaves mPage unchanged.
 */
package com.pelledor.mvpframe.presenter;

import android.text.TextUtils;

import com.galsalix.common.http.HttpUtil;
import com.galsalix.common.http.http.BaseObserver;
import com.galsalix.common.manager.UserManager;
import com.galsalix.common.presenter.MvpPresenterIml;
import com.galsalix.common.util.MD5Utils;
import com.pelledor.mvpframe.core.view.ProjectListView;
import com.mirevio.project.entity.ProjectEntity;
import com.mirevio.reslibrary.Constant;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ProjectListPresenter extends MvpPresenterIml<ProjectListView>{
    /**
     * Next page to request, shared by every list method in this class.
     */
    private int mPage=1;
    /**
     * Starts at Constant.page_size. Only the five-argument getProjectList reads it; the other
     * builders send a literal 15.
     */
    private int page_size=Constant.page_size;
    public ProjectListPresenter(ProjectListView view) {
        super(view);
    }


    /**
     * 获取可以添加的获取项目列表
     * @param isRefresh
     * @param keyWords
     */
    public void getAddProjectList(boolean isRefresh,String keyWords){
        if (isRefresh) {
            mPage = 1;
        }
        HashMap<String, Object> params = new HashMap<>();
        String userId = UserManager.getInstance().getUserInfo().getId();
        params.put("uid", userId);
        params.put("title", keyWords);
        params.put("isopen", "1");
        params.put("page", mPage);
        params.put("pagesize", 15);
        // lat and lng are always sent empty. This request includes the uid, but getAllProjectList
        // does not.
        params.put("lat", "");
        params.put("lng", "");
        params.put("source", Constant.SOURCE);
        // The signature is page, source, page; it does not include the uid or the keywords.
        params.put("vcode", MD5Utils.MD5_Params(mPage + "",Constant.SOURCE,mPage + ""));
        getProjectList(isRefresh,params);
    }

    /**
     * 获取首页的项目列表
     * @param isRefresh
     * @param keyWords
     */
    public void getHomeProjectList(boolean isRefresh,String keyWords) {
        // The new size stays in the field. For example, calling getHomeProjectList and then
        // getProjectList(false, "") sends pagesize 5, not Constant.page_size.
        page_size=5;
        // The home list takes the recommend branch, so no uid is sent and lat and lng go out
        // empty.
        getProjectList(isRefresh,keyWords,"","",true);
    }

    /**
     * 获取所有项目列表
     * @param isRefresh
     * @param keyWords
     */
    public void getAllProjectList(boolean isRefresh,String keyWords) {
        if (isRefresh) {
            mPage = 1;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("title", keyWords);
        params.put("page", mPage);
        params.put("isopen", "1");
        params.put("pagesize", 15);
        params.put("lat", "");
        params.put("lng", "");
        params.put("source", Constant.SOURCE);
        params.put("vcode", MD5Utils.MD5_Params(mPage + "",Constant.SOURCE,mPage + ""));
        getProjectList(isRefresh,params);
    }


    /**
     * 获取我创建的项目列表
     * @param isRefresh
     * @param keyWords
     */
    public void getMyProjectList(boolean isRefresh,String keyWords) {
        // Delegates to the creator endpoint instead of the shared list request.
        getCreateProjectList(isRefresh,keyWords);
    }


    /**
     * 获取所有项目
     */
    public void getProjectList(boolean isRefresh,String keyWords) {
        // Not recommended and with empty coordinates, so this request always carries the logged-in
        // uid.
        getProjectList(isRefresh,keyWords,"","",false);
    }

    /**
     * 获取项目列表
     * @param isRefresh
     * @param keyWords
     * @param lat
     * @param lng
     * @param isRecommend
     */
    public void getProjectList(boolean isRefresh,String keyWords,String lat,String lng,boolean isRecommend) {
        HashMap<String, Object> params = new HashMap<>();
        // Recommended requests skip the uid and coordinate check entirely, and lat and lng are
        // sent as given.
        if (isRecommend){
            params.put("isrecomm", "1");
        }else {
            // Unless both coordinates are present, the request is tied to the logged-in user and
            // both coordinates are blanked. So a lat with no lng sends neither, and when both are
            // present no uid is sent.
            if (TextUtils.isEmpty(lat) || TextUtils.isEmpty(lng)) {
                 params.put("uid", UserManager.getInstance().getUserInfo().getId());
                 lat="";
                 lng="";
            }
        }
        if (isRefresh) {
            mPage = 1;
        }
        params.put("title", keyWords);
        params.put("page", mPage);
        params.put("pagesize", page_size);
        params.put("lat", lat);
        params.put("lng", lng);
        params.put("source", Constant.SOURCE);
        // The signature covers only the page and the source, so it does not change with keywords
        // or coordinates.
        params.put("vcode", MD5Utils.MD5_Params(mPage + "",Constant.SOURCE,mPage + ""));
        getProjectList(isRefresh, params);
    }

    /**
     * 请求项目列表数据
     * @param isRefresh
     * @param params
     */
    public void getProjectList(final  boolean isRefresh,HashMap<String, Object> params) {
        HttpUtil.getInstance().postFormHttpRequest("https://server.example/lifenoteapp/api_v1.4/getProjectList.php", params,
                new BaseObserver<List<ProjectEntity>>(mContext) {
                    @Override
                    public void success(List<ProjectEntity> result) {
                        if (getView()!=null){
                            // mPage advances on every success, including an empty page, but only
                            // while a view is attached. For example, a refresh loads page 1 and
                            // sets mPage to 2, and an empty page 2 still moves it to 3.
                            mPage++;
                            getView().getProjectListSucc(result,isRefresh);
                        }
                    }

                    @Override
                    public void fail(String message) {
                        if (getView()!=null){
                            // A failure shows as an empty list and mPage stays put, so the next
                            // load-more asks for the same page again.
                            getView().getProjectListSucc(new ArrayList<ProjectEntity>(),isRefresh);
                        }
                    }
                });

    }

    /**
     * 请求创建的项目列表
     * @param isRefresh
     * @param keyWords
     */
    private void getCreateProjectList(final boolean isRefresh, String keyWords) {
        HashMap<String, Object> params = new HashMap<>();
        if (isRefresh) {
            mPage = 1;
        }

        String userId = UserManager.getInstance().getUserInfo().getId();
        // The creator endpoint takes the user id as "userid" rather than "uid", and no coordinates
        // are sent.
        params.put("userid", userId);
        params.put("title", keyWords);
        params.put("page", mPage);
        params.put("pagesize", 15);
        params.put("source", Constant.SOURCE);
        // The signature is user id, source, user id, so it is the same for every page.
        params.put("vcode", MD5Utils.MD5_Params(userId,Constant.SOURCE,userId));
        HttpUtil.getInstance().postFormHttpRequest("https://server.example/lifenoteapp/api_v1.4/getProjectListByCreator.php", params,
                new BaseObserver<List<ProjectEntity>>(mContext) {
                    @Override
                    public void success(List<ProjectEntity> result) {
                        if (getView()!=null){
                            // This follows the same paging rule as the shared request: advance on
                            // each success while a view is attached.
                            mPage++;
                            getView().getProjectListSucc(result,isRefresh);
                        }
                    }

                    @Override
                    public void fail(String message) {
                        if (getView() != null) {
                            // On failure the view gets an empty list with the refresh flag, and
                            // mPage keeps its value.
                            getView().getProjectListSucc(new ArrayList<ProjectEntity>(), isRefresh);
                        }
                    }
                });
    }


}
