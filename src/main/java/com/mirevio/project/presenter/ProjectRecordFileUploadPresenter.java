/*
 * Uploads one picture, video or audio file for a project record and reports the outcome to the
 * attached ProjectRecordUploadView. Each public overload builds a form map of user id, file type,
 * duration, source and an MD5 check code, then hands it to uploadSingleFile. That method shows a
 * waiting dialog and posts the file as the "upfile" part. Its callback always dismisses the dialog
 * before anything else. Success goes straight to the view. A failure first opens a non-dismissable
 * notice, and only its confirm button calls uploadFail.
 */
package com.mirevio.project.presenter;

import com.galsalix.common.dialog.DialogUtils;
import com.galsalix.common.dialog.listener.DialogOnlyComfirmListener;
import com.galsalix.common.http.HttpUtil;
import com.galsalix.common.http.http.BaseObserver;
import com.galsalix.common.manager.UserManager;
import com.galsalix.common.presenter.MvpPresenterIml;
import com.galsalix.common.util.FileTypeUtils;
import com.galsalix.common.util.MD5Utils;
import com.galsalix.common.widget.ProgressDialog;
import com.mirevio.project.entity.UploadRecordFileEntity;
import com.mirevio.project.view.ProjectRecordUploadView;
import com.mirevio.reslibrary.Constant;

import java.io.File;
import java.util.HashMap;

/**
 * @Description 图片上传
 */
public class ProjectRecordFileUploadPresenter extends MvpPresenterIml<ProjectRecordUploadView> {


    /**
     * Holds the last dialog from ProgressDialog.getInstance. It stays null if showWaitingDialog
     * ran while mContext was null, and then hintWaitingDialog does nothing.
     */
    private ProgressDialog myDialog;


    public ProjectRecordFileUploadPresenter(ProjectRecordUploadView view) {
        super(view);
    }


    /**
     * Uses the duration overload with 0, so no lat or lng fields are sent.
     */
    public void uploadRecordFile(String path) {
        uploadRecordFile(path, 0);
    }

    //上传多媒体文件
    public void uploadRecordFile(String path, String lat, String lng) {
        // uploadSingleFile also calls showWaitingDialog, so on this path it is called twice before
        // the request starts.
        showWaitingDialog();
        String fileTypeByName = FileTypeUtils.getFileTypeByName(path);
        HashMap<String, String> map = new HashMap<>();
        map.put("uid", UserManager.getInstance().getUserInfo().getId());
        map.put("type", fileTypeByName);
        map.put("duration", "0");
        map.put("lat", lat + "");
        map.put("lng", lng + "");
        map.put("source", Constant.SOURCE);
        // The check code comes from the same type and source values sent in the form, so both must
        // match what the server hashes.
        map.put("vcode", MD5Utils.MD5_Params(fileTypeByName, Constant.SOURCE));
        uploadSingleFile("https://upload.example/lifenotepic/api/upload_project_pic_video.php", path, map);
    }

    //上传多媒体文件
    public void uploadRecordFile(String path, long duration) {
        String fileTypeByName = FileTypeUtils.getFileTypeByName(path);
        HashMap<String, String> map = new HashMap<>();
        map.put("uid", UserManager.getInstance().getUserInfo().getId());
        map.put("type", fileTypeByName);
        // Duration goes as a decimal string, for example 15000 becomes "15000". Its unit is
        // whatever the caller passes.
        map.put("duration", duration + "");
        map.put("source", Constant.SOURCE);
        map.put("vcode", MD5Utils.MD5_Params(fileTypeByName, Constant.SOURCE));
        uploadSingleFile("https://upload.example/lifenotepic/api/upload_project_pic_video.php", path, map);
    }

    /**
     * 只有一个文件上传
     *
     * @param requrl    上传地址
     * @param path      文件路径
     * @param paramMaps 请求参数
     */
    private void uploadSingleFile(String requrl, String path, HashMap<String, String> paramMaps) {
        showWaitingDialog();
        // The three callbacks below are alternative outcomes of the request.
        HttpUtil.getInstance().uploadFileReq(requrl, new File(path), "upfile", paramMaps, new BaseObserver<UploadRecordFileEntity>() {
            @Override
            public void success(UploadRecordFileEntity uploadImgEntity) {
                hintWaitingDialog();
                // The view may already be detached when the response arrives. In that case the
                // result is dropped.
                if (getView() != null) {
                    getView().uploadSucc(uploadImgEntity);
                }
            }

            @Override
            public void fail(String errorMsg) {
                hintWaitingDialog();
                showError(errorMsg, requrl, path, paramMaps);
            }

            // An illegal response only closes the dialog. The view gets neither uploadSucc nor
            // uploadFail.
            @Override
            public void illegal(String tip) {
                hintWaitingDialog();
            }
        });
    }

    //增加等待框
    private void showWaitingDialog() {
        // Without a context no dialog can be built, so uploads still proceed without one.
        if (mContext == null) {
            return;
        }
        myDialog = ProgressDialog.getInstance(mContext);
        myDialog.show();
    }


    private void showError(String errorMsg, String requrl, String path, HashMap<String, String> paramMaps) {
        // Reads the file type that was put into the form. Type "1" is commented as an image.
        String type = paramMaps.get("type");
        String tip = "上传失败";
        // Only types "2" and "3" get the re-record message. Any other value, including a missing
        // type, gets the plain failure text.
        if ("1".equals(type)) {
            //图片
            tip = "上传失败";
        } else if ("2".equals(type) || "3".equals(type)) {
            tip = "上传失败，请重新录制！";
        } else {
            tip = "上传失败";
        }
        // setCanDismiss(false) with a single confirm button means the user must press it, so
        // uploadFail always follows once they do.
        DialogUtils.getInstance(mContext).setTitle("温馨提示")
                .setCanDismiss(false)
                .setContent(tip)
                .showComfirmDialog("确定", new DialogOnlyComfirmListener() {
                    // The view is checked again here, since it may detach while the dialog is
                    // open.
                    @Override
                    public void comfirmCallback() {
                        if (getView() != null) {
                            getView().uploadFail();
                        }
                    }
                });
    }

    //隐藏等待框
    private void hintWaitingDialog() {
        // The null check covers the case where no dialog was ever created.
        if (myDialog != null) {
            myDialog.dismiss();
        }
    }
}
