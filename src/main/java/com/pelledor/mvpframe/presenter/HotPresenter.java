/*
 * Loads the top-biology list once and then serves it from memory. After one non-empty reply, later
 * request calls hand the stored HotList to the view without a network call. A BaseRequest is
 * converted to JSON by GsonUtils and follows the JSONObject path. isShowDialog decides whether
 * loading is shown before the network call and hidden after it.
 */
package com.pelledor.mvpframe.presenter;

import com.galsalix.common.bean.base.BaseRequest;
import com.galsalix.common.presenter.MvpPresenterIml;
import com.galsalix.common.util.GsonUtils;
import com.google.gson.Gson;
import com.pelledor.mvpframe.bean.HotList;
import com.pelledor.mvpframe.core.view.HotView;
import com.pelledor.mvpframe.net.OkHttpManager;
import com.pelledor.mvpframe.net.ResponseListener;

import org.json.JSONObject;

/**
 * http 请求接口
 */
public class HotPresenter extends MvpPresenterIml<HotView> {

    /**
     * Holds the last parsed reply; it is shared by every request call on this presenter, and
     * nothing in this class clears it.
     */
    private HotList hotList;

    public HotPresenter(HotView mView) {
        super(mView);
    }


    public void request(BaseRequest baseRequest, boolean isShowDialog) {
        JSONObject json = GsonUtils.toJson(baseRequest);
        request(json, isShowDialog);
    }

    public void request(JSONObject jsonObject, boolean isShowDialog) {
        // The cache is used only when the stored list has at least one item. A null or empty list
        // triggers a fresh request, and the view gets no loading calls on the cached path.
        if (hotList != null && hotList.getData().size() > 0) {
            getView().resultSucc(hotList);
        } else {
            if (isShowDialog)
                getView().showLoading();
            OkHttpManager.INSTANCE.asyncRequest("https://api.service.example/lifenoteapp/api_v1.4/getTopBiology.php", jsonObject, new ResponseListener() {
                @Override
                public void onResp(String json, String tag) {
                    // The list is stored before the view check, so it is cached even when the view
                    // has already gone.
                    hotList = new Gson().fromJson(json, HotList.class);
                    if (getView() == null)
                        return;
                    if (isShowDialog)
                        getView().hideLoading();
                    getView().resultSucc(hotList);
                }

                @Override
                public void onErr(int errCode, String errMsg, String tag) {
                    if (getView() == null)
                        return;
                    if (isShowDialog)
                        getView().hideLoading();
                    getView().resultFail(errMsg);
                }
            });
        }
    }
}
