/*
 * Presenter for the project list that builds request parameter maps for listing and deleting
 * projects. delProject keys its map by the entity's id, a source constant and a vcode derived from
 * that constant.
 */
package com.mirevio.project.presenter;

import android.content.Context;

import com.galsalix.common.manager.BaseConstant;
import com.galsalix.common.presenter.MvpPresenterIml;
import com.galsalix.common.util.MD5Utils;
import com.mirevio.project.entity.ProjectEntity;
import com.mirevio.project.view.MyProjectView;

import java.util.HashMap;

public class MyProjectPresenter extends MvpPresenterIml<MyProjectView> {

    private Context mContext;


    public MyProjectPresenter(MyProjectView view) {
        super(view);
        // The view must itself be a Context, or this cast throws ClassCastException.
        mContext = (Context) view;
    }

    /**
     * 获取我的项目列表
     */
    public void getMyProjectList(String userId, boolean isRefresh) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("projectId",userId);
    }

    public void delProject(ProjectEntity projectEntity){
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("id",projectEntity.getId());
        hashMap.put("source", BaseConstant.SOURCE);
        hashMap.put("vcode", MD5Utils.MD5_Params(BaseConstant.SOURCE,BaseConstant.SOURCE));
    }
}
