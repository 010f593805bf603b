/*
 * Loads the home-screen totals from the series-count endpoint and hands the species and directory
 * counts to the HomeView. getHomeStatistics is the public entry point, and its only step is
 * calling getBologyCount. The request carries source and a vcode built by MD5_Params from source
 * given twice.
 */
package com.pelledor.mvpframe.presenter;

import com.galsalix.common.http.HttpUtil;
import com.galsalix.common.http.http.BaseObserver;
import com.galsalix.common.presenter.MvpPresenterIml;
import com.galsalix.common.util.MD5Utils;
import com.pelledor.mvpframe.bean.HomeCountEntity;
import com.pelledor.mvpframe.bean.HotList;
import com.pelledor.mvpframe.core.view.HomeView;
import com.mirevio.reslibrary.Constant;

import java.util.HashMap;

public class HomePresenter extends MvpPresenterIml<HomeView> {

    private HotList hotList;

    public HomePresenter(HomeView mView) {
        super(mView);
    }

    public void getHomeStatistics() {
        getBologyCount();
    }


    /**
     * 获取生物基础信息总数
     */
    private void getBologyCount() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("source", Constant.SOURCE);
        params.put("vcode", MD5Utils.MD5_Params(Constant.SOURCE, Constant.SOURCE));
        // This observer is built without a context, so none is passed to HttpUtil for this call.
        HttpUtil.getInstance().postFormHttpRequest("https://api.service.example/lifenoteapp/api_v1.4/getSeriesCount.php", params, new BaseObserver<HomeCountEntity>() {
            @Override
            public void success(HomeCountEntity o) {
                // The view is read once into a local variable, so the null check and the call use
                // the same reference.
                HomeView homeView = getView();
                if (homeView != null)
                    homeView.biologyCountSucc(o.getSepciesCount(), o.getDirectoryCount());
            }

            @Override
            public void fail(String msg) {

            }
        });
    }

    /**
     * 获取鉴定生物统计数据
     */
    private void getBologyIndetifyCount() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("source", Constant.SOURCE);
        params.put("vcode", MD5Utils.MD5_Params(Constant.SOURCE, Constant.SOURCE));
        HttpUtil.getInstance().postFormHttpRequest("https://api.service.example/lifenoteapp/api_v1.4/getAutologCount.php", params, new BaseObserver<HomeCountEntity>() {
            @Override
            public void success(HomeCountEntity homeCountEntity) {
                HomeView homeView = getView();
            }

            @Override
            public void fail(String msg) {

            }
        });
    }
}
