/*
 * Loads pages of users followed by the current user. Both public methods fill the same signed
 * parameters, and getMyAttentionList also sends a type. Both delegate to the private
 * getAttentionList, which posts to one endpoint and flags the result as a refresh exactly when the
 * page is 1. The page number is kept by the caller, not here.
 */
package com.pelledor.mvpframe.presenter;

import android.content.Context;

import com.galsalix.common.http.HttpUtil;
import com.galsalix.common.http.http.BaseObserver;
import com.galsalix.common.manager.UserManager;
import com.galsalix.common.presenter.MvpPresenterIml;
import com.galsalix.common.util.MD5Utils;
import com.pelledor.mvpframe.bean.AttentionUserEntity;
import com.pelledor.mvpframe.core.view.AttentionView;
import com.mirevio.reslibrary.Constant;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AttentionPresenter extends MvpPresenterIml<AttentionView> {

    private Context mContext;

    public AttentionPresenter(AttentionView view) {
        super(view);
        // The view must be a Context, or this cast throws ClassCastException.
        mContext = (Context) view;
    }

    /**
     * 获取我的关注的人
     */
    public void getMyAttentionList(int page, int type) {
        HashMap<String, Object> params = new HashMap<>();
        String uid = UserManager.getInstance().getUserInfo().getId();
        params.put("uid", uid);
        // type is forwarded unchanged and is not checked here.
        params.put("type", type);
        params.put("page", page);
        params.put("pagesize", Constant.page_size);
        params.put("source", Constant.SOURCE);
        // vcode is built from uid twice and Constant.SOURCE twice; page and type do not enter it.
        params.put("vcode", MD5Utils.MD5_Params(uid, uid, Constant.SOURCE, Constant.SOURCE));
        // isRefresh is true only for page 1; for example, page 3 gives false.
        getAttentionList("https://api.biology.example/lifenoteapp/api_v1.4/myAttention.php", params, page == 1);
    }


    /**
     * 获取关注的人
     *
     * @param page
     */
    public void getAttentionList(int page) {
        HashMap<String, Object> params = new HashMap<>();
        String uid = UserManager.getInstance().getUserInfo().getId();
        params.put("uid", uid);
        params.put("page", page);
        params.put("pagesize", Constant.page_size);
        params.put("source", Constant.SOURCE);
        params.put("vcode", MD5Utils.MD5_Params(uid, uid, Constant.SOURCE, Constant.SOURCE));
        // Same request as getMyAttentionList, but without the type field.
        getAttentionList("https://api.biology.example/lifenoteapp/api_v1.4/myAttention.php", params, page == 1);
    }


    /**
     * 请求关注列表
     *
     * @param url
     * @param params
     */
    private void getAttentionList(String url, HashMap<String, Object> params, final boolean isRefresh) {
        // Shared by both public methods. isRefresh is captured so that success and failure both
        // report it.
        HttpUtil.getInstance().postFormHttpRequest(url, params, new BaseObserver<List<AttentionUserEntity>>(mContext) {

            @Override
            public void success(List<AttentionUserEntity> dataList) {
                if (getView() != null) getView().getAttentionSucc(dataList, isRefresh);
            }

            @Override
            public void fail(String msg) {
                // Failure is reported as an empty list, so the view handles it as it would an
                // empty page.
                if (getView() != null) getView().getAttentionSucc(new ArrayList<>(), isRefresh);
            }
        });
    }


}
