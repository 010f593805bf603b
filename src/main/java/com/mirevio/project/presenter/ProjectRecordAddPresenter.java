/*
 * Drives the add/edit screen for a project record: it posts form requests for habitat tags, record
 * submission, record detail, picture deletion and the online taxon group list, and it uploads a
 * compressed identification image, passing each successful result to the attached view. The view
 * object is also cast to a Context, and that context goes to most observers and to image
 * compression. The tag and taxon group lists are cached in fields after the first non-empty
 * response, so later calls answer the view without a request. Image upload runs in two stages: the
 * file is compressed on a listener, and only then is the multipart upload sent with the caller's
 * observer.
 */
package com.mirevio.project.presenter;

import android.content.Context;

import com.galsalix.common.bean.GroupsResult;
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
import com.mirevio.project.entity.ProjecRecordDetailEntity;
import com.mirevio.project.entity.RecordDelPicRequest;
import com.mirevio.project.view.ProjectRecordAddView;
import com.mirevio.reslibrary.Constant;
import com.mirevio.reslibrary.entity.HabitatTagEntity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class ProjectRecordAddPresenter extends MvpPresenterIml<ProjectRecordAddView> {

    /**
     * Holds the view cast to Context, so the view must be a Context implementation or the
     * constructor throws ClassCastException.
     */
    private Context mContext;
    /**
     * Cache of habitat tags; it stays null until the first successful response.
     */
    private ArrayList<HabitatTagEntity> mHabitatTagList;
    public ProjectRecordAddPresenter(ProjectRecordAddView view) {
        super(view);
        mContext = (Context) view;
    }

    /**
     * 获取生境标签列表
     */
    public void getHabitatTagList() {

        // A null or empty list counts as not cached, so an empty server response makes the next
        // call request the tags again.
        if (mHabitatTagList != null && mHabitatTagList.size() > 0) {
            if (getView() != null) {
                getView().habitatTagListSucc(mHabitatTagList);
            }
            return;
        }

        HashMap<String, Object> map = new HashMap<>();
        map.put("source", Constant.SOURCE);
        // The signature comes from MD5Utils.MD5_Params fed the source value twice; the exact
        // combination is decided inside MD5Utils.
        map.put("vcode", MD5Utils.MD5_Params(Constant.SOURCE, Constant.SOURCE));
        HttpUtil.getInstance().postFormHttpRequest("https://records.example/lifenoteapp/api_v1.4/getTag.php", map, new BaseObserver<ArrayList<HabitatTagEntity>>() {

            @Override
            public void success(ArrayList<HabitatTagEntity> entities) {
                // Stores the list even when it is empty; the size check above then keeps an empty
                // list from being reused.
                mHabitatTagList = entities;

                ProjectRecordAddView view = getView();
                if (view != null) {
                    view.habitatTagListSucc(mHabitatTagList);
                }
            }

            @Override
            public void fail(String errorMsg) {}
        });
    }

    /**
     * 提交工程记录信息
     * @param map
     */
    public void submitProjetRecord(HashMap<String, Object> map) {
        // The caller's map is sent as given, so the caller must fill every field the endpoint
        // needs, including its signature.
        HttpUtil.getInstance().postFormHttpRequest("https://records.example/lifenoteapp/api_v1.4/addProjRecord_new.php", map, new BaseObserver<Object>(mContext) {

            @Override
            public void success(Object entity) {
                if (getView() != null) {
                    getView().submitRecordSuc();
                }
            }

            @Override
            public void fail(String errorMsg) {

            }
        });
    }

    /**
     * 获取工程记录详情
     * @param recordid
     */
    public void getProjectRecordDetail(String recordid) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("recordid", recordid);
        map.put("source", Constant.SOURCE);
        // Signed from the record id twice followed by the source value.
        map.put("vcode", MD5Utils.MD5_Params(recordid,recordid,Constant.SOURCE));
        HttpUtil.getInstance().postFormHttpRequest("https://records.example/lifenoteapp/api_v1.4/getProjectRecordInfo.php", map, new BaseObserver<ProjecRecordDetailEntity>(mContext) {

            @Override
            public void success(ProjecRecordDetailEntity entity) {
                if (getView() != null) {
                    getView().recordDetailSuc(entity);
                }
            }

            @Override
            public void fail(String errorMsg) {

            }
        });
    }

    /**
     * 删除记录图片
     * @param picid
     */
    public void delRecordImg(String picid, int position) {
        // Called without a null check, so this method must only run while a view is attached.
        getView().showLoading();
        RecordDelPicRequest request = new RecordDelPicRequest();
        request.setPicid(picid);

        // GsonUtils.ObjectToMap turns the request object into form fields, and the endpoint comes
        // from the request itself via getUri().
        HashMap<String, Object> map = GsonUtils.ObjectToMap(request);
        HttpUtil.getInstance().postFormHttpRequest(request.getUri(), map, new BaseObserver<Object>(mContext) {

            @Override
            public void success(Object obj) {
                if (getView() != null) {
                    getView().hideLoading();
                    // The position is passed back unchanged so the view can drop the matching
                    // picture from its list.
                    getView().delRecordImgSuc(position);
                }
            }

            @Override
            public void fail(String errorMsg) {
                // hideLoading runs on both outcomes, pairing with the showLoading call made before
                // the request.
                if (getView() != null) {
                    getView().hideLoading();
                }
            }
        });
    }

    /**
     * 图片鉴定，获取图片在线类群列表
     */
    private ArrayList<GroupsResult> mImgTypes;
    /**
     * showDialog is not read here; it is only forwarded to the view, both on a cache hit and after
     * a fresh fetch.
     */
    public void getImgTypes(boolean showDialog) {
        if (mImgTypes != null && mImgTypes.size() > 0) {
            if (getView() != null) {
                getView().imgTypeSucc(mImgTypes, showDialog);
            }
            return;
        }

        HashMap<String, Object> map = new HashMap<>();
        map.put("source",Constant.SOURCE);
        // Fixed status value "1" is always sent with the taxon list request.
        map.put("status", "1");

        //vcode = MD5(MD5(source)+source+MD5(source))
        StringBuilder vcode = new StringBuilder();
        vcode.append(MD5Utils.MD5(Constant.SOURCE));
        vcode.append(Constant.SOURCE);
        vcode.append(MD5Utils.MD5(Constant.SOURCE));
        map.put("vcode", MD5Utils.MD5(vcode.toString()));

        HttpUtil.getInstance().postFormHttpRequest("https://records.example/lifenoteapp/api_v1.4/taxalist.php", map, new BaseObserver<ArrayList<GroupsResult>>(mContext) {

            @Override
            public void success(ArrayList<GroupsResult> entities) {
                // Caches the fresh list so the next call with a non-empty result skips the
                // network.
                mImgTypes = entities;
                if (getView() != null) {
                    getView().imgTypeSucc(entities, showDialog);
                }
            }

            @Override
            public void fail(String errorMsg) {

            }
        });
    }

    /**
     * 上传类群鉴定图片
     * @param path
     */
    public void uploadIndentifyImg(String path) {
        // String-to-String map because the upload call takes its extra form fields as strings.
        HashMap<String, String> map = new HashMap<>();
        // The user info is dereferenced without a check, so a logged-in user is required.
        UserInfo loginUser = UserManager.getInstance().getUserInfo();
        map.put("uid", loginUser.getId());
        map.put("source", Constant.SOURCE);

        //MD5(MD5(用户ID)+MD5(SOURCE)+用户ID)
        StringBuilder vcode = new StringBuilder();
        vcode.append(MD5Utils.MD5(loginUser.getId()));
        vcode.append(MD5Utils.MD5(Constant.SOURCE));
        vcode.append(loginUser.getId());

        map.put("vcode", MD5Utils.MD5(vcode.toString()));

        uploadSingleImg("https://records.example/lifenotepic/api/upload_media_pic.php", path, map);
    }

    /**
     * 上传单张图片
     */
    private void uploadSingleImg(String url, String path, HashMap<String, String> map) {
        uploadImg(url, path, map, new BaseObserver<UploadImgEntity>(mContext) {
            @Override
            public void success(UploadImgEntity entity) {
                // No null check on the view here, so the upload must finish while the view is
                // attached.
                getView().uploadSucc(entity);
            }

            @Override
            public void fail(String errorMsg) {

            }
        });
    }

    /**
     * Compresses the image first and uploads only the compressed result; the file at path itself
     * is never sent.
     */
    private void uploadImg(String url, String path, HashMap<String, String> paramMaps, BaseObserver baseObserver) {
        File file = new File(path);
        CompressUtils.CompressListener listener = new CompressUtils.CompressListener() {
            @Override
            public void onSuccess(File file) {
                // The file here is the compressed output handed to the listener, which shadows the
                // outer original file.
                HttpUtil.getInstance().uploadFileReq(url, file, paramMaps, baseObserver);
            }

            @Override
            public void onFail() {
                // On compression failure no upload is attempted; any waiting dialog is dismissed
                // and an error dialog is shown instead.
                hintWaitingDialog();
                showError("");
            }
        };

        CompressUtils.compressFile(mContext, file, listener);
    }

    /**
     * Progress dialog shared by showWaitingDialog and hintWaitingDialog.
     */
    private ProgressDialog myDialog;
    private void showWaitingDialog() {
        if (mContext == null) {
            return;
        }

        myDialog = ProgressDialog.getInstance(mContext);
        myDialog.show();
    }

    /**
     * The dialog cannot be dismissed by tapping outside, so the view hears uploadFail only once
     * the user presses the confirm button.
     */
    private void showError(String errorMsg) {
        DialogUtils.getInstance(mContext)
                .setTitle("温馨提示")
                .setCanDismiss(false)
                .setContent("上传失败！")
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
     * myDialog is null until showWaitingDialog has run, hence the check before dismissing.
     */
    private void hintWaitingDialog() {
        if (myDialog != null) {
            myDialog.dismiss();
        }
    }
}
