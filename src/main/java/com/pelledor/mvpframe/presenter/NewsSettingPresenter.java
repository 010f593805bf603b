/*
 * Sets or clears the headline flag on a news item through the set_news_recomm endpoint, and tells
 * NewsSettingView when the server accepts the change. The class also holds a private news-list
 * loader with the same parameters as NewsPresenter, but its success calls setHomeSuc(true) instead
 * of passing on the list. In both requests fail() is empty, so the view hears nothing on failure.
 */
package com.pelledor.mvpframe.presenter;

import android.text.TextUtils;

import com.galsalix.common.http.HttpUtil;
import com.galsalix.common.http.http.BaseObserver;
import com.galsalix.common.manager.UserManager;
import com.galsalix.common.presenter.MvpPresenterIml;
import com.galsalix.common.util.MD5Utils;
import com.pelledor.mvpframe.bean.NewsEntity;
import com.pelledor.mvpframe.core.view.NewsSettingView;
import com.mirevio.reslibrary.Constant;

import java.util.ArrayList;
import java.util.HashMap;

public class NewsSettingPresenter extends MvpPresenterIml<NewsSettingView> {
    public static String NEWS_TYPE_ALL="0";
    public static String NEWS_TYPE_NORMAL="1";
    public static String NEWS_TYPE_PROJECT="2";
    /**
     * getNewsList reads this as the page to request. Only a refresh changes it, setting it to 1.
     */
    private int mPage=1;


    public NewsSettingPresenter(NewsSettingView view) {
        super(view);
    }

    /**
     * Builds the request the same way as NewsPresenter. pid is added only when proId is non-empty,
     * and type "0" adds isrecomm with pagesize 2, while any other type uses 10.
     */
    private void getNewsList(final String  newsType,String proId,boolean isRefresh) {
        HashMap<String, Object> params = new HashMap<>();
        String id = UserManager.getInstance().getUserInfo().getId();
        params.put("uid", id);
        if (isRefresh){
            mPage=1;
        }
        if (!TextUtils.isEmpty(proId)){
            params.put("pid", proId);
        }
        params.put("type", newsType);
        params.put("page", ""+mPage);
        if (NEWS_TYPE_ALL.equals(newsType)){
            params.put("isrecomm", "1");
            params.put("pagesize", "2");
        }else {
             params.put("pagesize", "10");
        }
        params.put("source", Constant.SOURCE);
        // The signature is built from the fixed text "1" and the source, so it does not depend on
        // the user or the page.
        params.put("vcode", MD5Utils.MD5_Params(""+1,Constant.SOURCE));
        HttpUtil.getInstance().postFormHttpRequest("https://server.example/lifenoteapp/api_v1.4/getNews.php", params,
                new BaseObserver<ArrayList<NewsEntity>>(mContext) {
                    @Override
                    public void success(ArrayList<NewsEntity> result) {
                        if (getView()!=null){
                            // The fetched list is dropped; the view only gets setHomeSuc(true).
                            getView().setHomeSuc(true);
                        }
                    }

                    @Override
                    public void fail(String message) {

                    }
                });
    }

    /**
     * 设置新闻为头条
     * @param newsId
     */
    public void setNewsToHome(String newsId,boolean isRecommend) {
        HashMap<String, Object> params = new HashMap<>();
        String id = UserManager.getInstance().getUserInfo().getId();
        params.put("userid", id);
        params.put("newsid", newsId);
        // isrecomm is "1" when isRecommend is true and "2" otherwise, so both setting and clearing
        // use the same endpoint.
        if (isRecommend){
            params.put("isrecomm", "1");
        }else {
            params.put("isrecomm", "2");
        }
        params.put("source", Constant.SOURCE);
        // The signature covers the user id, news id and source in that order. The user id is sent
        // as "userid", not "uid".
        params.put("vcode", MD5Utils.MD5_Params(id,newsId,Constant.SOURCE));
        HttpUtil.getInstance().postFormHttpRequest("https://server.example/lifenoteapp/api_v1.4/set_news_recomm.php", params ,
                new BaseObserver<ArrayList<NewsEntity>>(mContext) {
                    @Override
                    public void success(ArrayList<NewsEntity> result) {
                        if (getView() != null) {
                            // This always passes true. Since fail() is empty, the view is called
                            // only on success and never with false.
                            getView().setHomeSuc(true);
                        }
                    }

                    @Override
                    public void fail(String message) {

                    }
                });
    }
}
