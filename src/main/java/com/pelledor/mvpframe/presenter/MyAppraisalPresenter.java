/*
 * Fetches two paged lists of IdentifyResult items, the user's own appraisals and the appraisal
 * history, and sends both through one shared request helper that reports to MyAppraisalView. It
 * keeps no page counter; the caller passes the page number on every call. Success hands the list
 * to resultSucc unchanged, and failure hands the server message to resultFail.
 */
package com.pelledor.mvpframe.presenter;

import com.galsalix.common.http.HttpUtil;
import com.galsalix.common.http.http.BaseObserver;
import com.galsalix.common.manager.UserManager;
import com.galsalix.common.presenter.MvpPresenterIml;
import com.galsalix.common.util.MD5Utils;
import com.pelledor.mvpframe.bean.IdentifyResult;
import com.pelledor.mvpframe.core.view.MyAppraisalView;
import com.mirevio.reslibrary.Constant;

import java.util.HashMap;
import java.util.List;

public class MyAppraisalPresenter extends MvpPresenterIml<MyAppraisalView> {
    /**
     * Used as the uid only by getMyAppraisalList; getAppraisalHistoryList takes the logged-in user
     * from UserManager instead.
     */
    private String mUserId;

    public MyAppraisalPresenter(MyAppraisalView view, String userId) {
        super(view);
        this.mUserId=userId;
    }

    /**
     * 获取我的鉴定列表
     * @param page
     */
    public void getMyAppraisalList(int page) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("uid", mUserId);
        params.put("page", page);
        params.put("pagesize", Constant.page_size);
        params.put("source", Constant.SOURCE);
        // This signature depends only on the uid and the source, not on the page, so it is the
        // same for every page of the list.
        params.put("vcode", MD5Utils.MD5_Params( mUserId,mUserId,Constant.SOURCE,Constant.SOURCE));
        reqAppraisalList("https://server.example/lifenoteapp/api_v1.4/myIndentify.php", params);
    }

    /**
     * 获取鉴别历史记录
     * @param page
     */
    public void getAppraisalHistoryList(int page) {
        HashMap<String, Object> params = new HashMap<>();
        String id = UserManager.getInstance().getUserInfo().getId();
        params.put("uid", id);
        params.put("page", page);
        // Page size is fixed at 10 here, while getMyAppraisalList uses Constant.page_size.
        params.put("pagesize", 10);
        params.put("source", Constant.SOURCE);
        // Unlike the own-appraisals request, this signature includes the page as text, so it
        // changes with each page.
        params.put("vcode", "" + MD5Utils.MD5_Params(id, page+"", Constant.SOURCE));
        reqAppraisalList("https://server.example/lifenoteapp/api_v1.4/identifyHistory.php", params);
    }


    /**
     * 请求鉴定结果
     * @param url
     * @param params
     */
    private void reqAppraisalList(String url,HashMap params){
        // Both public methods end here and differ only in the URL and parameters; the map is
        // passed through as built.
        HttpUtil.getInstance().postFormHttpRequest(url, params, new BaseObserver<List<IdentifyResult>>(mContext) {

            @Override
            public void success(List<IdentifyResult> result) {
                if (getView()!=null){
                    getView().resultSucc(result);
                }
            }

            @Override
            public void fail(String message) {
                if (getView()!=null){
                    getView().resultFail(message);
                }
            }
        });
    }
}
