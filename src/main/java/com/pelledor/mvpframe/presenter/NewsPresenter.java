/*
 * Requests news lists of three kinds (headline, normal and per-project) through one private method
 * that builds the form and posts it to the news endpoint. All three kinds share the single mPage
 * counter. Calling a different kind without a refresh continues from the current page, and a
 * refresh of any kind resets it for all. Results go to NewsView with the type and refresh flag;
 * failures are not reported.
 */
package com.pelledor.mvpframe.presenter;

import android.text.TextUtils;

import com.galsalix.common.http.HttpUtil;
import com.galsalix.common.http.http.BaseObserver;
import com.galsalix.common.manager.UserManager;
import com.galsalix.common.presenter.MvpPresenterIml;
import com.galsalix.common.util.MD5Utils;
import com.pelledor.mvpframe.bean.NewsEntity;
import com.pelledor.mvpframe.core.view.NewsView;
import com.mirevio.reslibrary.Constant;

import java.util.ArrayList;
import java.util.HashMap;

public class NewsPresenter extends MvpPresenterIml<NewsView> {
    /**
     * These values are sent as the "type" parameter and passed back to the view in newsListSuc.
     */
    public static String NEWS_TYPE_ALL="0";
    public static String NEWS_TYPE_NORMAL="1";
    public static String NEWS_TYPE_PROJECT="2";
    private int mPage=1;


    public NewsPresenter(NewsView view) {
        super(view);
    }

    /**
     * 获取头条新闻
     */
    public void getHomeNewsList(boolean isRefresh) {
        getNewsList(NEWS_TYPE_ALL,"",isRefresh);
    }

    /**
     * 获取项目新闻
     * @param proId
     */
    public void getProjectNewsList(String proId,boolean isRefresh) {
        getNewsList(NEWS_TYPE_PROJECT, proId,isRefresh);
    }

    /**
     * 获取普通新闻
     */
    public void getNewsList(boolean isRefresh) {
        getNewsList(NEWS_TYPE_NORMAL,"",isRefresh);
    }

    private void getNewsList(final String  newsType,String proId,boolean isRefresh) {
        HashMap<String, Object> params = new HashMap<>();
        String id = UserManager.getInstance().getUserInfo().getId();
        params.put("uid", id);
        // The reset happens before "page" is added, so a refresh always asks for page 1.
        if (isRefresh){
            mPage=1;
        }
        // pid is sent only when a project id is given. The headline and normal lists pass an empty
        // string, which TextUtils.isEmpty treats as absent.
        if (!TextUtils.isEmpty(proId)){
            params.put("pid", proId);
        }
        params.put("type", newsType);
        params.put("page", ""+mPage);
        // Headline requests add isrecomm and use a page size of 2; every other type uses 10. Here
        // the page and page size are sent as strings.
        if (NEWS_TYPE_ALL.equals(newsType)){
            params.put("isrecomm", "1");
            params.put("pagesize", "2");
        }else {
             params.put("pagesize", "10");
        }
        params.put("source", Constant.SOURCE);
        // The signature uses the fixed text "1" and the source, so it is the same for every user,
        // type and page.
        params.put("vcode", MD5Utils.MD5_Params(""+1,Constant.SOURCE));
        HttpUtil.getInstance().postFormHttpRequest("https://server.example/lifenoteapp/api_v1.4/getNews.php", params,
                new BaseObserver<ArrayList<NewsEntity>>(mContext) {
                    @Override
                    public void success(ArrayList<NewsEntity> result) {
                        // mPage advances only on a non-empty page. A failure leaves it unchanged
                        // and reports nothing to the view.
                        if (result.size() > 0) mPage++;
                        if (getView()!=null){
                            getView().newsListSuc(result,newsType,isRefresh);
                        }
                    }

                    @Override
                    public void fail(String message) {

                    }
                });
    }
}
