/*
 * Fetches map data for a ProjectMapView by form POST: the list of FindEntity markers for a
 * project, and the detail of one chosen FindEntity. Each request builds a parameter map with an
 * id, the source constant and a vcode digest from MD5Utils.MD5_Params, then posts it through the
 * shared HttpUtil instance. Parsed results reach the view only on success and only while getView()
 * still returns a view.
 */
package com.pelledor.mvpframe.presenter;

import android.text.TextUtils;

import com.galsalix.common.http.HttpUtil;
import com.galsalix.common.http.http.BaseObserver;
import com.galsalix.common.presenter.MvpPresenterIml;
import com.galsalix.common.util.MD5Utils;
import com.pelledor.mvpframe.bean.FindDetailEntity;
import com.pelledor.mvpframe.core.view.ProjectMapView;
import com.mirevio.maplibrary.bean.FindEntity;
import com.mirevio.reslibrary.Constant;

import java.util.HashMap;
import java.util.List;

public class ProjectMapPresenter extends MvpPresenterIml<ProjectMapView> {

    public ProjectMapPresenter(ProjectMapView view) {
        super(view);
    }

    public void getProjectBiologyList(String projectId){
        HashMap<String, Object> paramMaps = new HashMap<>();
        paramMaps.put("projectid", projectId);
        paramMaps.put("source", Constant.SOURCE);
        // The vcode is derived from the same projectId and source that are sent, so all three must
        // come from the same values.
        paramMaps.put("vcode", MD5Utils.MD5_Params(projectId, Constant.SOURCE));

        HttpUtil.getInstance().postFormHttpRequest("https://app.records.example/lifenoteapp/api_v1.4/getProjectMapList.php", paramMaps, new BaseObserver<List<FindEntity>>() {
            @Override
            public void success(List<FindEntity> data) {
                // The response arrives asynchronously, so the view may already have detached; the
                // null check keeps the callback from touching it then.
                if(getView() != null){
                    getView().findSuc(data);
                }
            }

            @Override
            public void fail(String failMsg) {

            }
        });
    }

    public void getFindDetail(FindEntity pItem){
        String id = pItem.getId();
        // TextUtils.isEmpty is true for both null and "", so either ends the call with no request
        // and no view callback.
        if(TextUtils.isEmpty(id)){
            return;
        }
        HashMap<String, Object> paramMaps = new HashMap<>();
        paramMaps.put("mediaid", pItem.getId());
        paramMaps.put("source", Constant.SOURCE);
        // The digest is computed from the media id passed twice, followed by the source.
        paramMaps.put("vcode", MD5Utils.MD5_Params(pItem.getId(), pItem.getId(), Constant.SOURCE));

        HttpUtil.getInstance().postFormHttpRequest("https://app.records.example/lifenoteapp/api_v1.4/finddetail.php", paramMaps, new BaseObserver<FindDetailEntity>() {
            @Override
            public void success(FindDetailEntity data) {
                if(getView() != null){
                    getView().findDetailSuc(data);
                }
            }

            @Override
            public void fail(String failMsg) {

            }
        });
    }

}
