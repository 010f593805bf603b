/*
 * Deletes and uploads record pictures for a ProjectRecordAddImgView that must also be an Android
 * Context. Deletion serializes a RecordDelPicRequest to JSON, sends it through OkHttpManager and
 * reports the list position back on success. Uploading runs uploadIndentifyImg, then
 * uploadSingleImg, then uploadImg. The image is compressed first, and only the compressed file is
 * sent through HttpUtil with uid, source and vcode. If compression fails, a confirm dialog is
 * shown, and its button tells the view the upload failed. The myDialog field is shared by the
 * helpers that show and dismiss the waiting dialog.
 */
package com.pelledor.mvpframe.presenter;

import android.content.Context;

import com.galsalix.common.bean.UploadImgEntity;
import com.galsalix.common.bean.UserInfo;
import com.galsalix.common.dialog.DialogUtils;
import com.galsalix.common.dialog.listener.DialogOnlyComfirmListener;
import com.galsalix.common.http.HttpUtil;
import com.galsalix.common.http.http.BaseObserver;
import com.galsalix.common.manager.UserManager;
import com.galsalix.common.presenter.MvpPresenterIml;
import com.galsalix.common.util.CompressUtils;
import com.galsalix.common.util.GsonUtils;
import com.galsalix.common.util.MD5Utils;
import com.galsalix.common.widget.ProgressDialog;
import com.pelledor.mvpframe.core.view.ProjectRecordAddImgView;
import com.pelledor.mvpframe.net.OkHttpManager;
import com.pelledor.mvpframe.net.ResponseListener;
import com.mirevio.project.entity.RecordDelPicRequest;
import com.mirevio.reslibrary.Constant;

import java.io.File;
import java.util.HashMap;

import org.json.JSONObject;

public class ProjectRecordAddImgPresenter extends MvpPresenterIml<ProjectRecordAddImgView> {
    private Context mContext;
    /**
     * Holds the waiting dialog between showWaitingDialog and hintWaitingDialog; it stays null
     * until a dialog is shown.
     */
    private ProgressDialog myDialog;

    public ProjectRecordAddImgPresenter(ProjectRecordAddImgView view) {
        super(view);
        // The cast throws ClassCastException unless the view object is itself a Context.
        mContext = (Context) view;
    }

    /**
     * The position is not sent to the server; it is captured so the view can remove that item once
     * deletion succeeds.
     */
    public void delRecordImg(String picId, final int position){
        // Loading is shown before the request. Both response paths hide it, but only while the
        // view is still attached.
        getView().showLoading();

        RecordDelPicRequest recordDelPicRequest = new RecordDelPicRequest();
        recordDelPicRequest.setPicid(picId);
        JSONObject requsetJson = GsonUtils.toJson(recordDelPicRequest);

        OkHttpManager.INSTANCE.asyncRequest(recordDelPicRequest.getUri(), requsetJson, new ResponseListener() {
            @Override
            public void onResp(final String respStr, String tag) {
                if(getView() != null){
                    getView().hideLoading();
                    getView().delRecordImgSuc(position);
                }
            }

            @Override
            public void onErr(int errorCode, String errMsg, final String tag) {
                if(getView() != null){
                    getView().hideLoading();
                }
            }
        });
    }

    public void uploadIndentifyImg(String imagePath, String type){
        HashMap<String, String> paramMaps = new HashMap<>();

        // The current user info is read once and its id is used three times below, so a logged-in
        // user is required here.
        UserInfo userInfo = UserManager.getInstance().getUserInfo();

        paramMaps.put("uid", userInfo.getId());
        paramMaps.put("source", Constant.SOURCE);
        // vcode = MD5(MD5(uid) + MD5(source) + uid), built from the same uid and source sent in
        // the map.
        paramMaps.put("vcode", MD5Utils.MD5(MD5Utils.MD5(userInfo.getId()) + MD5Utils.MD5(Constant.SOURCE) + userInfo.getId()));

        uploadSingleImg("https://app.records.example/lifenotepic/api/upload_media_pic.php", imagePath, paramMaps, type);
    }

    private void uploadSingleImg(String url, String imagePath, HashMap<String, String> paramMaps, String type){
        // The type argument is captured and returned with the result, so the view can tell which
        // kind of upload finished.
        uploadImg(url, imagePath, paramMaps, new BaseObserver<UploadImgEntity>(mContext) {
            @Override
            public void success(UploadImgEntity data) {

                getView().uploadRecordSucc(data, type);
            }

            @Override
            public void fail(String failMsg) {

            }
        });
    }

    /**
     * The observer is taken as a raw BaseObserver, so a typed observer from any caller passes
     * straight through to HttpUtil.
     */
    private void uploadImg(final String url, String imagePath, final HashMap<String, String> paramMaps, final BaseObserver baseObserver){
        //上传之前压缩图片
        File imageFile = new File(imagePath);
        // Compression reports back through a listener. The upload starts only inside onSuccess and
        // sends the compressed file rather than the file at imagePath.
        CompressUtils.compressFile(mContext, imageFile, new CompressUtils.CompressListener() {
            @Override
            public void onSuccess(File file) {
                //压缩成功后调用接口上传图片
                HttpUtil.getInstance().uploadFileReq(url, file, paramMaps, baseObserver);
            }

            @Override
            public void onFail() {
                // Dismisses a waiting dialog only if one was created; otherwise nothing happens.
                hintWaitingDialog();
                showError("");
            }
        });
    }

    private void showWaitingDialog(){
        if(mContext == null) return;
        myDialog = ProgressDialog.getInstance(mContext);
        myDialog.show();
    }

    private void showError(String errorMessage) {
        // The view hears of the failure only when the confirm button's callback runs, not when the
        // dialog is first shown.
        DialogUtils.getInstance(mContext).setTitle("温馨提示").setCanDismiss(false).setContent("上传失败！").showComfirmDialog("确定", new DialogOnlyComfirmListener() {
            @Override
            public void comfirmCallback() {
                if(getView() != null){
                    getView().uploadFail();
                }
            }
        });
    }
    private void hintWaitingDialog() {
        // myDialog is assigned only in showWaitingDialog, so it may still be null here.
        if (myDialog != null) {
            myDialog.dismiss();
        }
    }

}
