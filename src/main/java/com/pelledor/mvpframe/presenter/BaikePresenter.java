/*
 * Fetches the encyclopedia entry for a species by Chinese name, scientific name or both, and
 * passes the BaikeEntity or the failure message to the view. The Context comes from the caller
 * rather than from casting the view.
 */
package com.pelledor.mvpframe.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.galsalix.common.http.HttpUtil;
import com.galsalix.common.http.http.BaseObserver;
import com.galsalix.common.presenter.MvpPresenterIml;
import com.galsalix.common.util.MD5Utils;
import com.pelledor.mvpframe.bean.BaikeEntity;
import com.pelledor.mvpframe.core.view.BaikeView;
import com.mirevio.reslibrary.Constant;

import java.util.HashMap;

public class BaikePresenter extends MvpPresenterIml<BaikeView> {
    private Context mContext;

    public BaikePresenter(Context context, BaikeView view) {
        super(view);
        // Because the Context is passed in separately, the view does not need to be a Context.
        mContext = context;
    }

    /**
     * 获取百科详情
     *
     * @param cn_name               中文名
     * @param scientifical_name     学名
     */
    public void getBiologyDetail(String cn_name, String scientifical_name) {
        // With neither name set, nothing is posted and the view gets no callback at all.
        if (TextUtils.isEmpty(cn_name) && TextUtils.isEmpty(scientifical_name)) return;
        HashMap<String, Object> params = new HashMap<>();
        if (!TextUtils.isEmpty(cn_name)) {
            // Only non-empty names are sent, so a lookup can use either name alone.
            params.put("cnName", cn_name);
        }
        if (!TextUtils.isEmpty(scientifical_name)) {
            params.put("scientificName", scientifical_name);
        }
        params.put("source", Constant.SOURCE);
        // vcode uses only Constant.SOURCE, twice, so the names do not affect it.
        params.put("vcode", MD5Utils.MD5_Params(Constant.SOURCE, Constant.SOURCE));

        HttpUtil.getInstance().postFormHttpRequest("https://api.biology.example/lifenoteapp/api_v1.4/bike.php", params, new BaseObserver<BaikeEntity>(mContext,false) {
            @Override
            public void success(BaikeEntity floraEntity) {
                BaikeView view = getView();
                if (view != null) {
                    view.baikeSucc(floraEntity);
                }
            }

            @Override
            public void fail(String msg) {
                BaikeView view = getView();
                if (view != null) {
                    view.baikeFail(msg);
                }
            }
        });

    }

}
