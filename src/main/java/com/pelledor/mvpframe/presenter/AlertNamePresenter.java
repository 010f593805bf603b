/*
 * Sends a nickname change through OkHttpManager and reports the outcome to AlertNameView. The
 * BaseRequest overload converts its argument with GsonUtils and calls the JSONObject overload. The
 * response body is never read, so any onResp counts as success. A loading indicator is shown first
 * and hidden in both callbacks.
 */
package com.pelledor.mvpframe.presenter;

import com.galsalix.common.bean.base.BaseRequest;
import com.galsalix.common.presenter.MvpPresenterIml;
import com.galsalix.common.util.GsonUtils;
import com.pelledor.mvpframe.core.view.AlertNameView;
import com.pelledor.mvpframe.net.OkHttpManager;
import com.pelledor.mvpframe.net.ResponseListener;

import org.json.JSONObject;

public class AlertNamePresenter extends MvpPresenterIml<AlertNameView> {
    public AlertNamePresenter(AlertNameView view) {
        super(view);
    }

    /**
     * 修改用户昵称
     */
    public void alerName(BaseRequest params) {
        // GsonUtils.toJson must yield a JSONObject here, so this resolves to the overload below
        // rather than to itself.
        alerName(GsonUtils.toJson(params));
    }

    /**
     * 修改用户昵称
     */
    public void alerName(JSONObject params) {
        // The view must still be attached when this runs and when either callback fires, since
        // getView() is used without a null check.
        getView().showLoading();
        OkHttpManager.INSTANCE.asyncRequest("https://api.records.example/app/api_v1.4/updateNickName.php", params,
                new ResponseListener() {
                    @Override
                    public void onResp(String response, String tag) {
                        getView().hideLoading();
                        getView().alertSucc();
                    }

                    @Override
                    public void onErr(int code, String err, String tag) {
                        getView().hideLoading();
                        getView().alertFail(err);
                    }
                });
    }

}
