/*
 * Fetches the group list from the groups endpoint by sending a JSON body through OkHttpManager,
 * showing loading on the view while the request runs. A BaseRequest is first turned into a
 * JSONObject by GsonUtils and then takes the same path as a direct JSONObject. The reply string is
 * parsed with Gson into a GroupList, kept in groupList and passed to the view.
 */
package com.pelledor.mvpframe.presenter;

import com.galsalix.common.bean.base.BaseRequest;
import com.galsalix.common.presenter.MvpPresenterIml;
import com.galsalix.common.util.GsonUtils;
import com.google.gson.Gson;
import com.pelledor.mvpframe.bean.GroupList;
import com.pelledor.mvpframe.core.view.GroupsView;
import com.pelledor.mvpframe.net.OkHttpManager;
import com.pelledor.mvpframe.net.ResponseListener;

import org.json.JSONObject;

public class GroupsPresenter extends MvpPresenterIml<GroupsView> {

    private GroupList groupList;

    public GroupsPresenter(GroupsView mView) {
        super(mView);
    }

    public void request(BaseRequest baseRequest) {
        JSONObject json = GsonUtils.toJson(baseRequest);
        request(json);
    }

    public void request(JSONObject jsonObject) {
        // The view is used here without a null check, so the presenter must have an attached view
        // when request is called.
        getView().showLoading();
        OkHttpManager.INSTANCE.asyncRequest("https://api.service.example/lifenoteapp/api_v1.4/groups.php", jsonObject, new ResponseListener() {
            @Override
            public void onResp(String json, String tag) {
                groupList = new Gson().fromJson(json, GroupList.class);
                // Loading is hidden before the result is delivered, on the error path as well as
                // on success.
                getView().hideLoading();
                getView().groutpsSucc(groupList);
            }

            @Override
            public void onErr(int errCode, String errMsg, String tag) {
                getView().hideLoading();
                getView().groutpsFail(errMsg);
            }
        });
    }
}
