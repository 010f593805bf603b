/*
 * Serves the identification screen with two requests: the group list and an image identification
 * upload. getGroups hands mResult to the view when it already holds groups; otherwise it posts
 * with status "1". Either way it passes the caller's isShowDialog flag through untouched.
 * uploadImg signs and posts a parameter map built by the caller, then reports either the
 * AutoIndentifyResp or the failure message to the view.
 */
package com.pelledor.mvpframe.presenter;

import android.content.Context;

import com.galsalix.common.bean.GroupsResult;
import com.galsalix.common.http.HttpUtil;
import com.galsalix.common.http.http.BaseObserver;
import com.galsalix.common.manager.UserManager;
import com.galsalix.common.presenter.MvpPresenterIml;
import com.galsalix.common.util.MD5Utils;
import com.pelledor.mvpframe.bean.AutoIndentifyResp;
import com.pelledor.mvpframe.core.view.AppraisalView;
import com.mirevio.reslibrary.Constant;

import java.util.ArrayList;
import java.util.HashMap;

public class AppraisalPresenter extends MvpPresenterIml<AppraisalView> {

    private Context mContext;

    public AppraisalPresenter(AppraisalView view) {
        super(view);
        // The view must be a Context, or this cast throws ClassCastException.
        mContext = (Context) view;
    }

    /**
     * When this list is non-null and non-empty, getGroups answers from it instead of posting.
     */
    private ArrayList<GroupsResult> mResult;

    /**
     * 初始化群组
     */
    public void getGroups(final boolean isShowDialog) {
        if (mResult == null || mResult.isEmpty()) {
            HashMap<String, Object> params = new HashMap<>();
            params.put("status", "1");
            params.put("source", Constant.SOURCE);
            // vcode is built only from Constant.SOURCE, so it is the same for every call.
            params.put("vcode", MD5Utils.MD5(MD5Utils.MD5(Constant.SOURCE) + Constant.SOURCE + MD5Utils.MD5(Constant.SOURCE)));
            HttpUtil.getInstance().postFormHttpRequest("https://api.biology.example/lifenoteapp/api_v1.4/groups.php", params, new BaseObserver<ArrayList<GroupsResult>>() {
                @Override
                public void success(ArrayList<GroupsResult> groupsResults) {
                    AppraisalView view = getView();
                    if (view != null) {
                        // The fetched list goes straight to the view, and isShowDialog is echoed
                        // back with it.
                        view.groupsSucc(groupsResults, isShowDialog);
                    }
                }

                @Override
                public void fail(String msg) {

                }
            });
        } else {
            AppraisalView view = getView();
            if (view != null) {
                view.groupsSucc(mResult, isShowDialog);
            }
        }
    }


    /**
     * 图片鉴定
     *
     * @param params
     */
    public void uploadImg(final HashMap<String, Object> params) {
        // params is modified in place: uid, source and vcode are added to the caller's map or
        // overwrite its entries.
        String userId = UserManager.getInstance().getUserInfo().getId();
        params.put("uid", userId);
        params.put("source", Constant.SOURCE);
        // vcode hashes MD5(uid), then MD5(source), then the raw uid, in that order.
        params.put("vcode", MD5Utils.MD5(MD5Utils.MD5(userId) + MD5Utils.MD5(Constant.SOURCE) + userId));
        HttpUtil.getInstance().postFormHttpRequest("https://api.biology.example/lifenoteapp/api_v1.4/autoIndentify.php", params,new BaseObserver<AutoIndentifyResp>(mContext,false) {
            @Override
            public void success(AutoIndentifyResp result) {
                AppraisalView view = getView();
                if (view != null) {
                    view.uploadImgSucc(result);
                }
            }

            @Override
            public void fail(String msg) {
                // Unlike getGroups, failures here reach the view together with the message.
                AppraisalView view = getView();
                if (view != null) {
                    view.uploadImgFail(msg);
                }
            }
        });
    }


}
