/*
 * Sends form posts with empty parameter maps through `HttpUtil` and reports the result with short
 * toasts. Both public methods post to the same endpoint and handle the result the same way:
 * success shows a fixed message and failure shows the message passed to `fail`.
 */
package com.pelledor.mvpframe.presenter;

import android.content.Context;

import com.galsalix.common.http.HttpUtil;
import com.galsalix.common.http.http.BaseObserver;
import com.galsalix.common.presenter.MvpPresenterIml;
import com.pelledor.mvpframe.core.view.UserCenterView;
import com.pelledor.mvpframe.util.Toasts;

import java.util.HashMap;

public class UserCenterPresenter extends MvpPresenterIml<UserCenterView> {
    /**
     * Obtained by casting the view, so the view must itself be a Context or the constructor throws
     * `ClassCastException`.
     */
    private Context mContext;
    public UserCenterPresenter(UserCenterView view) {
        super(view);
        mContext = (Context) view;
    }

    public void getUserCenterMsg() {
        HashMap<String, Object> params = new HashMap<>();
        // The map is empty, so the request carries no form fields.
        HttpUtil.getInstance().postFormHttpRequest("https://app-server.example/lifenoteapp/api_v1.4/report.php", params, new BaseObserver<Object>(mContext, false) {
            @Override
            public void success(Object o) {
                getView();
                Toasts.showToastShort("举报成功！");
            }

            @Override
            public void fail(String msg) {
                // Shows the failure text as given; an empty message produces an empty toast.
                Toasts.showToastShort(msg);
            }
        });
    }

    public void saveSafeRecord() {
        HashMap<String, Object> params = new HashMap<>();

        // Same endpoint and callbacks as `getUserCenterMsg`, so the two methods are
        // interchangeable as written.
        HttpUtil.getInstance().postFormHttpRequest("https://app-server.example/lifenoteapp/api_v1.4/report.php", params, new BaseObserver<Object>(mContext, false) {
            @Override
            public void success(Object o) {
                getView();
                Toasts.showToastShort("举报成功！");
            }

            @Override
            public void fail(String msg) {
                Toasts.showToastShort(msg);
            }
        });
    }
}
