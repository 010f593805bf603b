/*
 * Compresses and uploads images in three ways: a single image through one helper shared by two
 * endpoints, a chain of record images sent one by one, and an edit list where only entries without
 * an id are uploaded and the rest are carried over as already-uploaded entities. Each chain resets
 * the shared position counter and result list before it starts, and it uses an observer held in a
 * field whose success callback launches the next file. A progress dialog spans each chain; a
 * failure hides it and shows an error dialog whose confirm button reports uploadFail. A view that
 * also implements IllegalImgView can receive rejected-image reports from single uploads.
 */
package com.pelledor.mvpframe.presenter;

import android.text.TextUtils;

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
import com.pelledor.mvpframe.core.view.IllegalImgView;
import com.pelledor.mvpframe.core.view.UploadImgView;
import com.mirevio.reslibrary.Constant;
import com.mirevio.reslibrary.entity.ImgEntity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class UploadImgPresenter  extends MvpPresenterIml<UploadImgView> {
    /**
     * Set only when the view also implements IllegalImgView; otherwise it is null, which single
     * uploads check before use.
     */
    private IllegalImgView illegalImgView;
    /**
     * Observer for the uploadImgList chain, kept in a field so each success can reuse it for the
     * next file.
     */
    private BaseObserver<UploadImgEntity> baseObserver;
    /**
     * Observer for the record chain; its responses are lists rather than single entities.
     */
    private BaseObserver<ArrayList<UploadImgEntity>> baseListObserver;
    private ProgressDialog myDialog;

    /**
     * Counts successful uploads in the running chain and also serves as the index of the next
     * file.
     */
    private int position = 0;
    /**
     * Result list for uploadImgList, and also for the empty case of the record chain; carried-over
     * entries come first, then uploaded ones in order.
     */
    private ArrayList<UploadImgEntity> nUploadImgList = new ArrayList<>();
    /**
     * Holds only the entries that still need uploading, so position indexes this list and not the
     * caller's.
     */
    private ArrayList<ImgEntity> mImgPathList = new ArrayList<>();

    /*
     * @Description: 打点记录区需要上传的图片列表
     */
    private ArrayList<String> mRecordUploadImgList = new ArrayList<>();

    public UploadImgPresenter(UploadImgView view) {
        super(view);
        if (view instanceof IllegalImgView){
            illegalImgView = (IllegalImgView) view;
        }
    }

    /**
     * 上传用户头像
     * @param filePath
     */
    public void uploadUserAvater(String filePath) {
        HashMap<String,String> params = new HashMap<>();
        UserInfo userInfo = UserManager.getInstance().getUserInfo();
        params.put("uid", userInfo.getId());
        params.put("source", Constant.SOURCE);
        params.put("vcode", MD5Utils.MD5(MD5Utils.MD5(userInfo.getId()) + MD5Utils.MD5(Constant.SOURCE)+userInfo.getId()));

        // Single uploads show no progress dialog; the result goes straight to the view through
        // uploadSingleImg's observer.
        uploadSingleImg("https://app.example/lifenotepic/api/upload_userphoto.php", filePath, params);
    }

    /**
     * 识别时 上传图片
     * @param filePath
     */
    public void uploadIndentifyImg(String filePath) {
        HashMap<String,String> params = new HashMap<>();
        UserInfo userInfo = UserManager.getInstance().getUserInfo();
        params.put("uid", userInfo.getId());
        params.put("source", Constant.SOURCE);
        params.put("vcode", MD5Utils.MD5(MD5Utils.MD5(userInfo.getId()) + MD5Utils.MD5(Constant.SOURCE)+userInfo.getId()));

        // Uses the same parameters as the avatar upload; only the target URL differs.
        uploadSingleImg("https://app.example/lifenotepic/api/upload_indentify_pic.php", filePath, params);
    }

    /**
    * @Description:  上传已打点记录区的图片列表
    * @Param: [imgFilePathList, recordId]
    * @return: void
    */
    public void uploadRecordImgs(ArrayList<String> imgFilePathList, String recordId){
        UserInfo userInfo = UserManager.getInstance().getUserInfo();
        HashMap<String,String> uploadParamMaps = new HashMap<>();
        uploadParamMaps.put("uid", userInfo.getId());
        uploadParamMaps.put("recordid", recordId);
        // inputfilenum carries the total file count of the chain and is sent unchanged with every
        // file.
        uploadParamMaps.put("inputfilenum", "" + imgFilePathList.size());
        uploadParamMaps.put("source", Constant.SOURCE);
        // Unlike the single uploads, this vcode is built from SOURCE three times and not from the
        // user id.
        uploadParamMaps.put("vcode", MD5Utils.MD5(MD5Utils.MD5(Constant.SOURCE) + MD5Utils.MD5(Constant.SOURCE) + Constant.SOURCE));

        uploadRecordImgs(imgFilePathList, uploadParamMaps);
    }

    /**
     * 打点上传图片列表
     * @param imgFilePathList 图片文件路径
     * @param paramMaps 上传参数
     */
    private void uploadRecordImgs(ArrayList<String> imgFilePathList, HashMap<String,String> paramMaps) {
        // Resets the shared chain state so that a new chain starts from index 0.
        mRecordUploadImgList.clear();
        mRecordUploadImgList.addAll(imgFilePathList);
        nUploadImgList.clear();
        position = 0;
        // An empty list succeeds at once with the empty result list and shows no dialog, so
        // callers need not check for zero files.
        if (mRecordUploadImgList.size() == 0 ){
            if (getView() != null){
                getView().uploadSucc(nUploadImgList);//不需要上传，直接返回成功
            }
            return;
        }

        showWaitingDialog();
        baseListObserver = new BaseObserver<ArrayList<UploadImgEntity>>() {
            @Override
            public void success(ArrayList<UploadImgEntity> uploadedList) {
                // Responses are not accumulated here: the view receives the list from the last
                // response only.
                position++;
                // With two paths, the first success sets position to 1 and uploads index 1; the
                // second sets it to 2 and finishes.
                if (position == mRecordUploadImgList.size()){//上传完成
                    hintWaitingDialog();
                    if(getView()!=null){
                        getView().uploadSucc(uploadedList);
                    }
                }else {//还未完成
                    uploadRecordSingleImg("https://app.example/lifenotepic/api/upload_recordpic.php", mRecordUploadImgList.get(position), paramMaps, baseListObserver);//上传图片
                }
            }

            @Override
            public void fail(String message) {
                hintWaitingDialog();
                showError(message);
            }

        };

        // Starts at index 0; the list is non-empty here because of the check above.
        uploadRecordSingleImg("https://app.example/lifenotepic/api/upload_recordpic.php", mRecordUploadImgList.get(position), paramMaps, baseListObserver);//上传图片
    }


    /**
     * 上传单个图片
     * @param url
     * @param filePath
     * @param paramMaps
     * @param baseObserver
     */
    private void uploadRecordSingleImg(String url, String filePath, HashMap<String, String> paramMaps, BaseObserver baseObserver) {
        // Compresses with the argument 1500 and sends the result under form field "pic0", the same
        // field name for every file in the chain.
        CompressUtils.compressFile(mContext, new File(filePath), 1500, new CompressUtils.CompressListener() {
            @Override
            public void onSuccess(File file) {
                HttpUtil.getInstance().uploadFileReq(url,file, "pic0", paramMaps, baseObserver);
            }

            @Override
            public void onFail() {
                // A compression failure ends the chain with the same error dialog as an upload
                // failure.
                hintWaitingDialog();
                showError("");
            }
        });
    }

    /**
     * 上传图片列表
     * @param imgFilePathList
     * @param paramMaps 上传参数
     */
    public void uploadImgList(ArrayList<ImgEntity> imgFilePathList, HashMap<String,String> paramMaps) {
        mImgPathList.clear();
        nUploadImgList.clear();
        position = 0;
        // For [A with id, B without, C with id] the result starts as [A, C] and B's response is
        // then appended, giving [A, C, B]; order follows this split, not the input order.
        for(ImgEntity entity : imgFilePathList){
            if (TextUtils.isEmpty(entity.getId())){//id为空的图片需要上传
                mImgPathList.add(entity);
            }else {
                UploadImgEntity uploadImgEntity = new UploadImgEntity();
                uploadImgEntity.setPhotoid(entity.getId());
                uploadImgEntity.setPhoto_abspath(entity.getUserPath());
                nUploadImgList.add(uploadImgEntity);
            }
        }

        // If every entry already has an id, the view gets the carried-over entities at once,
        // without a dialog or a request.
        if (mImgPathList.size() == 0 ){
            if (getView() != null){
                getView().uploadSucc(nUploadImgList);//不需要上传，直接返回成功
            }
            return;
        }

        showWaitingDialog();
        baseObserver = new BaseObserver<UploadImgEntity>() {
            @Override
            public void success(UploadImgEntity uploadImgEntity) {
                position++;
                nUploadImgList.add(uploadImgEntity);
                // Compares with mImgPathList, the subset still to upload, so carried-over entries
                // do not count toward completion.
                if (position == mImgPathList.size()){//上传完成
                    hintWaitingDialog();
                    if(getView()!=null){
                        getView().uploadSucc(nUploadImgList);
                    }
                }else {//还未完成
                    // The same paramMaps go with every file; each file path comes from the
                    // entity's getUserPath().
                    uploadImg("https://app.example/lifenotepic/api/editRecordPicInfo.php", mImgPathList.get(position).getUserPath(), paramMaps, baseObserver);
                }
            }

            @Override
            public void fail(String message) {
                hintWaitingDialog();
                showError(message);
            }

        };

        uploadImg("https://app.example/lifenotepic/api/editRecordPicInfo.php", mImgPathList.get(position).getUserPath(), paramMaps, baseObserver);
    }

    /**
     * 上传单个图片
     * @param url
     * @param filePath
     * @param paramMaps
     */
    private void uploadSingleImg(String url, String filePath, HashMap<String, String> paramMaps) {
        // This observer is built with mContext; illegal routes to IllegalImgView when it is
        // present and is otherwise ignored, while fail reports uploadFail.
        uploadImg(url,filePath,paramMaps, new BaseObserver<UploadImgEntity>(mContext) {
            @Override
            public void success(UploadImgEntity uploadImgEntity) {
                getView().uploadSucc(uploadImgEntity);
            }

            @Override
            public void illegal(String message) {
                if (illegalImgView != null){
                    illegalImgView.uploadIllegaFail();
                }
            }

            @Override
            public void fail(String message) {
                if (getView() != null){
                    getView().uploadFail();
                }
            }
        });
    }

    private void uploadImg(String url, String filePath, HashMap<String, String> paramMaps, BaseObserver baseObserver) {
        // Uses the compressFile call without the 1500 argument and the uploadFileReq call without
        // a field name, unlike uploadRecordSingleImg.
        CompressUtils.compressFile(mContext, new File(filePath), new CompressUtils.CompressListener() {
            @Override
            public void onSuccess(File file) {
                HttpUtil.getInstance().uploadFileReq(url,file,paramMaps, baseObserver);
            }

            @Override
            public void onFail() {
                // For single uploads no dialog was shown, so this only dismisses whatever myDialog
                // last held.
                hintWaitingDialog();
                showError("");
            }
        });
    }



    private void showWaitingDialog(){
        if (mContext == null){
            return;
        }
        myDialog = ProgressDialog.getInstance(mContext);
        myDialog.show();
    }

    private void showError(String message){
        // The content is a fixed text and the message argument is not displayed; confirming calls
        // uploadFail, so a failure reaches the view only after the user dismisses this dialog.
        DialogUtils.getInstance(mContext).setTitle("\u6e29\u99a8\u63d0\u793a").setCanDismiss(false)
                .setContent("\u4e0a\u4f20\u5931\u8d25\uff01").showComfirmDialog("\u786e\u5b9a", new DialogOnlyComfirmListener() {
            @Override
            public void comfirmCallback() {
                if (getView() != null){
                    getView().uploadFail();
                }
            }
        });
    }

    private void hintWaitingDialog(){
        // myDialog is null when no chain has shown a dialog yet, or when showWaitingDialog found
        // no context.
        if(myDialog != null){
            myDialog.dismiss();
        }
    }

}
