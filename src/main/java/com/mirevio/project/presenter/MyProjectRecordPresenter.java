/*
 * Loads the signed-in user's records for one project page by page, and deletes single records,
 * reporting results to the attached view. A page counter shared across calls holds the next page
 * to fetch. A refresh resets it to 1, and each successful load advances it.
 */
package com.mirevio.project.presenter;

import android.content.Context;

import com.galsalix.common.bean.UserInfo;
import com.galsalix.common.http.HttpUtil;
import com.galsalix.common.http.http.BaseObserver;
import com.galsalix.common.manager.BaseConstant;
import com.galsalix.common.manager.UserManager;
import com.galsalix.common.presenter.MvpPresenterIml;
import com.galsalix.common.util.MD5Utils;
import com.mirevio.project.entity.ProjecRecordEntity;
import com.mirevio.project.view.MyProjectRecordView;

import java.util.ArrayList;
import java.util.HashMap;

public class MyProjectRecordPresenter extends MvpPresenterIml<MyProjectRecordView> {

    private Context mContext;
    /**
     * Next page number to request; only getMyRecordList changes it.
     */
    private int page = 1;


    public MyProjectRecordPresenter(MyProjectRecordView view) {
        super(view);
        mContext = (Context) view;
    }


    /**
     * 获取我的项目记录列表
     */
    public void getMyRecordList(String projectId,boolean isRefresh) {
        // A refresh restarts from the first page; otherwise the stored page continues from the
        // last successful load.
        if (isRefresh) {
            page = 1;
        }
        UserInfo userInfo = UserManager.getInstance().getUserInfo();
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("userid", userInfo.getId());
        hashMap.put("projectid",projectId);
        hashMap.put("source", BaseConstant.SOURCE);
        hashMap.put("page", page);
        hashMap.put("pagesize", BaseConstant.page_size);
        // vcode hashes the user id, the source constant and the user id again, in that order.
        hashMap.put("vcode", MD5Utils.MD5_Params(userInfo.getId(), BaseConstant.SOURCE,  userInfo.getId()));
        HttpUtil.getInstance().postFormHttpRequest("https://api.example/lifenoteapp/api_v1.4/getMyProjectRecordList.php", hashMap, new BaseObserver<ArrayList<ProjecRecordEntity>>(mContext) {
            @Override
            public void success(ArrayList<ProjecRecordEntity> data) {
                if (getView() != null) {
                    // The counter advances only on success with a view attached, even when the
                    // list is empty. Example: a refresh requests page 1, success makes it 2, and
                    // the next non-refresh call asks for page 2; a failed call leaves the page
                    // unchanged, so the same page is requested again.
                    page++;
                    getView().recordListSucc(data, isRefresh, true);
                }
            }

            @Override
            public void fail(String errInfo) {
                if (getView() != null) {
                    // On failure the view gets an empty list through the same success callback,
                    // with the same flags, instead of an error.
                    getView().recordListSucc(new ArrayList<ProjecRecordEntity>(), isRefresh, true);
                }
            }
        });
    }

    /**
     * 删除项目记录
     *
     * @param projectRecordEntity 项目记录
     */
    public void delProjectRecord(ProjecRecordEntity projectRecordEntity,int position) {
        HashMap<String, Object> hashMap = new HashMap<>();
        UserInfo userInfo = UserManager.getInstance().getUserInfo();
        hashMap.put("userid",userInfo.getId());
        hashMap.put("recordid",projectRecordEntity.getId());
        hashMap.put("source", BaseConstant.SOURCE);
        hashMap.put("vcode", MD5Utils.MD5_Params(userInfo.getId(), BaseConstant.SOURCE,  userInfo.getId()));
        HttpUtil.getInstance().postFormHttpRequest("https://api.example/lifenoteapp/api_v1.4/delProjectRecord.php", hashMap, new BaseObserver<Object>(mContext) {
            @Override
            public void success(Object data) {
                if (getView()!=null){
                    // Returns the deleted entity and the position that was passed in, unchanged.
                    getView().recordDelSucc(projectRecordEntity,position);
                }
            }

            // Failures are not reported to the view.
            @Override
            public void fail(String errInfo) {

            }
        });
    }
}
