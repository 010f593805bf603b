/*
 * Uploads a list of image files for one record, one file at a time, and hands the collected server
 * responses to the view. The public method builds form parameters shared by every request. The
 * private overload resets state and starts a chain in which each success callback uploads the next
 * path until `position` reaches the list size. Before each request, the file's location from
 * `FileUtils.getFileLoc` (or the caller's default coordinates) is written into the shared map, and
 * the file is compressed. A request failure or a compression failure hides the waiting dialog and
 * shows an error dialog; `illegal` only hides the dialog.
 */
package com.pelledor.mvpframe.presenter;

import com.amap.api.maps.model.LatLng;
import com.galsalix.common.bean.UploadImgEntity;
import com.galsalix.common.bean.UserInfo;
import com.galsalix.common.dialog.DialogUtils;
import com.galsalix.common.dialog.listener.DialogOnlyComfirmListener;
import com.galsalix.common.http.HttpUtil;
import com.galsalix.common.http.http.BaseObserver;
import com.galsalix.common.manager.UserManager;
import com.galsalix.common.presenter.MvpPresenterIml;
import com.galsalix.common.util.CompressUtils;
import com.galsalix.common.util.MD5Utils;
import com.galsalix.common.widget.ProgressDialog;
import com.pelledor.mvpframe.core.view.UploadImgView;
import com.mirevio.project.util.FileUtils;
import com.mirevio.reslibrary.Constant;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 记录图片上传
 */
public class UploadRecordImgPresenter extends MvpPresenterIml<UploadImgView> {

    /**
     * Server responses in upload order; the view receives this list only after every file has
     * succeeded.
     */
    private ArrayList<UploadImgEntity> nUploadImgList;// 已上传图片信息
    /**
     * Paths still being worked through; copied from the caller so later changes to the caller's
     * list do not affect a running chain.
     */
    private ArrayList<String> mRecordUploadImgList;// 需要上传的图片
    private BaseObserver<UploadImgEntity> baseListObserver;
    /**
     * Index of the next path to upload, which is also the count of uploads that have already
     * succeeded.
     */
    private int position = 0;
    private ProgressDialog myDialog;
    /**
     * Fallback coordinates, used for any file that has no location of its own.
     */
    private double defLng;
    private double defLat;

    public UploadRecordImgPresenter(UploadImgView view) {
        super(view);
        nUploadImgList = new ArrayList<>();
        mRecordUploadImgList = new ArrayList<>();
    }

    /**
     * "inputfilenum" carries the total count (for example "3" for three paths), and the same value
     * is sent with every single-file request.
     */
    public void uploadRecordImgs(ArrayList<String> uploadImgs, String recordId, double defLat, double defLng) {
        this.defLat = defLat;
        this.defLng = defLng;
        UserInfo userInfo = UserManager.getInstance().getUserInfo();

        HashMap<String, String> paramMaps = new HashMap<>();
        paramMaps.put("uid", userInfo.getId());
        paramMaps.put("recordid", recordId);
        paramMaps.put("inputfilenum", uploadImgs.size() + "");
        paramMaps.put("source", Constant.SOURCE);
        // vcode depends only on `Constant.SOURCE`, so it is identical for every call.
        paramMaps.put("vcode", MD5Utils.MD5(MD5Utils.MD5(Constant.SOURCE) + MD5Utils.MD5(Constant.SOURCE) + Constant.SOURCE));
        uploadRecordImgs(uploadImgs, paramMaps);
    }

    /**
     * Clearing both lists and zeroing position lets the same presenter run a new batch without
     * leftovers from the previous one.
     */
    private void uploadRecordImgs(ArrayList<String> uploadImgs, HashMap<String, String> paramMaps) {
        mRecordUploadImgList.clear();
        mRecordUploadImgList.addAll(uploadImgs);
        nUploadImgList.clear();
        position = 0;
        // An empty input reports success at once with an empty list, and no dialog is shown.
        if (mRecordUploadImgList.size() == 0) {// 无需上传图片
            if (getView() != null) {
                getView().uploadSucc(nUploadImgList);
            }
            return;
        }
        showWaitingDialog();
        // 逐张上传，每张成功后再上传下一张
        baseListObserver = new BaseObserver<UploadImgEntity>() {
            @Override
            public void success(UploadImgEntity uploadImgEntity) {
                // With three paths: after the first success position is 1 and index 1 is sent;
                // after the third, position is 3, which equals the size, so the dialog closes and
                // the view gets three entities.
                position++;
                nUploadImgList.add(uploadImgEntity);
                if (position == mRecordUploadImgList.size()) {
                    hintWaitingDialog();
                    if (getView() != null) {
                        getView().uploadSucc(nUploadImgList);
                    }
                } else {
                    // The same map is reused, so lat/lng are overwritten for each file before its
                    // request.
                    uploadRecordSingleImg("https://app-server.example/lifenotepic/api/upload_recordpic.php",
                            mRecordUploadImgList.get(position), paramMaps, baseListObserver);
                }
            }

            @Override
            public void fail(String errorMsg) {
                // The chain stops here; entities already uploaded stay in `nUploadImgList` but are
                // not delivered to the view.
                hintWaitingDialog();
                showError(errorMsg);
            }

            @Override
            public void illegal(String errorMsg) {
                // The view receives neither `uploadSucc` nor `uploadFail` on this path.
                hintWaitingDialog();
            }
        };
        uploadRecordSingleImg("https://app-server.example/lifenotepic/api/upload_recordpic.php",
                mRecordUploadImgList.get(position), paramMaps, baseListObserver);
    }

    /**
     * Mutates `paramMaps` in place. The request is sent asynchronously from the compression
     * callback, never with the uncompressed file.
     */
    private void uploadRecordSingleImg(String url, String fileSrc, HashMap<String, String> paramMaps,
                                       BaseObserver baseObserver) {
        LatLng fileLoc = FileUtils.getFileLoc(mContext, fileSrc);
        if (fileLoc != null) {
            paramMaps.put("lat", fileLoc.latitude + "");
            paramMaps.put("lng", fileLoc.longitude + "");
        } else {
            paramMaps.put("lat", defLat + "");
            paramMaps.put("lng", defLng + "");
        }

        CompressUtils.compressFile(mContext, new File(fileSrc), 1500, new CompressUtils.CompressListener() {
            @Override
            public void onSuccess(File compressFile) {
                HttpUtil.getInstance().uploadFileReq(url, compressFile, "pic",
                        paramMaps, baseObserver);
            }

            @Override
            public void onFail() {
                // `errorMsg` is not used by `showError`, so passing an empty string changes
                // nothing in the dialog text.
                hintWaitingDialog();
                showError("");
            }
        });
    }

    /**
     * Without a context no dialog is created, and `hintWaitingDialog` then finds `myDialog` null
     * or still holding the previous dialog.
     */
    private void showWaitingDialog() {
        if (mContext == null) {
            return;
        }
        myDialog = ProgressDialog.getInstance(mContext);
        myDialog.show();
    }

    /**
     * The content text is fixed regardless of `errorMsg`, and the view's `uploadFail` runs only
     * when the user taps the confirm button.
     */
    private void showError(String errorMsg) {
        DialogUtils dialogUtils = DialogUtils.getInstance(mContext);
        dialogUtils.setTitle("温馨提示").setCanDismiss(false).setContent("上传失败！")
                .showComfirmDialog("确定", new DialogOnlyComfirmListener() {
                    @Override
                    public void comfirmCallback() {
                        if (getView() != null) {
                            getView().uploadFail();
                        }
                    }
                });
    }

    /**
     * The null check covers a batch that started when `showWaitingDialog` returned early for lack
     * of a context.
     */
    private void hintWaitingDialog() {
        if (myDialog != null) {
            myDialog.dismiss();
        }
    }
}
