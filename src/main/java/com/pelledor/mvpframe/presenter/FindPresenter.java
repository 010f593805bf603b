/*
 * Queries the server for specimens inside a rectangle of the map and fetches one specimen's
 * detail, reporting results to the FindView. The three list methods build the same form: an
 * optional name filter, the centre point, the two corner points, the zoom scale, source, and a
 * vcode derived only from Constant.SOURCE. They differ in the endpoint and, for the pTag overload,
 * in an extra uid. Centre, isRefresh and visibleRegion are not sent; they are captured by the
 * callbacks and returned with the result.
 */
package com.pelledor.mvpframe.presenter;

import android.text.TextUtils;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.VisibleRegion;
import com.galsalix.common.http.HttpUtil;
import com.galsalix.common.http.http.BaseObserver;
import com.galsalix.common.manager.UserManager;
import com.galsalix.common.presenter.MvpPresenterIml;
import com.galsalix.common.util.MD5Utils;
import com.pelledor.mvpframe.bean.FindDetailEntity;
import com.pelledor.mvpframe.core.view.FindView;
import com.mirevio.maplibrary.bean.FindEntity;
import com.mirevio.reslibrary.Constant;

import java.util.HashMap;
import java.util.List;

public class FindPresenter extends MvpPresenterIml<FindView> {

    public FindPresenter(FindView mView) {
        super(mView);
    }


    /**
     * 查询并显示地图上指定区域内生物的分布与基本信息
     */
    public void getFindList(final LatLng center, LatLng leftTop, LatLng rightBottom, String name, final boolean isRefresh, final VisibleRegion visibleRegion, float scale) {
        HashMap<String, Object> params = new HashMap<>();
        // The name is sent only when non-empty; null and "" both leave the key out, so no name
        // filter is applied.
        if (!TextUtils.isEmpty(name)) {
            params.put("name", name);
        }
        params.put("lat", center.latitude);
        params.put("lng", center.longitude);
        // leftTop becomes lat1/lng1 and rightBottom becomes lat2/lng2, so callers must pass the
        // corners in that order.
        params.put("lat1", leftTop.latitude);
        params.put("lng1", leftTop.longitude);
        params.put("lat2", rightBottom.latitude);
        params.put("lng2", rightBottom.longitude);
        params.put("scale", scale);
        params.put("source", Constant.SOURCE);
        // vcode is the MD5 of SOURCE followed by MD5(SOURCE) twice, so every request from this
        // method carries the same value.
        params.put("vcode", MD5Utils.MD5(Constant.SOURCE + MD5Utils.MD5(Constant.SOURCE) + MD5Utils.MD5(Constant.SOURCE)));


        HttpUtil.getInstance().postFormHttpRequest("https://api.service.example/lifenoteapp/api_v1.4/findpic.php", params, new BaseObserver<List<FindEntity>>() {
            @Override
            public void success(List<FindEntity> findEntity) {
                if (getView() != null)
                    getView().findSuc(center, findEntity, isRefresh, visibleRegion);
            }

            // Errors are not forwarded to the view in any of this class's requests.
            @Override
            public void fail(String msg) {
            }
        });
    }

    /**
     * 查询并显示地图上指定区域内生物的分布与基本信息
     */
    public void getFindList(final LatLng center, LatLng leftTop, LatLng rightBottom, String name, final boolean isRefresh, final VisibleRegion visibleRegion, float scale, String pTag) {
        HashMap<String, Object> params = new HashMap<>();
        if (!TextUtils.isEmpty(name)) {
            params.put("name", name);
        }
        // Only pTag "2" adds the uid taken from the user stored in UserManager. Any other value,
        // including null, sends no uid, because equals is called on the literal.
        if ("2".equals(pTag)) {//只看我发布的
            params.put("uid", UserManager.getInstance().getUserInfo().getId());
        }
        params.put("lat", center.latitude);
        params.put("lng", center.longitude);
        params.put("lat1", leftTop.latitude);
        params.put("lng1", leftTop.longitude);
        params.put("lat2", rightBottom.latitude);
        params.put("lng2", rightBottom.longitude);
        params.put("scale", scale);
        params.put("source", Constant.SOURCE);
        params.put("vcode", MD5Utils.MD5(Constant.SOURCE + MD5Utils.MD5(Constant.SOURCE) + MD5Utils.MD5(Constant.SOURCE)));


        HttpUtil.getInstance().postFormHttpRequest("https://api.service.example/lifenoteapp/api_v1.4/findpic.php", params, new BaseObserver<List<FindEntity>>() {
            @Override
            public void success(List<FindEntity> findEntity) {
                if (getView() != null)
                    getView().findSuc(center, findEntity, isRefresh, visibleRegion);
            }

            @Override
            public void fail(String msg) {
            }
        });
    }

    /**
     * 查询并显示地图上指定区域内生物的分布与基本信息
     */
    public void getFindListDemo(final LatLng center, LatLng leftTop, LatLng rightBottom, String name, final boolean isRefresh, final VisibleRegion visibleRegion, float scale) {
        // This builds the same form as the first getFindList, but it posts to the findtest
        // endpoint and its observer receives mContext.
        HashMap<String, Object> params = new HashMap<>();
        if (!TextUtils.isEmpty(name)) {
            params.put("name", name);
        }
        params.put("lat", center.latitude);
        params.put("lng", center.longitude);
        params.put("lat1", leftTop.latitude);
        params.put("lng1", leftTop.longitude);
        params.put("lat2", rightBottom.latitude);
        params.put("lng2", rightBottom.longitude);
        params.put("scale", scale);
        params.put("source", Constant.SOURCE);
        params.put("vcode", MD5Utils.MD5(Constant.SOURCE + MD5Utils.MD5(Constant.SOURCE) + MD5Utils.MD5(Constant.SOURCE)));


        HttpUtil.getInstance().postFormHttpRequest("https://api.service.example/lifenoteapp/api_v1.4/findtest.php", params, new BaseObserver<List<FindEntity>>(mContext) {
            @Override
            public void success(List<FindEntity> findEntity) {
                if (getView() != null)
                    getView().findSuc(center, findEntity, isRefresh, visibleRegion);
            }

            @Override
            public void fail(String msg) {
            }
        });
    }


    /**
     * 根据ID查询生物野外标本详情
     */
    public void getFindDetail(FindEntity entity) {
        // An entity without an id makes no request and triggers no view callback.
        if (TextUtils.isEmpty(entity.getId()))
            return;
        HashMap<String, Object> params = new HashMap<>();
        params.put("mediaid", entity.getId());
        params.put("source", Constant.SOURCE);
        // This signature uses id, id and source, whereas the list requests above hash only SOURCE.
        params.put("vcode", MD5Utils.MD5_Params(entity.getId(), entity.getId(), Constant.SOURCE));
        HttpUtil.getInstance().postFormHttpRequest("https://api.service.example/lifenoteapp/api_v1.4/finddetail.php", params, new BaseObserver<FindDetailEntity>() {
            @Override
            public void success(FindDetailEntity findDetailEntity) {
                // Only the server's FindDetailEntity reaches the view; the FindEntity argument is
                // not passed back.
                if (getView() != null)
                    getView().findDetailSuc(findDetailEntity);
            }

            @Override
            public void fail(String msg) {
            }
        });
    }
}
