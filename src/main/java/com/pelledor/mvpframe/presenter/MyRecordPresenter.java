/*
 * Loads a page of the user's records and deletes single records, reporting each outcome to
 * MyRecordView. The caller owns paging: it passes the page number and a refresh flag, and the flag
 * comes back unchanged with the results. A delete carries the list position through to the success
 * callback. Failures of both requests go to resultFail with the server message.
 */
package com.pelledor.mvpframe.presenter;

import android.content.Context;

import com.galsalix.common.http.HttpUtil;
import com.galsalix.common.http.http.BaseObserver;
import com.galsalix.common.presenter.MvpPresenterIml;
import com.galsalix.common.util.MD5Utils;
import com.pelledor.mvpframe.bean.MyRecordEntity;
import com.pelledor.mvpframe.core.view.MyRecordView;
import com.mirevio.reslibrary.Constant;

import java.util.HashMap;
import java.util.List;

public class MyRecordPresenter extends MvpPresenterIml<MyRecordView> {
    private String mUserId;

    public MyRecordPresenter(MyRecordView view, String mUserId) {
        super(view);
        this.mUserId = mUserId;
    }

    public MyRecordPresenter(Context context, MyRecordView view, String mUserId) {
        super(view);
        this.mUserId = mUserId;
    }

    /**
     * 获取我的记录列表
     */
    public void getMyRecordList(int page,boolean isRefresh) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("uid", mUserId);
        // recordstatus is fixed at "1" and cannot be set by the caller.
        params.put("recordstatus", "1");
        params.put("page", page);
        params.put("pagesize", 10);
        params.put("source", Constant.SOURCE);
        // The signature is built from the uid twice and the source twice. It does not include the
        // page, so it is constant for a given user.
        params.put("vcode", MD5Utils.MD5_Params( mUserId,mUserId,Constant.SOURCE,Constant.SOURCE));
        HttpUtil.getInstance().postFormHttpRequest("https://server.example/lifenoteapp/api_v1.4/myrecord.php", params,
                new BaseObserver<List<MyRecordEntity>>(mContext) {

                    @Override
                    public void success(List<MyRecordEntity> result) {
                        if (getView() != null) {
                            // isRefresh is captured from the call and returned as is, so the view
                            // receives the flag that started this request.
                            getView().getRecordSucc(result,isRefresh);
                        }
                    }

                    @Override
                    public void fail(String message) {
                        if (getView() != null) {
                            getView().resultFail(message);
                        }
                    }
                });
    }

    /**
     * position is never sent to the server; it is only returned to the view through delRecordSucc.
     */
    public void delRecord(final int position,final String id) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("recordid", id);
        params.put("source", Constant.SOURCE);
        // The delete sends no user id, and its signature covers only the record id and the source.
        params.put("vcode", "" + MD5Utils.MD5_Params(id, Constant.SOURCE));
        HttpUtil.getInstance().postFormHttpRequest("https://server.example/lifenoteapp/api_v1.4/delRecord.php", params,
                new BaseObserver<Object>(mContext) {

                    @Override
                    public void success(Object result) {
                        if (getView() != null) {
                            getView().delRecordSucc(position);
                        }
                    }

                    @Override
                    public void fail(String message) {
                        if (getView() != null) {
                            getView().resultFail(message);
                        }
                    }
                });
    }
}
