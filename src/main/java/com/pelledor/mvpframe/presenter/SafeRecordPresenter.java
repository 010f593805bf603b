/*
 * Uploads a list of pictures one at a time, compressing each first. It either reports the returned
 * entities to the view or posts a record built from caller parameters plus those entities. It also
 * fetches a record's detail. Both uploadRecordImgs overloads reset shared state (the path list,
 * the result list and the position counter), then chain uploads through one observer whose success
 * callback starts the next file until position reaches the list size. A progress dialog is shown
 * before the chain and hidden on completion or on failure, and failures show a confirm dialog. The
 * view is cast to Context at construction, so it must be one.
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
import com.galsalix.common.util.MD5Utils;
import com.galsalix.common.widget.ProgressDialog;
import com.pelledor.mvpframe.bean.SafeRecordDetailEntity;
import com.pelledor.mvpframe.core.view.SafeRecordView;
import com.mirevio.reslibrary.Constant;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class SafeRecordPresenter extends MvpPresenterIml<SafeRecordView> {

    /**
     * Kept in a field so the success callback can pass the same observer to the next upload; each
     * uploadRecordImgs call replaces it.
     */
    private BaseObserver baseListObserver;
    private ProgressDialog myDialog;
    private Context mContext;
    /**
     * Index of the next path to upload; it is incremented in each success before being compared
     * with the list size, so after the k-th success it equals k.
     */
    private int position = 0;
    /**
     * Paths for the current chain, copied from the caller's list with addAll so later changes to
     * that list do not alter this one.
     */
    private ArrayList<String> mRecordUploadImgList = new ArrayList<>();
    /**
     * Entities returned by the server in upload order; this same list object is handed to the view
     * or to the save request.
     */
    private ArrayList<UploadImgEntity> nUploadImgList = new ArrayList<>();

    public  SafeRecordPresenter(SafeRecordView view) {
        super(view);
        // The cast throws ClassCastException if the view is not a Context; mContext is later used
        // for compression and dialogs.
        mContext = (Context) view;
    }

    /**
    * @Description:  依次上传图片列表
    * @Param: [imgFilePathList]
    * @return: void
    */
    public void uploadRecordImgs(ArrayList<String> imgFilePathList){
        // Resetting the shared state first keeps results and counts from an earlier chain out of
        // this one.
        mRecordUploadImgList.clear();
        mRecordUploadImgList.addAll(imgFilePathList);
        nUploadImgList.clear();
        position = 0;

        UserInfo userInfo = UserManager.getInstance().getUserInfo();
        HashMap<String,String> uploadParamMaps = new HashMap<>();
        uploadParamMaps.put("uid", userInfo.getId());
        uploadParamMaps.put("source", Constant.SOURCE);
        // vcode is MD5 of MD5(uid) + MD5(SOURCE) + uid; it is built once and reused for every file
        // in the chain.
        uploadParamMaps.put("vcode", MD5Utils.MD5(MD5Utils.MD5(userInfo.getId()) + MD5Utils.MD5(Constant.SOURCE) + userInfo.getId()));

        // The dialog stays up across all uploads and is hidden only when the last one succeeds or
        // some step fails.
        showWaitingDialog();
        baseListObserver = new BaseObserver<UploadImgEntity>() {
            @Override
            public void success(UploadImgEntity uploadImgEntity) {
                position++;
                nUploadImgList.add(uploadImgEntity);
                // With three paths, the third success raises position to 3 and ends the chain;
                // before that, position indexes the next path to send.
                if (position == mRecordUploadImgList.size()){//上传完成
                    hintWaitingDialog();
                    if(getView()!=null){
                        getView().uploadSucc(nUploadImgList);
                    }
                }else {//还未完成
                    uploadRecordSingleImg("https://app.example/lifenotepic/api/upload_securityincidents_pic.php", mRecordUploadImgList.get(position), uploadParamMaps, baseListObserver);
                }
            }

            @Override
            public void fail(String message) {
                // A failure stops the chain: nothing further is uploaded and the view gets no
                // success callback.
                hintWaitingDialog();
                showError(message);
            }

        };

        // Starts with index 0, so the list must hold at least one path.
        uploadRecordSingleImg("https://app.example/lifenotepic/api/upload_securityincidents_pic.php", mRecordUploadImgList.get(position), uploadParamMaps, baseListObserver);
    }


    /**
     * 上传图片列表，完成后保存安全记录
     * @param imgFilePathList 图片路径列表
     * @param paramMaps 保存安全记录的参数列表
     */
    public void uploadRecordImgs(ArrayList<String> imgFilePathList, HashMap<String,Object> paramMaps) {
        // Runs the same chained upload as the single-argument overload, but it ends by handing the
        // results to saveSafeRecord instead of to the view.
        mRecordUploadImgList.clear();
        mRecordUploadImgList.addAll(imgFilePathList);
        nUploadImgList.clear();
        position = 0;

        UserInfo userInfo = UserManager.getInstance().getUserInfo();
        HashMap<String,String> uploadParamMaps = new HashMap<>();
        uploadParamMaps.put("uid", userInfo.getId());
        uploadParamMaps.put("source", Constant.SOURCE);
        uploadParamMaps.put("vcode", MD5Utils.MD5(MD5Utils.MD5(userInfo.getId()) + MD5Utils.MD5(Constant.SOURCE) + userInfo.getId()));

        showWaitingDialog();
        baseListObserver = new BaseObserver<UploadImgEntity>() {
            @Override
            public void success(UploadImgEntity uploadImgEntity) {
                position++;
                nUploadImgList.add(uploadImgEntity);
                if (position == mRecordUploadImgList.size()){//上传完成
                    // The dialog is not hidden here; saveSafeRecord hides it on success or
                    // failure, so one dialog covers both stages.
                    saveSafeRecord(nUploadImgList, paramMaps);
                }else {//还未完成
                    uploadRecordSingleImg("https://app.example/lifenotepic/api/upload_securityincidents_pic.php", mRecordUploadImgList.get(position), uploadParamMaps, baseListObserver);
                }
            }

            @Override
            public void fail(String message) {
                hintWaitingDialog();
                showError(message);
            }

        };

        uploadRecordSingleImg("https://app.example/lifenotepic/api/upload_securityincidents_pic.php", mRecordUploadImgList.get(position), uploadParamMaps, baseListObserver);
    }


    /**
     * 上传单个图片
     * @param url
     * @param filePath
     * @param paramMaps
     * @param baseObserver
     */
    private void uploadRecordSingleImg(String url, String filePath, HashMap<String, String> paramMaps, BaseObserver baseObserver) {
        // Each file is compressed with the argument 1500 before upload, and the compressed file is
        // sent under form field "pic" rather than the original.
        CompressUtils.compressFile(mContext, new File(filePath), 1500, new CompressUtils.CompressListener() {
            @Override
            public void onSuccess(File file) {
                HttpUtil.getInstance().uploadFileReq(url,file, "pic", paramMaps, baseObserver);
            }

            @Override
            public void onFail() {
                // A compression failure ends the chain like an upload failure, but it shows a
                // fixed message instead of a server message.
                hintWaitingDialog();
                showError("\u4e0a\u4f20\u5931\u8d25");
            }
        });
    }

    /**
     * 保存安全记录
     * @param nUploadImgList
     * @param paramMaps
     */
    public void saveSafeRecord(ArrayList<UploadImgEntity> nUploadImgList, HashMap<String, Object> paramMaps) {
        // Puts the entity list under picarr in the caller's own map, so the posted form carries
        // the caller's fields plus the uploaded pictures.
        paramMaps.put("picarr", nUploadImgList);
        HttpUtil.getInstance().postFormHttpRequest("https://app.example/lifenoteapp/api_v1.4/add_securityincidents.php", paramMaps, new BaseObserver<Object>() {
            @Override
            public void success(Object obj) {
                hintWaitingDialog();
                // The null check drops a response that arrives when no view is attached.
                if (getView() != null){
                    getView().addSucc();
                }
            }


            @Override
            public void fail(String message) {
                hintWaitingDialog();
                showError(message);
            }
        });
    }

    /**
     * 获取安全记录详情
     * @param recordId
     */
    public void getSafeRecordDetail(String recordId){
        HashMap<String, Object> map = new HashMap<>();
        map.put("id", recordId);
        map.put("source", Constant.SOURCE);
        // Unlike the upload calls, vcode here comes from MD5_Params over SOURCE twice and not from
        // the user id.
        map.put("vcode", MD5Utils.MD5_Params(Constant.SOURCE, Constant.SOURCE));
        // This observer is built with mContext, unlike the upload observers; fail is empty, so the
        // view receives nothing on error.
        HttpUtil.getInstance().postFormHttpRequest("https://app.example/lifenoteapp/api_v1.4/getSecurityincidentsInfo.php", map, new BaseObserver<SafeRecordDetailEntity>(mContext) {
            @Override
            public void success(SafeRecordDetailEntity mSafeRecordDetailEntity) {
                if(getView() != null){
                    getView().getRecordDetailSucc(mSafeRecordDetailEntity);
                }
            }

            @Override
            public void fail(String message) {

            }
        });
    }

    private void showWaitingDialog(){
        // Without a Context no dialog is created, and myDialog keeps whatever it held before.
        if (mContext == null){
            return;
        }
        // Stores the dialog so that hintWaitingDialog dismisses the same instance.
        myDialog = ProgressDialog.getInstance(mContext);
        myDialog.show();
    }

    private void showError(String message){
        // Shows a confirm dialog that cannot be dismissed, carrying the given message; confirming
        // does nothing further.
        DialogUtils.getInstance(mContext).setTitle("\u6e29\u99a8\u63d0\u793a").setCanDismiss(false)
                .setContent(message).showComfirmDialog("\u786e\u5b9a", new DialogOnlyComfirmListener() {
            @Override
            public void comfirmCallback() {
            }
        });
    }

    private void hintWaitingDialog(){
        // The null check covers the case where showWaitingDialog returned early without creating a
        // dialog.
        if(myDialog != null){
            myDialog.dismiss();
        }
    }

}
