/*
 * Reports a media item for the current user by form post. On success the view's reportSucc runs if
 * it is attached and a fixed confirmation toast is shown; on failure the server message is shown
 * as a toast.
 */
package com.pelledor.mvpframe.presenter;

import android.content.Context;

import com.galsalix.common.http.HttpUtil;
import com.galsalix.common.http.http.BaseObserver;
import com.galsalix.common.manager.UserManager;
import com.galsalix.common.presenter.MvpPresenterIml;
import com.galsalix.common.util.MD5Utils;
import com.pelledor.mvpframe.core.view.ReportView;
import com.pelledor.mvpframe.util.Toasts;
import com.mirevio.reslibrary.Constant;

import java.util.HashMap;

public class ReportPresenter extends MvpPresenterIml<ReportView> {
    /**
     * Cast from the view in the constructor, so the view must itself be a Context.
     */
    private Context mContext;

    public ReportPresenter(ReportView iView) {
        super(iView);
        mContext = (Context) iView;
    }

    public void reportImg(String mediaid) {
        HashMap<String, Object> params = new HashMap<>();
        UserManager userManager = UserManager.getInstance();
        String uid = userManager.getUserInfo().getId();
        params.put("uid", uid);
        params.put("mediaid", mediaid);
        params.put("source", Constant.SOURCE);
        // vcode covers uid, mediaid and source, in that order, through MD5Utils.MD5_Params.
        params.put("vcode", MD5Utils.MD5_Params(
                uid,
                mediaid,
                Constant.SOURCE));

        HttpUtil.getInstance().postFormHttpRequest("https://api.nature-notes.example/lifenoteapp/api_v1.4/report.php", params, new BaseObserver<Object>(mContext, false) {
            @Override
            public void success(Object o) {
                ReportView reportView = getView();
                if (reportView != null) {
                    reportView.reportSucc();
                }
                // The toast does not depend on the view, so it appears even when the view is gone.
                Toasts.showToastShort("举报成功！");
            }

            @Override
            public void fail(String msg) {
                // The failure message goes straight to a toast; the view is not told.
                Toasts.showToastShort(msg);
            }
        });
    }
}
