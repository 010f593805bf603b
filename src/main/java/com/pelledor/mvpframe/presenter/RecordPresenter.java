/*
 * Loads record lists and record picture lists for a RecordView and sends likes on records. The
 * context is the fragment's activity or the view itself. requestPics posts JSON through
 * OkHttpManager and parses the raw reply with Gson. The list calls post a form built from the
 * request object to that object's own uri, and on failure they pass an empty list to the same
 * resultSucc callback.
 */
package com.pelledor.mvpframe.presenter;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.galsalix.common.bean.UserInfo;
import com.galsalix.common.bean.base.BaseRequest;
import com.galsalix.common.http.HttpUtil;
import com.galsalix.common.http.http.BaseObserver;
import com.galsalix.common.http.util.DataUtils;
import com.galsalix.common.manager.UserManager;
import com.galsalix.common.presenter.MvpPresenterIml;
import com.galsalix.common.util.GsonUtils;
import com.galsalix.common.util.MD5Utils;
import com.google.gson.Gson;
import com.pelledor.mvpframe.bean.RecordList;
import com.pelledor.mvpframe.bean.RecordPicList;
import com.pelledor.mvpframe.bean.RecordPraiseEntity;
import com.pelledor.mvpframe.bean.RecordResult;
import com.pelledor.mvpframe.core.view.RecordView;
import com.pelledor.mvpframe.net.OkHttpManager;
import com.pelledor.mvpframe.net.ResponseListener;
import com.mirevio.reslibrary.Constant;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class RecordPresenter extends MvpPresenterIml<RecordView> {
    private RecordList recordList;
    /**
     * Holds the last parsed pictures reply; replaced on each successful requestPics.
     */
    private RecordPicList recordPicList;
    private Context mContext;

    /**
     * For a fragment, getActivity() is read once here, so the presenter should be built while the
     * fragment is attached.
     */
    public RecordPresenter(RecordView recordView) {
        super(recordView);
        if (recordView instanceof Fragment) {
            mContext = ((Fragment) recordView).getActivity();
        } else {
            mContext = (Context) recordView;
        }
    }

    /**
     * Converts the request to JSON with GsonUtils and delegates.
     */
    public void requestPics(BaseRequest baseRequest) {
        requestPics(GsonUtils.toJson(baseRequest));
    }

    /**
     * getView() is not null-checked here or in the callbacks, so the view must stay attached until
     * the reply arrives.
     */
    public void requestPics(JSONObject jsonObject) {
        getView().showLoading();
        OkHttpManager.INSTANCE.asyncRequest("https://api.nature-notes.example/lifenoteapp/api_v1.4/getRecordPics.php", jsonObject, new ResponseListener() {
            @Override
            public void onResp(String json, String tag) {
                // The raw reply is parsed directly into RecordPicList.
                recordPicList = new Gson().fromJson(json, RecordPicList.class);
                getView().hideLoading();
                getView().resultPicsSucc(recordPicList);
            }

            @Override
            public void onErr(int status, String msg, String tag) {
                // On error only the loading state is cleared; msg is not shown.
                getView().hideLoading();

            }
        });
    }

    /**
     * DataUtils.objectToMap flattens the request into form fields, and the target is
     * baseRequest.getUri(). getRecordList has the same body.
     */
    public void getHomeRecordList(BaseRequest baseRequest) {
        HashMap map = DataUtils.objectToMap(baseRequest);
        HttpUtil.getInstance().postFormHttpRequest(baseRequest.getUri(), map, new BaseObserver<List<RecordResult>>(mContext) {
            @Override
            public void success(List<RecordResult> recordResults) {
                RecordView recordView = getView();
                if (recordView != null) {
                    recordView.resultSucc(recordResults);
                }
            }

            // A failure is sent as an empty list through resultSucc, so the view cannot tell an
            // error from no results.
            @Override
            public void fail(String msg) {
                RecordView recordView = getView();
                if (recordView != null) {
                    recordView.resultSucc(new ArrayList<>());
                }
            }
        });
    }

    public void getRecordList(BaseRequest baseRequest) {
        HashMap map = DataUtils.objectToMap(baseRequest);
        HttpUtil.getInstance().postFormHttpRequest(baseRequest.getUri(), map, new BaseObserver<List<RecordResult>>(mContext) {
            @Override
            public void success(List<RecordResult> recordResults) {
                RecordView recordView = getView();
                if (recordView != null) {
                    recordView.resultSucc(recordResults);
                }
            }

            @Override
            public void fail(String msg) {
                RecordView recordView = getView();
                if (recordView != null) {
                    recordView.resultSucc(new ArrayList<>());
                }
            }
        });
    }

    public void praiseRecord(RecordResult recordResult, int position) {
        UserManager userManager = UserManager.getInstance();
        UserInfo userInfo = userManager.getUserInfo();
        HashMap<String, Object> params = new HashMap<>();
        params.put("uid", userInfo.getId());
        params.put("recordid", recordResult.getId());
        params.put("source", Constant.SOURCE);
        // vcode = MD5(MD5(uid) + recordid + MD5(SOURCE)); the record id goes in unhashed.
        params.put("vcode", MD5Utils.MD5(MD5Utils.MD5(userInfo.getId()) + recordResult.getId() + MD5Utils.MD5(Constant.SOURCE)));
        HttpUtil.getInstance().postFormHttpRequest("https://api.nature-notes.example/lifenoteapp/api_v1.4/dianzan.php", params, new BaseObserver<RecordPraiseEntity>() {
            @Override
            public void success(RecordPraiseEntity recordPraiseEntity) {
                RecordView recordView = getView();
                if (recordView != null) {
                    // The liked state comes from the server reply, not from flipping the local
                    // value.
                    recordView.recordPraiseSucc(position, recordPraiseEntity.isIslike());
                }
            }

            @Override
            public void fail(String msg) {

            }
        });
    }
}
