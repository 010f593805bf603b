/*
 * Requests a check code through OkHttpManager, keeping the view's loading state shown until the
 * response arrives. It then reports either success or the error message.
 */
package com.pelledor.mvpframe.presenter;

import com.galsalix.common.bean.base.BaseRequest;
import com.galsalix.common.presenter.MvpPresenterIml;
import com.galsalix.common.util.GsonUtils;
import com.pelledor.mvpframe.core.view.CheckCodeView;
import com.pelledor.mvpframe.net.OkHttpManager;
import com.pelledor.mvpframe.net.ResponseListener;

import org.json.JSONObject;

public class CheckCodePresenter extends MvpPresenterIml<CheckCodeView> {

    public CheckCodePresenter(CheckCodeView view) {
        super(view);
    }


    /**
     * 发送请求
     *
     * @param request 请求参数
     */
    public void sendRequest(BaseRequest request) {
        // Converts the request with GsonUtils.toJson and hands the result to the JSONObject
        // overload.
        sendRequest(GsonUtils.toJson(request));
    }


    public void sendRequest(JSONObject jsonObject) {
        // getView() is called without a null check here and in both callbacks, so the view must
        // stay attached until the response arrives.
        getView().showLoading();
        OkHttpManager.INSTANCE.asyncRequest("https://api.biology.example/lifenoteapp/api_v1.4/getCheckCode.php", jsonObject, new ResponseListener() {
            @Override
            public void onResp(String result, String tag) {
                // hideLoading comes first in both paths, so the loader closes whether the request
                // succeeds or fails. The response body is not read.
                getView().hideLoading();
                getView().checkCodeSucc();
            }

            @Override
            public void onErr(int code, String msg, String tag) {
                getView().hideLoading();
                getView().checkCodeFail(msg);
            }
        });
    }
}
