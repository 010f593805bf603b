/*
 * Drives a record's image screen. It loads the lists of image groups, licenses and habitat tags,
 * uploads, deletes and edits the record's pictures, and reports each outcome to the RecordImgView.
 * The three lists are fetched only when the matching field is null or empty; after a successful
 * fetch the list is kept, so later calls answer from memory. Calls that change a record's pictures
 * post a RecordRefreshEvent on the default EventBus. Most callbacks read getView() again and skip
 * the view when it is null, so a response that arrives after the view is gone only updates the
 * fields.
 */
package com.pelledor.mvpframe.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.galsalix.common.bean.GroupsResult;
import com.galsalix.common.http.HttpUtil;
import com.galsalix.common.http.http.BaseObserver;
import com.galsalix.common.manager.UserManager;
import com.galsalix.common.presenter.MvpPresenterIml;
import com.galsalix.common.util.CompressUtils;
import com.galsalix.common.util.GsonUtils;
import com.galsalix.common.util.MD5Utils;
import com.pelledor.mvpframe.bean.ImgLicenseEntity;
import com.pelledor.mvpframe.bean.event.RecordRefreshEvent;
import com.pelledor.mvpframe.core.view.RecordImgView;
import com.pelledor.mvpframe.net.OkHttpManager;
import com.pelledor.mvpframe.net.ResponseDataListener;
import com.pelledor.mvpframe.net.ResponseListener;
import com.mirevio.project.entity.RecordDelPicRequest;
import com.mirevio.reslibrary.Constant;
import com.mirevio.reslibrary.entity.BiologyEntity;
import com.mirevio.reslibrary.entity.HabitatTagEntity;
import com.mirevio.reslibrary.entity.RecordImgResult;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class RecordImgPresenter extends MvpPresenterIml<RecordImgView> {
    /**
     * Cast from the view in the constructor, so the view passed in must itself be a Context. It is
     * handed to the observers that take a context.
     */
    private Context mContext;

    /**
     * Groups from the last successful getImgTypes fetch. Stays null until then.
     */
    private ArrayList<GroupsResult> mImgTypes;
    private ArrayList<ImgLicenseEntity> mLicense;
    private ArrayList<HabitatTagEntity> mHabitatTagList;

    public RecordImgPresenter(RecordImgView iView) {
        super(iView);
        mContext = (Context) iView;
    }

    /**
     * Answers from mImgTypes when it holds at least one entry and otherwise fetches. isShow is
     * only passed through to imgTypeSucc, both on the cached path and on the fetched path.
     */
    public void getImgTypes(boolean isShow) {
        if (mImgTypes != null && mImgTypes.size() > 0) {
            RecordImgView recordImgView = getView();
            if (recordImgView != null) {
                recordImgView.imgTypeSucc(mImgTypes, isShow);
            }
        } else {
            HashMap<String, Object> params = new HashMap<>();
            params.put("source", Constant.SOURCE);
            params.put("status", "1");
            // This request carries no user id, so the vcode is built from the source alone:
            // MD5(MD5(SOURCE) + SOURCE + MD5(SOURCE)).
            params.put("vcode", MD5Utils.MD5(MD5Utils.MD5(Constant.SOURCE) + Constant.SOURCE + MD5Utils.MD5(Constant.SOURCE)));
            HttpUtil.getInstance().postFormHttpRequest("https://api.nature-notes.example/lifenoteapp/api_v1.4/groups.php", params, new BaseObserver<ArrayList<GroupsResult>>(mContext) {
                @Override
                public void success(ArrayList<GroupsResult> groupsResultArrayList) {
                    // The list is stored before the view is told, so a second call answers from
                    // memory. An empty list from the server leaves the cache empty, so the next
                    // call fetches again.
                    mImgTypes = groupsResultArrayList;
                    RecordImgView recordImgView = getView();
                    if (recordImgView != null) {
                        recordImgView.imgTypeSucc(groupsResultArrayList, isShow);
                    }
                }

                // On failure nothing is cached and the view is not told, so the next call fetches
                // again.
                @Override
                public void fail(String msg) {

                }
            });
        }
    }

    /**
     * The caller's map is sent as it is. No uid, source or vcode is added here, so the caller must
     * supply every field the endpoint needs.
     */
    public void updateImgInfo(HashMap params) {
        HttpUtil.getInstance().postFormHttpRequest("https://api.nature-notes.example/lifenoteapp/api_v1.4/updateMediaByPicGroup.php", params, new BaseObserver<Object>(mContext) {
            @Override
            public void success(Object o) {
                RecordImgView recordImgView = getView();
                if (recordImgView != null) {
                    recordImgView.updateImgInfoSucc();
                }
            }

            @Override
            public void fail(String msg) {

            }
        });
    }

    /**
     * Calls getView() without a null check before the request, so this must be called while the
     * view is attached. position is only carried through to delImgSucc.
     */
    public void delRecordImg(String picid, int position) {
        getView().showLoading();
        RecordDelPicRequest delPic = new RecordDelPicRequest();
        delPic.setPicid(picid);
        // The body is the request object converted to JSON, and the target comes from that
        // object's getUri().
        JSONObject jsonObject = GsonUtils.toJson(delPic);
        OkHttpManager.INSTANCE.asyncRequest(delPic.getUri(), jsonObject, new ResponseListener() {
            @Override
            public void onResp(String json, String tag) {
                // The refresh event is posted first, whether or not the view is still attached.
                notifyRefreshRecord();
                RecordImgView recordImgView = getView();
                if (recordImgView != null) {
                    recordImgView.hideLoading();
                    recordImgView.delImgSucc(position);
                }

            }

            @Override
            public void onErr(int status, String msg, String tag) {
                RecordImgView recordImgView = getView();
                if (recordImgView != null) {
                    recordImgView.hideLoading();
                    recordImgView.resultFail(msg);
                }
            }
        });
    }

    /**
     * Mutates the caller's map: uid, inputfilenum, source and vcode are added and overwrite any
     * values under those keys.
     */
    public void saveRecorcImgs(HashMap<String, Object> params) {
        RecordImgView recordImgView = getView();
        if (recordImgView != null) {
            recordImgView.showLoading();
        }
        UserManager userManager = UserManager.getInstance();
        // getUserInfo() is dereferenced directly, so a logged-in user is required.
        String uid = userManager.getUserInfo().getId();
        params.put("uid", uid);
        params.put("inputfilenum", String.valueOf(1));
        params.put("source", Constant.SOURCE);
        // vcode = MD5(MD5(uid) + MD5(SOURCE) + uid). For example, uid "7" gives MD5(MD5("7") +
        // MD5(SOURCE) + "7").
        params.put("vcode", MD5Utils.MD5(MD5Utils.MD5(uid) + MD5Utils.MD5(Constant.SOURCE) + uid));

        HttpUtil.getInstance().postFormHttpRequest("https://api.nature-notes.example/lifenoteapp/api_v1.4/addRecordPic.php", params, new BaseObserver<ArrayList<RecordImgResult>>() {
            @Override
            public void success(ArrayList<RecordImgResult> recordImgResultArrayList) {
                notifyRefreshRecord();

                RecordImgView recordImgView = getView();
                if (recordImgView != null) {
                    recordImgView.hideLoading();
                    recordImgView.uploadImgSucc(recordImgResultArrayList);
                }
            }

            @Override
            public void fail(String msg) {
                RecordImgView recordImgView = getView();
                if (recordImgView != null) {
                    recordImgView.hideLoading();
                    recordImgView.resultFail(msg);
                }
            }
        });
    }

    /**
     * Uploads the paths one at a time. It compresses the first path, sends the compressed file
     * and, on success, removes that path and calls itself again, so tImages is consumed in place.
     * The same paramMaps is sent with every file.
     */
    private void uploadImage(ArrayList<String> tImages, HashMap<String, String> paramMaps) {
        File image = new File(tImages.get(0));
        // The file produced by CompressUtils is uploaded, not the original at tImages.get(0).
        CompressUtils.compressFile(mContext, image, 1500, new CompressUtils.CompressListener() {
            @Override
            public void onSuccess(File file) {
                List<File> files = new ArrayList<>();
                files.add(file);
                HttpUtil.getInstance().uploadFileReq("https://api.nature-notes.example/lifenoteapp/api_v1.4/addRecordPic.php", files, paramMaps, new BaseObserver<ArrayList<RecordImgResult>>(){
                    @Override
                    public void success(ArrayList<RecordImgResult> recordImgResultArrayList) {
                        notifyRefreshRecord();

                        RecordImgView recordImgView = getView();
                        // Trace with ["a","b"]: the first success removes "a" and starts "b". The
                        // second success sees size 1 and hides loading, so loading stays up until
                        // the last file is sent.
                        if (tImages.size() > 1) {
                            tImages.remove(0);
                            uploadImage(tImages, paramMaps);
                        } else {
                            if (recordImgView != null) {
                                recordImgView.hideLoading();
                            }
                        }
                        // Called once per uploaded file, each time with that file's results. For
                        // files before the last one, this runs after the next upload has already
                        // been started.
                        if (recordImgView != null) {
                            recordImgView.uploadImgSucc(recordImgResultArrayList);
                        }
                    }

                    @Override
                    public void fail(String msg) {
                        // On failure, loading is hidden and the remaining paths are not uploaded.
                        RecordImgView recordImgView = getView();
                        if (recordImgView != null) {
                            recordImgView.hideLoading();
                        }
                    }
                });
            }

            // When compression fails, the chain stops here and the view gets no callback.
            @Override
            public void onFail() {

            }
        });
    }

    /**
     * Same cache-or-fetch pattern as getImgTypes, applied to the license list kept in mLicense.
     */
    public void getLicenseList(boolean isShow) {
        if (mLicense != null && mLicense.size() > 0) {
            RecordImgView recordImgView = getView();
            if (recordImgView != null) {
                recordImgView.licenseTypeSucc(mLicense, isShow);
            }
        } else {
            HashMap<String, Object> params = new HashMap<>();
            params.put("source", Constant.SOURCE);
            // vcode is passed the source twice through MD5Utils.MD5_Params.
            params.put("vcode", MD5Utils.MD5_Params(
                    Constant.SOURCE,
                    Constant.SOURCE));
            HttpUtil.getInstance().postFormHttpRequest("https://api.nature-notes.example/lifenoteapp/api_v1.4/getCopyright.php", params, new BaseObserver<ArrayList<ImgLicenseEntity>>(mContext) {
                @Override
                public void success(ArrayList<ImgLicenseEntity> imgLicenseEntities) {
                    mLicense = imgLicenseEntities;
                    RecordImgView recordImgView = getView();
                    if (recordImgView != null) {
                        recordImgView.licenseTypeSucc(imgLicenseEntities, isShow);
                    }
                }

                @Override
                public void fail(String msg) {

                }
            });
        }
    }

    /**
     * Same cache-or-fetch pattern, for habitat tags. There is no isShow flag.
     */
    public void getHabitatTagList() {
        if (mHabitatTagList != null && mHabitatTagList.size() > 0) {
            RecordImgView recordImgView = getView();
            if (recordImgView != null) {
                recordImgView.habitatTagListSucc(mHabitatTagList);
            }
        } else {
            HashMap<String, Object> params = new HashMap<>();
            params.put("source", Constant.SOURCE);
            params.put("vcode", MD5Utils.MD5_Params(
                    Constant.SOURCE,
                    Constant.SOURCE));
            HttpUtil.getInstance().postFormHttpRequest("https://api.nature-notes.example/lifenoteapp/api_v1.4/getTag.php", params, new BaseObserver<ArrayList<HabitatTagEntity>>() {
                @Override
                public void success(ArrayList<HabitatTagEntity> habitatTagEntities) {
                    mHabitatTagList = habitatTagEntities;
                    RecordImgView recordImgView = getView();
                    if (recordImgView != null) {
                        recordImgView.habitatTagListSucc(mHabitatTagList);
                    }
                }

                @Override
                public void fail(String msg) {

                }
            });
        }
    }

    /**
     * position is only carried through so the view can update the row it already knows.
     */
    public void bindImgHabitatTag(int position, RecordImgResult recordImgResult, HabitatTagEntity habitatTagEntity) {
        UserManager userManager = UserManager.getInstance();
        userManager.getUserInfo().getId();
        HashMap<String, Object> params = new HashMap<>();
        params.put("picid", recordImgResult.getPicid());
        params.put("tagid", habitatTagEntity.getId());
        params.put("source", Constant.SOURCE);
        // vcode covers picid, source and tag id, in that order. This is the same data as the form
        // fields.
        params.put("vcode", MD5Utils.MD5_Params(
                recordImgResult.getPicid(),
                Constant.SOURCE,
                habitatTagEntity.getId()));
        HttpUtil.getInstance().postFormHttpRequest("https://api.nature-notes.example/lifenoteapp/api_v1.4/updatePicTagId.php", params, new BaseObserver<Object>(mContext) {
            @Override
            public void success(Object o) {
                RecordImgView recordImgView = getView();
                if (recordImgView != null) {
                    // The view receives the tag entity the caller passed in, not data from the
                    // response.
                    recordImgView.updateHabitatTagSucc(habitatTagEntity, position);
                }
            }

            @Override
            public void fail(String msg) {
            }
        });
    }

    /**
     * Sends JSON fields plus the files in fileHashMap to the caller's uri through OkHttpManager.
     * On success the results go to uploadImgSucc, but no refresh event is posted here, unlike
     * saveRecorcImgs.
     */
    public void request(JSONObject jsonObject, HashMap<String, File> fileHashMap, String uri) {
        getView().showLoading();
        // getView() is called without a null check before this request, so the view must be
        // attached when the call starts.
        OkHttpManager.INSTANCE.asyncRequest(uri, jsonObject, fileHashMap, new ResponseDataListener<ArrayList<RecordImgResult>>() {
            @Override
            public void success(ArrayList<RecordImgResult> recordImgResultArrayList, String msg) {
                RecordImgView recordImgView = getView();
                if (recordImgView != null) {
                    recordImgView.hideLoading();
                    recordImgView.uploadImgSucc(recordImgResultArrayList);
                }
            }

            @Override
            public void fail(int status, String msg, String desc) {
                RecordImgView recordImgView = getView();
                if (recordImgView != null) {
                    recordImgView.hideLoading();
                    recordImgView.resultFail(msg);
                }
            }
        });
    }

    /**
     * Each of the four public wrappers fills exactly one optional argument of modifyImgMsg and
     * leaves the others null.
     */
    public void modifyImgName(String recordid, String picgroup, BiologyEntity biologyEntity) {
        modifyImgMsg(recordid, picgroup, biologyEntity, null, null, null);
    }

    public void modifyImgGroups(String recordid, String picgroup, String groupsid) {
        modifyImgMsg(recordid, picgroup, null, groupsid, null, null);
    }

    public void modifyImgLicense(String recordid, String picgroup, String licenseid) {
        modifyImgMsg(recordid, picgroup, null, null, licenseid, null);
    }

    public void modifyImgIsid(String recordid, String picgroup, String isid) {
        modifyImgMsg(recordid, picgroup, null, null, null, isid);
    }

    /**
     * Adds only the optional fields that are set, then returns early when none are, so no request
     * is sent. For example, modifyImgGroups(r, p, "") adds nothing and returns.
     */
    private void modifyImgMsg(String recordid, String picgroup, BiologyEntity biologyEntity, String groupsid, String licenseid, String isid) {
        HashMap<String, Object> params = new HashMap<>();
        UserManager userManager = UserManager.getInstance();
        String uid = userManager.getUserInfo().getId();
        if (biologyEntity != null) {
            // Both keys are added whenever the entity is non-null, even if its names are empty.
            params.put("name", biologyEntity.getChineseName());
            params.put("species", biologyEntity.getAcceptName());
        }
        if (!TextUtils.isEmpty(groupsid)) {
            params.put("groupsid", groupsid);
        }
        if (!TextUtils.isEmpty(licenseid)) {
            params.put("licenseid", licenseid);
        }
        if (!TextUtils.isEmpty(isid)) {
            params.put("isid", isid);
        }
        // Checked before the fixed keys are added, so this test sees only the optional fields.
        if (params.isEmpty()) {
            return;
        }
        params.put("recordid", recordid);
        params.put("picgroup", picgroup);
        params.put("uid", uid);
        params.put("source", Constant.SOURCE);
        // vcode covers only uid and source, not the edited fields.
        params.put("vcode", MD5Utils.MD5_Params(
                uid,
                Constant.SOURCE));
        HttpUtil.getInstance().postFormHttpRequest("https://api.nature-notes.example/lifenoteapp/api_v1.4/editRecordPicInfo.php", params, new BaseObserver<Object>(mContext) {
            @Override
            public void success(Object o) {
                // Success only posts the refresh event. The view is never called, and failures are
                // dropped.
                notifyRefreshRecord();
            }

            @Override
            public void fail(String msg) {

            }
        });
    }

    /**
     * Subscribers to RecordRefreshEvent on the default bus get a new event instance on each call.
     */
    private void notifyRefreshRecord() {
        EventBus.getDefault().post(new RecordRefreshEvent());
    }
}
