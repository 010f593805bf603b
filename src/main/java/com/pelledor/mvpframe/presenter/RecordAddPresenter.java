/*
 * Loads and saves records for a RecordAddView that must be an Android Context. Two loaders fetch a
 * record by id from different endpoints, parsed as RecordDetailEntity or RecordOtherDetailEntity.
 * Three public save methods map a caller's status to a recordstatus value and an isGoAddImg flag,
 * then all call the private saveRecord. It adds uid, status, source and vcode to the caller's map
 * and posts it. Its success callback uses both values to choose between addRecordSucc with the new
 * id and publicRecordSucc. Every failure callback forwards the message to resultFail.
 */
package com.pelledor.mvpframe.presenter;

import android.content.Context;

import com.galsalix.common.http.HttpUtil;
import com.galsalix.common.http.http.BaseObserver;
import com.galsalix.common.manager.UserManager;
import com.galsalix.common.presenter.MvpPresenterIml;
import com.galsalix.common.util.MD5Utils;
import com.pelledor.mvpframe.bean.RecordDetailEntity;
import com.pelledor.mvpframe.bean.RecordOtherDetailEntity;
import com.pelledor.mvpframe.bean.SubmitRecordResult;
import com.pelledor.mvpframe.core.view.RecordAddView;
import com.mirevio.reslibrary.Constant;

import java.util.HashMap;

public class RecordAddPresenter extends MvpPresenterIml<RecordAddView> {
    private Context mContext;

    public RecordAddPresenter(RecordAddView view) {
        super(view);
        // The cast throws ClassCastException unless the view object is itself a Context.
        mContext = (Context)view;
    }

    public void getMyRecordDetail(String recordId){
        HashMap<String, Object> paramMaps = new HashMap<>();
        paramMaps.put("recordid", recordId);
        paramMaps.put("source", Constant.SOURCE);
        // The record id is passed twice into the digest, followed by the source.
        paramMaps.put("vcode", MD5Utils.MD5_Params(recordId, recordId, Constant.SOURCE));

        HttpUtil.getInstance().postFormHttpRequest("https://app.records.example/lifenoteapp/api_v1.4/getRecordInfo.php", paramMaps, new BaseObserver<RecordDetailEntity>(mContext) {
            @Override
            public void success(RecordDetailEntity data) {
                if(getView() != null){
                    getView().recordDetailSucc(data);
                }
            }

            @Override
            public void fail(String failMsg) {
                if(getView() != null){
                    getView().resultFail(failMsg);
                }
            }
        });
    }

    public void getOtherRecordDetail(String recordId){
        HashMap<String, Object> paramMaps = new HashMap<>();
        paramMaps.put("recordid", recordId);
        paramMaps.put("source", Constant.SOURCE);
        paramMaps.put("vcode", MD5Utils.MD5_Params(recordId, recordId, Constant.SOURCE));

        // Unlike getMyRecordDetail, this observer is built without the Context.
        HttpUtil.getInstance().postFormHttpRequest("https://app.records.example/lifenoteapp/api_v1.4/getRecordInfo_new.php", paramMaps, new BaseObserver<RecordOtherDetailEntity>() {
            @Override
            public void success(RecordOtherDetailEntity data) {
                if(getView() != null){
                    getView().otherRecordDetailSucc(data);
                }
            }

            @Override
            public void fail(String failMsg) {
                if(getView() != null){
                    getView().resultFail(failMsg);
                }
            }
        });
    }

    /**
     * A status of 0 is sent as 2, and any other value is kept: 0 becomes 2, 1 stays 1, 3 stays 3.
     * isGoAddImg is false, so success calls publicRecordSucc.
     */
    public void saveRecord(HashMap<String, Object> paramMaps, int reststus) {
        if(reststus == 0){
            saveRecord(paramMaps, 2, false);
        }else{
            saveRecord(paramMaps, reststus, false);
        }
    }

    /**
     * Uses the same 0-to-2 mapping as saveRecord, but with isGoAddImg true, so success passes the
     * new record id to addRecordSucc.
     */
    public void saveAddImgRecord(HashMap<String, Object> paramMaps, int reststus) {
        if(reststus == 0){
            saveRecord(paramMaps, 2, true);
        }else{
            saveRecord(paramMaps, reststus, true);
        }
    }

    /**
     * Always saves with status 1 and no image step, so success calls publicRecordSucc(true).
     */
    public void savePublicRecord(HashMap<String, Object> paramMaps) {
        saveRecord(paramMaps, 1, false);
    }

    /**
     * Writes into the caller's map: uid, recordstatus, source and vcode are added or overwritten,
     * so a reused map keeps these values afterwards.
     */
    private void saveRecord(HashMap<String, Object> paramMaps, final int recordstatus, final boolean isGoAddImg) {
        String id = UserManager.getInstance().getUserInfo().getId();
        paramMaps.put("uid", id);
        paramMaps.put("recordstatus", String.valueOf(recordstatus));
        paramMaps.put("source", Constant.SOURCE);
        // vcode = MD5(MD5(uid) + source + MD5(source)); unlike the loaders, it does not depend on
        // the record.
        paramMaps.put("vcode", MD5Utils.MD5(MD5Utils.MD5(id) + Constant.SOURCE + MD5Utils.MD5(Constant.SOURCE)));

        HttpUtil.getInstance().postFormHttpRequest("https://app.records.example/lifenoteapp/api_v1.4/addRecord.php", paramMaps, new BaseObserver<SubmitRecordResult>(mContext) {
            @Override
            public void success(SubmitRecordResult data) {
                if(getView() != null){
                    // With isGoAddImg true, success always calls addRecordSucc(data.getId()),
                    // whatever the status. Otherwise it calls publicRecordSucc(true) for status 1
                    // and publicRecordSucc(false) for any other. Example: saveRecord(map, 0) sends
                    // status 2 and ends in publicRecordSucc(false).
                    if(recordstatus == 1){
                        if(isGoAddImg){
                            getView().addRecordSucc(data.getId());
                        }else{
                            getView().publicRecordSucc(true);
                        }
                    }else{
                        if(isGoAddImg){
                            getView().addRecordSucc(data.getId());
                        }else{
                            getView().publicRecordSucc(false);
                        }
                    }
                }
            }

            @Override
            public void fail(String failMsg) {
                if(getView() != null){
                    getView().resultFail(failMsg);
                }
            }
        });
    }

}
