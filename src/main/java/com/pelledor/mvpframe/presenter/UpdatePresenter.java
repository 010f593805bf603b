/*
 * Requests app version information with a fixed type of "1" and passes either the parsed
 * UpdateEntity or the failure message to the view.
 */
package com.pelledor.mvpframe.presenter;

import com.galsalix.common.http.HttpUtil;
import com.galsalix.common.http.http.BaseObserver;
import com.galsalix.common.presenter.MvpPresenterIml;
import com.galsalix.common.util.MD5Utils;
import com.pelledor.mvpframe.bean.UpdateEntity;
import com.pelledor.mvpframe.core.view.UpdateView;
import com.mirevio.reslibrary.Constant;

import java.util.HashMap;

public class UpdatePresenter extends MvpPresenterIml<UpdateView> {

    public UpdatePresenter(UpdateView view) {
        super(view);
    }

    public void getUpateReq(){
        HashMap<String, Object> map = new HashMap<>();
        map.put("type", "1");
        map.put("source", Constant.SOURCE);
        // vcode is MD5_Params over SOURCE alone, with no user id, so this request does not read
        // the logged-in user.
        map.put("vcode", MD5Utils.MD5_Params(Constant.SOURCE));
        HttpUtil.getInstance().postFormHttpRequest("https://app.example/lifenoteapp/api_v1.4/get_app_version.php", map, new BaseObserver<UpdateEntity>() {
            @Override
            public void success(UpdateEntity mUpdateEntity) {
                // Both callbacks skip the view when it is null, so a late response is simply
                // dropped.
                if(getView() !=null){
                    getView().updateSuc(mUpdateEntity);
                }
            }

            @Override
            public void fail(String message) {
                if(getView() !=null){
                    getView().updateFail(message);
                }
            }
        });
    }

}
