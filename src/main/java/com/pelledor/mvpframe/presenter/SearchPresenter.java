/*
 * Sends a search request as JSON and parses the response into a SearchList for the view, keeping
 * the loading state shown for the duration of the call.
 */
package com.pelledor.mvpframe.presenter;

import com.galsalix.common.bean.base.BaseRequest;
import com.galsalix.common.presenter.MvpPresenterIml;
import com.galsalix.common.util.GsonUtils;
import com.google.gson.Gson;
import com.pelledor.mvpframe.bean.SearchList;
import com.pelledor.mvpframe.core.view.SearchView;
import com.pelledor.mvpframe.net.OkHttpManager;
import com.pelledor.mvpframe.net.ResponseListener;

import org.json.JSONObject;

//搜索 presenter
public class SearchPresenter extends MvpPresenterIml<SearchView> {

    /**
     * Holds the last parsed result; each successful response overwrites it.
     */
    private SearchList searchList;

    public SearchPresenter(SearchView view) {
        super(view);
    }

    public void request(BaseRequest baseRequest) {
        // Serialises the request with GsonUtils.toJson and passes the result to the request
        // overload that accepts it.
        request(GsonUtils.toJson(baseRequest));
    }

    public void request(JSONObject json) {
        // Loading is shown before the async call and hidden in either callback, so each request
        // pairs one show with one hide.
        getView().showLoading();
        OkHttpManager.INSTANCE.asyncRequest("https://app.example/lifenoteapp/api_v1.4/search.php", json, new ResponseListener() {
            @Override
            public void onResp(String result, String extra) {
                searchList = new Gson().fromJson(result, SearchList.class);
                getView().hideLoading();
                getView().searchSucc(searchList);
            }

            @Override
            public void onErr(int code, String errMsg, String extra) {
                getView().hideLoading();
                getView().searchFail(errMsg);
            }
        });
    }

}
