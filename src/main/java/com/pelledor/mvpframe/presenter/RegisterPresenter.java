/*
 * Submits a registration as JSON through OkHttpManager and reports registerSucc, or registerFail
 * with the error text, to the RegisterView, hiding loading in both cases.
 */
package com.pelledor.mvpframe.presenter;

import com.galsalix.common.bean.base.BaseRequest;
import com.galsalix.common.presenter.MvpPresenterIml;
import com.galsalix.common.util.GsonUtils;
import com.pelledor.mvpframe.core.view.RegisterView;
import com.pelledor.mvpframe.net.OkHttpManager;
import com.pelledor.mvpframe.net.ResponseListener;

import org.json.JSONObject;

public class RegisterPresenter extends MvpPresenterIml<RegisterView> {
    public RegisterPresenter(RegisterView registerView) {
        super(registerView);
    }

    /**
     * Converts the request with GsonUtils and delegates to the JSON overload.
     */
    public void register(BaseRequest baseRequest){
        register(GsonUtils.toJson(baseRequest));
    }

    /**
     * getView() is used without null checks, and the reply body is ignored: any onResp counts as
     * success.
     */
    public void register(JSONObject jsonObject){
        getView().showLoading();
        OkHttpManager.INSTANCE.asyncRequest("https://api.nature-notes.example/lifenoteapp/api_v1.4/register.php", jsonObject, new ResponseListener() {
            @Override
            public void onResp(String response, String tag) {
                getView().hideLoading();
                getView().registerSucc();

            }

            @Override
            public void onErr(int code, String err, String tag) {
                getView().hideLoading();
                getView().registerFail(err);
            }
        });
    }
}
