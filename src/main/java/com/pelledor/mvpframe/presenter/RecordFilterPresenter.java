/*
 * Fetches the region list for a RecordFilterView, which must be an Android Context, with a single
 * form POST. The parsed List<ProvinceEntity> goes to obtainRegionSucc only while the view is still
 * attached.
 */
package com.pelledor.mvpframe.presenter;

import android.content.Context;

import com.galsalix.common.http.HttpUtil;
import com.galsalix.common.http.http.BaseObserver;
import com.galsalix.common.presenter.MvpPresenterIml;
import com.galsalix.common.util.MD5Utils;
import com.pelledor.mvpframe.bean.ProvinceEntity;
import com.pelledor.mvpframe.core.view.RecordFilterView;
import com.mirevio.reslibrary.Constant;

import java.util.HashMap;
import java.util.List;

public class RecordFilterPresenter extends MvpPresenterIml<RecordFilterView> {

    private Context mContext;

    public RecordFilterPresenter(RecordFilterView view) {
        super(view);
        // The cast throws ClassCastException unless the view object is itself a Context.
        mContext = (Context)view;
    }

    public void getReginList(){
        HashMap<String, Object> paramMaps = new HashMap<>();
        paramMaps.put("source", Constant.SOURCE);
        // The digest depends only on the source constant, MD5(MD5(source) + source + MD5(source)),
        // so it is the same on every call.
        String vcode = MD5Utils.MD5(MD5Utils.MD5(Constant.SOURCE) + Constant.SOURCE + MD5Utils.MD5(Constant.SOURCE));
        paramMaps.put("vcode", vcode);

        HttpUtil.getInstance().postFormHttpRequest("https://app.records.example/lifenoteapp/api_v1.4/getCityList.php", paramMaps, new BaseObserver<List<ProvinceEntity>>(mContext) {
            @Override
            public void success(List<ProvinceEntity> data) {
                if(getView() != null){
                    getView().obtainRegionSucc(data);
                }
            }

            @Override
            public void fail(String failMsg) {

            }
        });
    }

}
