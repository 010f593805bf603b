/*
 * Posts any BaseRequest, turned into JSON by Gson, to the URI the request itself carries, and
 * gives the raw response or error text to the attached NetView together with that URI. One view
 * can then tell several requests apart by URI. When showLoading is true, the loading indicator is
 * shown before sending and hidden in whichever callback fires.
 */
package com.pelledor.mvpframe.presenter;

import com.galsalix.common.bean.base.BaseRequest;
import com.galsalix.common.presenter.MvpPresenterIml;
import com.galsalix.common.util.GsonUtils;
import com.pelledor.mvpframe.core.view.NetView;
import com.pelledor.mvpframe.net.OkHttpManager;
import com.pelledor.mvpframe.net.ResponseListener;

/**
 * 通用请求：把请求对象的字段提交到它的uri，结果连同uri交给NetView
 */
public class NetPresenter extends MvpPresenterIml<NetView> {

    public NetPresenter(NetView view) {
        super(view);
    }

    public void request(BaseRequest request) {
        request(request, true);
    }

    /**
     * @param showLoading 是否显示加载框
     */
    public void request(final BaseRequest request, final boolean showLoading) {
        if (showLoading) {
            getView().showLoading();
        }
        // The URI is read once, so both callbacks report the key the request was sent to.
        final String api = request.getUri();
        OkHttpManager.INSTANCE.asyncRequest(api, GsonUtils.toJson(request), new ResponseListener() {
            @Override
            public void onResp(String response, String tag) {
                // If the view detached while the request was in flight, the result is dropped and
                // the loading indicator is left untouched.
                if (getView() == null) {
                    return;
                }
                if (showLoading) {
                    getView().hideLoading();
                }
                getView().resultSuc(api, response);
            }

            @Override
            public void onErr(int code, String err, String tag) {
                if (getView() == null) {
                    return;
                }
                if (showLoading) {
                    getView().hideLoading();
                }
                getView().resultFail(api, err);
            }
        });
    }
}
