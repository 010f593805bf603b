/*
 * Serves a PubView with a generic JSON request path and two form-POST actions on the user's own
 * publications. request(BaseRequest) serializes the request with GsonUtils and passes it to
 * request(JSONObject, uri). That method sends it through OkHttpManager, parses the response into a
 * PubList kept in the pubList field, and hands it to the view with the response tag. delRelease
 * and repeatIdentify each sign their parameters with a vcode built from the current user id and
 * post through HttpUtil.
 */
package com.pelledor.mvpframe.presenter;

import android.content.Context;

import com.galsalix.common.bean.base.BaseRequest;
import com.galsalix.common.http.HttpUtil;
import com.galsalix.common.http.http.BaseObserver;
import com.galsalix.common.manager.UserManager;
import com.galsalix.common.presenter.MvpPresenterIml;
import com.galsalix.common.util.GsonUtils;
import com.galsalix.common.util.MD5Utils;
import com.google.gson.Gson;
import com.pelledor.mvpframe.bean.AutoIndentifyResp;
import com.pelledor.mvpframe.bean.PubList;
import com.pelledor.mvpframe.core.view.PubView;
import com.pelledor.mvpframe.net.OkHttpManager;
import com.pelledor.mvpframe.net.ResponseListener;
import com.mirevio.reslibrary.Constant;

import java.util.HashMap;

import org.json.JSONObject;

public class PubPresenter extends MvpPresenterIml<PubView> {
    private Context mContext;
    private PubList pubList;
    private int mPage = 1;

    public PubPresenter(PubView view) {
        super(view);
        // The cast runs only when the view is a Context; otherwise mContext stays null and is
        // handed to the BaseObserver in repeatIdentify as null.
        if(view instanceof Context){
            mContext = (Context)view;
        }
    }

    public void request(BaseRequest baseRequest){
        JSONObject requsetJson = GsonUtils.toJson(baseRequest);
        // The endpoint comes from the request object itself, so each BaseRequest subclass chooses
        // where it is sent.
        request(requsetJson, baseRequest.getUri());
    }

    public void request(JSONObject requsetJson, String uri){
        getView().showLoading();

        OkHttpManager.INSTANCE.asyncRequest(uri, requsetJson, new ResponseListener() {
            @Override
            public void onResp(final String respStr, String tag) {
                // Each response replaces pubList, so the field always holds only the most recent
                // parsed result.
                pubList = new Gson().fromJson(respStr, PubList.class);

                getView().hideLoading();
                // The tag from OkHttpManager is passed through so one view can tell apart several
                // requests sharing these callbacks.
                getView().resultSuc(tag, pubList);
            }

            @Override
            public void onErr(int errorCode, String errMsg, final String tag) {
                getView().hideLoading();
                getView().resultFail(tag, errMsg);
            }
        });
    }

    public void delRelease(String picid) {
        HashMap<String, Object> paramMaps = new HashMap<>();
        String id = UserManager.getInstance().getUserInfo().getId();
        paramMaps.put("uid", id);
        paramMaps.put("picid", picid);
        paramMaps.put("source", Constant.SOURCE);
        // The digest covers uid, picid and source, in that order.
        paramMaps.put("vcode", MD5Utils.MD5_Params(id, picid, Constant.SOURCE));


        HttpUtil.getInstance().postFormHttpRequest("https://app.records.example/lifenoteapp/api_v1.4/delMyPub.php", paramMaps, new BaseObserver<Object>() {
            @Override
            public void success(Object data) {
                if(getView() != null){
                    getView().delReleaseSuc();
                }
            }

            @Override
            public void fail(String failMsg) {

            }
        });
    }

    public void repeatIdentify(String mediaId, final String imagePath) {
        HashMap<String, Object> paramMaps = new HashMap<>();
        String id = UserManager.getInstance().getUserInfo().getId();
        paramMaps.put("uid", id);
        paramMaps.put("mediaid", mediaId);
        paramMaps.put("source", Constant.SOURCE);
        // Here the digest order is mediaId, then uid, then source, unlike delRelease, which starts
        // with the uid.
        paramMaps.put("vcode", MD5Utils.MD5_Params(mediaId, id,  Constant.SOURCE));

        HttpUtil.getInstance().postFormHttpRequest("https://app.records.example/lifenoteapp/api_v1.4/reautoIndentify.php", paramMaps, new BaseObserver<AutoIndentifyResp>(mContext) {
            @Override
            public void success(AutoIndentifyResp data) {
                if(getView() != null){
                    // imagePath is never sent; it is captured only so it can be returned to the
                    // view with the identification result.
                    getView().repeatIndentifySuc(data, imagePath);
                }
            }

            @Override
            public void fail(String failMsg) {
            }
        });
    }

}
