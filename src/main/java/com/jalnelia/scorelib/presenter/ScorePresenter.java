/*
 * Loads the current user's score list one page at a time and hands each result to the attached
 * ScoreView. getScoreList keeps the page number in mPage across calls, so a refresh has to come
 * first to start from page 1. A load-more request that fails rolls the counter back.
 */
package com.jalnelia.scorelib.presenter;

import com.galsalix.common.http.HttpUtil;
import com.galsalix.common.http.http.BaseObserver;
import com.galsalix.common.manager.UserManager;
import com.galsalix.common.presenter.MvpPresenterIml;
import com.galsalix.common.util.MD5Utils;
import com.jalnelia.scorelib.entity.ScoreEntity;
import com.jalnelia.scorelib.views.ScoreView;
import com.mirevio.reslibrary.Constant;

import java.util.ArrayList;
import java.util.HashMap;

public class ScorePresenter extends MvpPresenterIml<ScoreView> {


    /**
     * Last page requested. A refresh resets it to 1, and each load-more advances it before the
     * request is sent.
     */
    private int mPage = 1;

    public static String NEWS_TYPE_ALL = "0";
    public static String NEWS_TYPE_NORMAL = "1";
    public static String NEWS_TYPE_PROJECT = "2";


    public ScorePresenter(ScoreView mvpView) {
        super(mvpView);
    }


    public void getScoreList(final boolean isRefresh) {
        HashMap<String, Object> pram = new HashMap<>();
        pram.put("uid", UserManager.getInstance().getUserInfo().getId());
        if (isRefresh) {
            mPage = 1;
        } else {
            mPage++;
        }
        pram.put("pagesize", "10");
        pram.put("page", mPage);
        pram.put("source", Constant.SOURCE);
        // The check code is derived from the same page number sent as "page", so it must be
        // computed after mPage has been updated.
        pram.put("vcode", MD5Utils.MD5_Params(mPage+"", Constant.SOURCE));
        HttpUtil.getInstance().postFormHttpRequest("https://app.example/lifenoteapp/api_v1.4/get_credits_list.php", pram, new BaseObserver<ArrayList<ScoreEntity>>(mContext) {
            @Override
            public void success(ArrayList<ScoreEntity> data) {
                if (getView() != null) {
                    getView().scoreListCallback(data, isRefresh);
                }
            }

            @Override
            public void fail(String msg) {
                // Undoes the increment so the next load-more asks for the same page again. For
                // example, after pages 1 to 3 have loaded and the request for page 4 fails, mPage
                // goes back to 3 and the next call retries page 4.
                if (!isRefresh) {
                    mPage--;
                }
                if (getView() != null) {
                    getView().scoreListCallback(new ArrayList<ScoreEntity>(), isRefresh);
                }
            }
        });
    }

}
