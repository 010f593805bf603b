/*
 * Loads a user's identified records grouped by city and the media for one province page by page,
 * and deletes single records. Each call is posted as a form request through HttpUtil, and the
 * result is handed back to the CityRecordView. The constructor casts the view to a Context, so the
 * view must itself be a Context, and that context is given to every BaseObserver. The user id
 * given at construction is sent as uid and feeds the vcode of both list requests. Every callback
 * checks getView() for null before using it, since a reply may arrive after the view is detached.
 */
package com.pelledor.mvpframe.presenter;

import android.content.Context;

import com.galsalix.common.http.HttpUtil;
import com.galsalix.common.http.http.BaseObserver;
import com.galsalix.common.presenter.MvpPresenterIml;
import com.galsalix.common.util.MD5Utils;
import com.pelledor.mvpframe.bean.IdentifyResult;
import com.pelledor.mvpframe.bean.RecordImgCityGroupEntity;
import com.pelledor.mvpframe.core.view.CityRecordView;
import com.mirevio.reslibrary.Constant;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CityRecordPresenter extends MvpPresenterIml<CityRecordView> {

    /**
     * Taken from the view in the constructor and passed to each request observer, so it lives as
     * long as this presenter.
     */
    private Context mContext;
    private String mUserId;

    public CityRecordPresenter(CityRecordView mView, String mUserId) {
        super(mView);
        this.mContext = (Context) mView;
        this.mUserId = mUserId;
    }

    public void getMyRecordList(int mPage, final boolean isRefresh) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("uid", mUserId);
        params.put("source", Constant.SOURCE);
        // vcode is the MD5 of MD5(uid) + MD5(source) + MD5(uid) joined together. It depends only
        // on the user, so getCityRecordImgList builds the identical value.
        params.put("vcode", MD5Utils.MD5(MD5Utils.MD5(mUserId) + MD5Utils.MD5(Constant.SOURCE) + MD5Utils.MD5(mUserId)));
        HttpUtil.getInstance().postFormHttpRequest("https://api.service.example/lifenoteapp/api_v1.4/getIdentifypicByCity.php", params, new BaseObserver<List<RecordImgCityGroupEntity>>(mContext) {
            @Override
            public void success(List<RecordImgCityGroupEntity> recordImgCityGroupEntities) {
                if (getView() != null) {
                    // isRefresh is not sent to the server; it is captured and handed back
                    // unchanged with the list.
                    getView().getRecordSucc(recordImgCityGroupEntities, isRefresh);
                }
            }

            @Override
            public void fail(String msg) {
                if (getView() != null)
                    getView().resultFail(msg);
            }
        });
    }

    public void getCityRecordImgList(int mPage, String provinceId, final boolean isRefresh) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("uid", mUserId);
        params.put("source", Constant.SOURCE);
        // The page size is fixed at 30, and the presenter keeps no page counter, so the caller
        // must pass the page number it wants each time.
        params.put("page", mPage);
        params.put("pagesize", 30);
        params.put("province", provinceId);
        params.put("vcode", MD5Utils.MD5(MD5Utils.MD5(mUserId) + MD5Utils.MD5(Constant.SOURCE) + MD5Utils.MD5(mUserId)));
        HttpUtil.getInstance().postFormHttpRequest("https://api.service.example/lifenoteapp/api_v1.4/getMediaByProvinceUid.php", params, new BaseObserver<ArrayList<IdentifyResult>>(mContext) {
            @Override
            public void success(ArrayList<IdentifyResult> identifyResults) {
                if (getView() != null)
                    getView().getRecordCitySucc(identifyResults, isRefresh);
            }

            @Override
            public void fail(String msg) {
                if (getView() != null)
                    getView().resultFail(msg);
            }
        });

    }

    public void delRecord(final int position, String id) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("recordid", id);
        params.put("source", Constant.SOURCE);
        // Unlike the list calls, this vcode is signed from the record id and source through
        // MD5_Params, not from the user id.
        params.put("vcode", "" + MD5Utils.MD5_Params(id, Constant.SOURCE));
        HttpUtil.getInstance().postFormHttpRequest("https://api.service.example/lifenoteapp/api_v1.4/delRecord.php", params, new BaseObserver<Object>(mContext) {
            @Override
            public void success(Object o) {
                if (getView() != null) {
                    // The response body is ignored; the view gets back only the list position the
                    // caller passed in, not the id.
                    getView().delRecordSucc(position);
                }
            }

            @Override
            public void fail(String msg) {
                if (getView() != null)
                    getView().resultFail(msg);
            }
        });
    }
}
