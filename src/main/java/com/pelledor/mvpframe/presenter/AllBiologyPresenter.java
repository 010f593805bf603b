/*
 * Requests the full biology list through OkHttpManager, using the same BaseRequest-to-JSONObject
 * delegation as the other presenters. On a response it parses the whole body into an
 * AllBiologyList, keeps it in a field and passes it to AllBiologyView. On an error it hides
 * loading and passes the message to resultFail.
 */
package com.pelledor.mvpframe.presenter;

import com.galsalix.common.bean.base.BaseRequest;
import com.galsalix.common.presenter.MvpPresenterIml;
import com.galsalix.common.util.GsonUtils;
import com.google.gson.Gson;
import com.pelledor.mvpframe.bean.AllBiologyList;
import com.pelledor.mvpframe.core.view.AllBiologyView;
import com.pelledor.mvpframe.net.OkHttpManager;
import com.pelledor.mvpframe.net.ResponseListener;

import org.json.JSONObject;

public class AllBiologyPresenter extends MvpPresenterIml<AllBiologyView> {
    /**
     * Holds the latest parsed list. It is replaced on each successful response and not read
     * elsewhere in this class.
     */
    private AllBiologyList allBiologyList;

    public AllBiologyPresenter(AllBiologyView view) {
        super(view);
    }

    public void request(BaseRequest params) {
        request(GsonUtils.toJson(params));
    }

    /**
     * 获取全部生物
     */
    public void request(JSONObject params) {
        getView().showLoading();
        OkHttpManager.INSTANCE.asyncRequest("https://api.records.example/app/api_v1.4/getAllBiology.php", params,
                new ResponseListener() {
                    @Override
                    public void onResp(String response, String tag) {
                        // The whole body is parsed, not a data field, so AllBiologyList must match
                        // the top-level JSON. Malformed JSON throws here, before hideLoading runs.
                        allBiologyList = new Gson().fromJson(response, AllBiologyList.class);
                        getView().hideLoading();
                        getView().resultSucc(allBiologyList);
                    }

                    @Override
                    public void onErr(int code, String err, String tag) {
                        getView().hideLoading();
                        getView().resultFail(err);
                    }
                });
    }


}
