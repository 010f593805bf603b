/*
 * Adds, loads and deletes projects over form POST requests, and uploads a batch of images one at a
 * time. uploadRecordImgs copies the paths, resets the result list and the index, and starts the
 * first upload. One shared observer then records each success and either starts the next image or
 * reports the whole list to the view. uploadRecordSingleImg compresses each file before sending
 * it, and a compression or upload failure ends the batch. The save, detail and delete calls report
 * only success, each after checking that a view is attached.
 */
package com.mirevio.project.presenter;

import android.content.Context;

import com.galsalix.common.bean.UploadImgEntity;
import com.galsalix.common.bean.UserInfo;
import com.galsalix.common.http.HttpUtil;
import com.galsalix.common.http.http.BaseObserver;
import com.galsalix.common.manager.BaseConstant;
import com.galsalix.common.manager.UserManager;
import com.galsalix.common.presenter.MvpPresenterIml;
import com.galsalix.common.util.CompressUtils;
import com.galsalix.common.util.GsonUtils;
import com.galsalix.common.util.LogUtil;
import com.galsalix.common.util.MD5Utils;
import com.mirevio.project.entity.ProjectDetailEntity;
import com.mirevio.project.view.ProjectAddView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class ProjectAddPresenter extends MvpPresenterIml<ProjectAddView> {
    private Context mContext;
    /**
     * Kept in a field so the observer can pass itself to the next upload from inside its own
     * success callback.
     */
    private BaseObserver baseListObserver;
    /**
     * Index of the next image to upload, which also equals the number of images already uploaded
     * in the current batch.
     */
    private int position = 0;
    /**
     * 要上传图片列表
     */
    private ArrayList<String> mRecordUploadImgList = new ArrayList<>();
    /**
     * 上传成功的图片列表
     */
    private ArrayList<UploadImgEntity> nUploadImgList = new ArrayList<>();

    public ProjectAddPresenter(ProjectAddView view) {
        super(view);
        mContext = (Context) view;
    }


    /**
     * 添加项目
     *
     * @param hashMap
     */
    public void saveProject(HashMap<String, Object> hashMap) {
        // The caller supplies the full parameter map, including any user and vcode fields; it is
        // posted unchanged.
        HttpUtil.getInstance().postFormHttpRequest("https://api.example/lifenoteapp/api_v1.4/projectAdd.php", hashMap, new BaseObserver<Object>(mContext) {
            @Override
            public void success(Object data) {
                if (getView() != null) {
                    getView().addSucc();
                }
            }

            @Override
            public void fail(String errInfo) {

            }
        });
    }


    /**
     * 获取项目详情
     */
    public void getProjectInfo(String projectId) {
        UserInfo userInfo = UserManager.getInstance().getUserInfo();
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("uid", userInfo.getId());
        hashMap.put("pid", projectId);
        hashMap.put("source", BaseConstant.SOURCE);
        // vcode here hashes the user id, the project id and the source, in that order.
        hashMap.put("vcode", MD5Utils.MD5_Params(userInfo.getId(), projectId, BaseConstant.SOURCE));
        HttpUtil.getInstance().postFormHttpRequest("https://api.example/lifenoteapp/api_v1.4/getProject.php", hashMap, new BaseObserver<ProjectDetailEntity>(mContext) {
            @Override
            public void success(ProjectDetailEntity projectDetailEntity) {
                if (getView() != null) {
                    getView().getRecordDetailSucc(projectDetailEntity);
                }
            }

            @Override
            public void fail(String errInfo) {

            }
        });
    }

    /**
     * 删除项目
     *
     * @param projectId
     */
    public void delProject(String projectId) {
        UserInfo userInfo = UserManager.getInstance().getUserInfo();
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("uid", userInfo.getId());
        hashMap.put("projectid", projectId);
        hashMap.put("source", BaseConstant.SOURCE);
        // Unlike the other calls, vcode is the MD5 of MD5(projectId) + MD5(source) + projectId,
        // joined as strings.
        hashMap.put("vcode", MD5Utils.MD5(MD5Utils.MD5(projectId) + MD5Utils.MD5(BaseConstant.SOURCE) + projectId));
        HttpUtil.getInstance().postFormHttpRequest("https://api.example/lifenoteapp/api_v1.4/projectDel.php", hashMap, new BaseObserver<Object>(mContext) {
            @Override
            public void success(Object data) {
                if (getView() != null) {
                    getView().delProjectSucc();
                }
            }

            @Override
            public void fail(String errInfo) {

            }
        });
    }


    /**
     * 上传图片
     *
     * @param mSelectedImage
     */
    public void uploadRecordImgs(ArrayList<String> mSelectedImage) {
        // Copies the caller's paths into this presenter's own list and clears the previous batch's
        // state before starting.
        mRecordUploadImgList.clear();
        mRecordUploadImgList.addAll(mSelectedImage);
        nUploadImgList.clear();
        position = 0;
        UserInfo userInfo = UserManager.getInstance().getUserInfo();
        // One parameter map is built per batch and sent with every image in it.
        HashMap<String, String> uploadParamMaps = new HashMap<>();
        uploadParamMaps.put("uid", userInfo.getId());
        uploadParamMaps.put("source", BaseConstant.SOURCE);
        uploadParamMaps.put("vcode", MD5Utils.MD5_Params(BaseConstant.SOURCE, BaseConstant.SOURCE));
        showWaitingDialog();
        baseListObserver = new BaseObserver<UploadImgEntity>() {
            @Override
            public void success(UploadImgEntity stringBaseResultEntity) {
                // Example with three paths: the first success makes position 1, which is not 3, so
                // path index 1 is uploaded next; the third success makes position 3, equal to the
                // size, and all three results are reported.
                position++;
                // Uploads run strictly one after another, so results are added in the same order
                // as the input paths.
                nUploadImgList.add(stringBaseResultEntity);
                if (position == mRecordUploadImgList.size()) {//上传完成
                    hintWaitingDialog();
                    if (getView() != null) {
                        getView().uploadSucc(nUploadImgList);
                    }
                } else {
                    uploadRecordSingleImg("https://api.example/lifenotepic/api//upload_project_pic.php", mRecordUploadImgList.get(position), uploadParamMaps, baseListObserver);
                }
            }

            @Override
            public void fail(String s) {
                // A failed upload stops the chain; results already added stay in nUploadImgList
                // until the next batch clears them.
                hintWaitingDialog();
                showError(s);
            }
        };
        // The input must hold at least one path, since an empty list makes get(0) throw
        // IndexOutOfBoundsException.
        uploadRecordSingleImg("https://api.example/lifenotepic/api//upload_project_pic.php", mRecordUploadImgList.get(position), uploadParamMaps, baseListObserver);
    }


    /**
     * 上传单个图片
     *
     * @param url
     * @param filePath
     * @param paramMaps
     * @param baseObserver
     */
    private void uploadRecordSingleImg(String url, String filePath, final HashMap<String, String> paramMaps, BaseObserver baseObserver) {
        // The file is compressed first, and only the compressed copy is uploaded, under the form
        // field pic.
        CompressUtils.compressFile(mContext, new File(filePath), 1500, new CompressUtils.CompressListener() {
            @Override
            public void onSuccess(File file) {
                LogUtil.e("上传参数", GsonUtils.toJsonString(paramMaps));
                HttpUtil.getInstance().uploadFileReq(url, file, "pic", paramMaps, baseObserver);
            }

            @Override
            public void onFail() {
                // A compression failure ends the batch the same way an upload failure does, by
                // hiding the dialog and showing an error.
                hintWaitingDialog();
                showError("上传失败");
            }
        });
    }


    /**
     * 显示进度弹框
     */
    private void showWaitingDialog() {

    }


    /**
     * 隐藏进度弹框
     */
    private void hintWaitingDialog() {

    }

    /**
     * 提示失败信息
     *
     * @param errInfo
     */
    private void showError(String errInfo) {

    }
}
