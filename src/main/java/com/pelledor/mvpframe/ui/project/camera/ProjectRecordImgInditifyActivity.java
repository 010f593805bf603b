/*
 * Takes a photo with the camera or picks one from the album, has the user choose a biology group,
 * then crops, compresses, locates and uploads it. Camera captures (mType 0) go through the group
 * dialog, then either auto-crop or manual crop, then compression, then the device location, then
 * upload. Album picks (mType 1) read their location from the file, then crop and compress, then
 * upload. The upload path depends on the group id, and its presenter callbacks open either the
 * identification result screen or the project record screen, then finish. mType, mSelectPath,
 * pathUp, mBiologyGroup and the coordinates are shared across these async steps, and
 * setSelectPicture(false) resets most of them.
 */
package com.pelledor.mvpframe.ui.project.camera;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.model.LatLng;
import com.galsalix.common.base.BaseActivity;
import com.galsalix.common.bean.GroupsResult;
import com.galsalix.common.bean.UploadImgEntity;
import com.galsalix.common.dialog.DialogUtils;
import com.galsalix.common.dialog.listener.DialogGirdListener;
import com.galsalix.common.listener.NoDoubleClickListener;
import com.galsalix.common.util.CompressUtils;
import com.galsalix.common.util.GlideImageLoadUtils;
import com.galsalix.common.util.PicSelectUtils;
import com.lxj.xpopup.core.BasePopupView;
import com.otaliastudios.cameraview.CameraView;
import com.pelledor.mvpframe.R;
import com.pelledor.mvpframe.bean.AutoIndentifyResp;
import com.pelledor.mvpframe.core.view.AppraisalView;
import com.pelledor.mvpframe.core.view.IllegalImgView;
import com.pelledor.mvpframe.core.view.ProjectRecordAddImgView;
import com.pelledor.mvpframe.core.view.UploadImgView;
import com.pelledor.mvpframe.presenter.AppraisalPresenter;
import com.pelledor.mvpframe.presenter.ProjectRecordAddImgPresenter;
import com.pelledor.mvpframe.presenter.UploadImgPresenter;
import com.mirevio.project.util.FileUtils;
import com.pelledor.mvpframe.util.Utils;
import com.mirevio.maplibrary.LocationUtils;
import com.mirevio.project.ProjectRecordAddActivity;
import com.mirevio.project.entity.UploadRecordFileEntity;
import com.mirevio.project.util.PoiUtils;
import com.mirevio.reslibrary.Constant;
import com.mirevio.reslibrary.util.CameraUtils;
import com.mirevio.reslibrary.util.CropNewUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 相机
 */
public class ProjectRecordImgInditifyActivity extends BaseActivity implements AppraisalView, UploadImgView, ProjectRecordAddImgView, IllegalImgView {
    @BindView(R.id.camera)
    CameraView camera;
    @BindView(R.id.iv_picture)
    ImageView iv_takePhoto;
    @BindView(R.id.tv_picture_mode)
    TextView tv_picture_mode;
    @BindView(R.id.tv_picture)
    TextView tv_picture;
    @BindView(R.id.iv_close)
    ImageView iv_close;
    @BindView(R.id.iv_photo)
    ImageView iv_photo;
    @BindView(R.id.iv_animal)
    ImageView iv_animal;
    @BindView(R.id.tv_text)
    TextView tv_text;


    //拍照工具类
    private CameraUtils mCameraUtils;
    //描述拍摄时的状态
    private boolean mCapturingPicture;
    //相册选择工具类
    private PicSelectUtils mSelectUtils;
    //裁剪工具
    private CropNewUtils mCropUtils;
    //识别类群列表
    private ArrayList<GroupsResult> groupList;
    //选中的生物类群
    private GroupsResult mBiologyGroup;
    //类群选择对话框
    private BasePopupView mGroupDialog;
    //鉴定
    private AppraisalPresenter mAppraisalPresenter;
    //上传图片
    private UploadImgPresenter mUploadImgPresenter;

    /**
     * Used only for the group ids "11" and "-1", which upload the uncropped original file.
     */
    private ProjectRecordAddImgPresenter mProjectRecordAddImgPresenter;
    //图片来源：0拍照，1相册，-1未选择
    private int mType = -1;
    //上传后的图片地址
    String imgPath = "";
    /**
     * Null when the screen is opened through startIndentify, since that launcher sets no extra.
     */
    private String mProjectId;
    private String lat;
    private String lng;
    /**
     * Path of the photo as captured or picked, before any crop or compression.
     */
    private String mSelectPath;
    /**
     * Latest local file to upload; showPhoto sets it to the original, and compressPic replaces it
     * with the compressed file.
     */
    private String pathUp;
    /**
     * Coordinates sent with the identification request, taken either from the album file or from
     * the device location for camera shots.
     */
    private String imgLat;
    private String imgLng;
    /**
     * Snapshot of pathUp taken when an upload starts; the upload callback reuses it.
     */
    private String imagePath;

    /**
     * 启动识别
     *
     * @param mContext     上下文
     */
    public static void startIndentify(Context mContext) {
        // No projectId extra is set, so mProjectId stays null and the later request omits
        // projectid.
        Intent i = new Intent(mContext, ProjectRecordImgInditifyActivity.class);
        mContext.startActivity(i);
    }

    /**
     * 项目中识别
     *
     * @param mContext  上下文
     * @param projectId 项目id
     */
    public static void startProjectIndentify(Context mContext, String projectId) {
        Intent i = new Intent(mContext, ProjectRecordImgInditifyActivity.class);
        i.putExtra("projectId", projectId);
        mContext.startActivity(i);
    }

    @Override
    protected void initializeData() {
        getHeaderUtil().setHeaderHint();
        mProjectId = getIntent().getStringExtra("projectId");
        init();

        // A finished capture enters the shared flow as selection type 0; this class does nothing
        // with the pre-crop bitmap or error text callbacks.
        mCameraUtils = new CameraUtils(this, camera, new CameraUtils.CameraCallback() {
            @Override
            public void result(@NonNull String picturePath) {
                setSelectImage(0, picturePath);
            }

            @Override
            public void autoCropBefore(Bitmap bitmap) {

            }

            @Override
            public void message(String errorText) {

            }
        });
        mSelectUtils = new PicSelectUtils(this, new PicSelectUtils.SelectListener() {
            @Override
            public void callback(ArrayList<String> selectPathList, int code) {
                // Only the first path is used; the album is opened for a single picture.
                setSelectImage(1, selectPathList.get(0));
            }
        });

        mCropUtils = new CropNewUtils(this);

        mAppraisalPresenter = new AppraisalPresenter(this);
        mUploadImgPresenter = new UploadImgPresenter(this);
        mProjectRecordAddImgPresenter = new ProjectRecordAddImgPresenter(this);
        Utils.clearCachImg();
        // Preloads the group list without a dialog, so showBiologyGroupDialog can build its grid
        // later without waiting.
        reqGroupList(false);

    }


    private void init() {
        iv_takePhoto.setOnClickListener(noDoubleClickListener);
        iv_close.setOnClickListener(noDoubleClickListener);
        tv_picture.setOnClickListener(noDoubleClickListener);
        tv_picture_mode.setOnClickListener(noDoubleClickListener);
    }


    /**
     * Manual crop; a successful crop goes on to compression, and a failed crop returns the screen
     * to its capture state.
     */
    private void cropImage(String path) {
        mCropUtils.cropImage(path, new CropNewUtils.CropListener() {
            @Override
            public void cropSucc(String cropImagePath) {
                compressPic(cropImagePath);
            }

            @Override
            public void cropFail() {
                setSelectPicture(false);
            }
        });
    }

    /**
     * On success the compressed file replaces the preview, now fit-centred, and becomes pathUp.
     * Camera shots then fetch the device location before uploading; album picks already hold the
     * file's location and upload straight away. Compression failure shows the unrecognised-photo
     * dialog.
     */
    private void compressPic(String path) {
        CompressUtils.compressFile(ProjectRecordImgInditifyActivity.this, new File(path), new CompressUtils.CompressListener() {
            @Override
            public void onSuccess(File imageFile) {
                iv_photo.setScaleType(ImageView.ScaleType.FIT_CENTER);
                GlideImageLoadUtils.loadNativeImage(iv_photo, imageFile, -1);
                pathUp=imageFile.getAbsolutePath();
                if(mType==0) {
                    getCurrentLoc();
                }else if(mType==1){
                    updata();
                }
            }

            @Override
            public void onFail() {
                uploadImgFail("");
            }
        });
    }

    /**
     * 设置选中的图片
     *
     * @param selectType 0拍照，1相册
     * @param picturePath 图片地址
     */
    private void setSelectImage(int selectType, String picturePath) {
        mType = selectType;
        mSelectPath = picturePath;
        showPhoto(new File(picturePath));
        // A camera shot needs a group before cropping. If the group auto-crops, the capture was
        // already taken with auto-crop on, so the photo goes straight to compression.
        if (mType == 0) {
            if (mBiologyGroup == null) {
                showBiologyGroupDialog();
            } else {
                if (mBiologyGroup.isAutoCrop()) {
                    compressPic(picturePath);
                } else {
                    cropImage(picturePath);
                }
            }
        }else if(mType==1){
            // The location is read from the original picked file before any crop. Without a group,
            // the list is requested with show=true, and the dialog's onSelect continues the crop.
            getImageLoc(picturePath);
            if (mBiologyGroup == null) {
                reqGroupList(true);
            } else {
                cropImage(picturePath);
            }
        }
    }

    /**
     * The preview uses centre-crop, and pathUp points at the original file so an upload has a path
     * even before compression.
     */
    private void showPhoto(File localFile) {
        iv_photo.setScaleType(ImageView.ScaleType.CENTER_CROP);
        GlideImageLoadUtils.loadNativeImage(iv_photo, localFile, -1);
        pathUp = localFile.getAbsolutePath();
        setSelectPicture(true);
    }

    /**
     * show=false returns the screen to capture mode and also clears the capture lock, pathUp,
     * mType and lat/lng. It leaves mBiologyGroup, imgLat and imgLng as they are.
     */
    private void setSelectPicture(boolean show) {
        if (show) {
            iv_photo.setVisibility(View.VISIBLE);
            tv_picture.setVisibility(View.GONE);
            iv_takePhoto.setVisibility(View.GONE);
            tv_text.setVisibility(View.INVISIBLE);
        } else {
            mCapturingPicture = false;
            pathUp = "";
            mType = -1;
            iv_photo.setVisibility(View.GONE);
            tv_picture.setVisibility(View.VISIBLE);
            iv_takePhoto.setVisibility(View.VISIBLE);
            tv_text.setVisibility(View.VISIBLE);
            lat = "";
            lng = "";
        }
    }


    private void showBiologyGroupDialog() {
        // The dialog is built once and reused, so it keeps the group list it was first built with.
        if(mGroupDialog!=null){
            mGroupDialog.show();
            return;
        }
        // With no list yet, the list is requested with show=true, and groupsSucc calls back here
        // once the data arrives.
        if (groupList == null) {
            reqGroupList(true);
            return;
        }

        mGroupDialog = DialogUtils.getInstance(this).setCanDismiss(false).showCenterGridDialog(groupList, new DialogGirdListener<GroupsResult>() {
            @Override
            public void onSelect(GroupsResult data, int position) {
                {
                    mBiologyGroup = data;
                    tv_picture_mode.setText(mBiologyGroup.getName_c());
                    // Choosing a group with no photo selected only updates the mode label.
                    if (mType == -1) {
                        return;
                    }
                    if (mType == 0) {
                        if (mBiologyGroup.isAutoCrop()) {
                            // Camera shots in an auto-crop group are cropped by CameraUtils
                            // instead of the crop screen.
                            mCameraUtils.autoCropImage(mSelectPath, new CropNewUtils.CropListener() {
                                @Override
                                public void cropSucc(String cropImagePath) {
                                    compressPic(cropImagePath);
                                }

                                @Override
                                public void cropFail() {

                                }
                            });
                        } else {
                            cropImage(mSelectPath);
                        }
                    } else if (mType == 1) {
                        // Album picks always go through manual crop, whatever the group's
                        // auto-crop flag.
                        cropImage(mSelectPath);
                    }
                }
            }

            @Override
            public void onClose() {
                setSelectPicture(false);
            }
        });

    }

    private void reqGroupList(boolean showDialog) {
        mAppraisalPresenter.getGroups(showDialog);
    }

    /**
     * 拍照
     */
    private void capturePhoto() {
        // Blocks repeat captures until setSelectPicture(false) clears the flag, which happens on
        // reset, back, or a successful identification.
        if (mCapturingPicture) {
            return;
        }
        mCapturingPicture = true;
        // Without a chosen group the capture is taken without auto-crop.
        if (mBiologyGroup != null) {
            mCameraUtils.capturePhoto(mBiologyGroup.isAutoCrop());
        } else {
            mCameraUtils.capturePhoto(false);
        }
    }

    /**
     * One listener serves all four clickable views, dispatching on view id.
     */
    NoDoubleClickListener noDoubleClickListener = new NoDoubleClickListener() {
        @Override
        public void onNoDoubleClick(View v) {
            switch (v.getId()) {
                case R.id.iv_picture:
                    capturePhoto();
                    break;
                case R.id.tv_picture_mode:
                    reqGroupList(true);
                    break;
                case R.id.tv_picture:
                    mSelectUtils.openAlbum(1);
                    break;
                case R.id.iv_close:
                    onBackPressed();
                    break;
            }
        }
    };


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Crop results (request 200) and 1002 are passed on whatever the result code. Any other
        // request goes on only with RESULT_OK, and 1002 starts getting the device location again.
        if (!(requestCode == CropNewUtils.CROP_IMAGE_CODE || requestCode == 1002 || resultCode == RESULT_OK)) {
            return;
        }
        switch (requestCode) {
            case CropNewUtils.CROP_IMAGE_CODE:
                mCropUtils.handleCropResult(data);
                break;
            case 1002:
                getCurrentLoc();
                break;
        }
    }

    //获取图片的经纬度
    private void getImageLoc(String filePath) {
        // Converts the file's coordinates to strings for the identification request.
        LatLng latLng = FileUtils.getFileLoc(this, filePath, 360, 360);
        imgLat = latLng.latitude + "";
        imgLng = latLng.longitude + "";
    }

    /**
     * Does nothing when no processed file path is set.
     */
    private void updata() {
        if (!TextUtils.isEmpty(pathUp)) {
            upLoad();
        }
    }

    private void upLoad() {
        // Posts to the UI thread because it is reached from compression and location callbacks and
        // it touches loading views and presenters.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Without a group, the upload waits: the list is requested with the dialog, and
                // choosing a group re-runs the crop flow.
                if (mBiologyGroup == null) {
                    hideLoading();
                    reqGroupList(true);
                } else {
                    if (TextUtils.isEmpty(pathUp)) {
                        return;
                    }
                    imagePath = pathUp;
                    // Group "11" and the local "-1" entry (added in groupsSucc) upload the
                    // original mSelectPath through the record presenter; every other group uploads
                    // the processed file for identification.
                    if ("11".equals(mBiologyGroup.getId()) || "-1".equals(mBiologyGroup.getId())) {
                        mProjectRecordAddImgPresenter.uploadIndentifyImg(mSelectPath,mBiologyGroup.getId());
                    } else {
                        mUploadImgPresenter.uploadIndentifyImg(imagePath);
                    }
                }
            }
        });
    }

    private void getCurrentLoc() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showLoading();
                // On success the location is also stored in the shared Constant.location before
                // the upload continues.
                PoiUtils.toLocation(ProjectRecordImgInditifyActivity.this, new LocationUtils.OnLocationListener() {

                    @Override
                    public void onLocationSuccess(AMapLocation amapLocation) {
                        hideLoading();
                        Constant.location = amapLocation;
                        imgLat = Constant.location.getLatitude() + "";
                        imgLng = Constant.location.getLongitude() + "";
                        upLoad();
                    }

                    @Override
                    public void onLocationFail(int errorCode, String localizedMessage) {
                        hideLoading();
                        AlertDialog.Builder alertDialog = new AlertDialog.Builder(ProjectRecordImgInditifyActivity.this);
                        // The failure dialog cannot be cancelled, and its only button retries the
                        // location request, so the flow stays here until a location arrives.
                        alertDialog.setMessage("定位失败，请重试。").setTitle("提示").setCancelable(false).setPositiveButton("是", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                getCurrentLoc();
                            }
                        }).show();
                    }
                });
            }

        });
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_go_camera;
    }


    @Override
    public void onBackPressed() {
        // While a preview is shown, back discards the selection instead of leaving the screen.
        if (iv_photo.getVisibility() == View.VISIBLE) {
            setSelectPicture(false);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void uploadImgSucc(AutoIndentifyResp autoIndentifyEntity) {
        hideLoading();
        // A response without a media id counts as unrecognised; the group is cleared and the mode
        // label reset, so the next photo asks for a group again.
        if (TextUtils.isEmpty(autoIndentifyEntity.getMediaid())) {
            //无法识别该照片，请重新选择或拍照！
            uploadImgFail("");
            mBiologyGroup = null;
            tv_picture_mode.setText("选择类群");
        } else {
            setSelectPicture(false);
            // imgPath holds the server path set in uploadSucc and is passed on with the chosen
            // group.
            ProjectRecordImgResultActivity.startIndentifyResultActivity(this, autoIndentifyEntity, imgPath, mProjectId, mBiologyGroup);
            mBiologyGroup = null;
            finish();
        }
    }

    @Override
    public void uploadImgFail(String msg) {
        hideLoading();
        // Clearing the group makes the next photo go through the group dialog; the OK button
        // returns to capture mode.
        mBiologyGroup = null;
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(ProjectRecordImgInditifyActivity.this);
        alertDialog.setMessage("无法识别该照片，请重新选择或拍照！").setTitle("提示").setCancelable(false).setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                setSelectPicture(false);
            }
        }).show();
    }

    @Override
    public void groupsSucc(ArrayList<GroupsResult> data, boolean show) {
        this.groupList = data;
        // A local entry with id "-1" and a built-in icon is appended to whatever list the
        // presenter returns, on every call.
        GroupsResult groupsResult = new GroupsResult();
        groupsResult.setName_c("我知道");
        groupsResult.setId("-1");
        groupsResult.setDefaultSrc(R.mipmap.icon_group_konw);
        groupList.add(groupsResult);
        if (show) {
            showBiologyGroupDialog();
        }
    }

    @Override
    public void uploadSucc(UploadImgEntity resp) {
        // Relies on mBiologyGroup still being set from the upload step.
        if ("11".equals(mBiologyGroup.getId()) || "-1".equals(mBiologyGroup.getId())) {
            UploadRecordFileEntity fileEntity = new UploadRecordFileEntity();
            fileEntity.setMediaid(resp.getPhotoid());
            fileEntity.setType("1");
            fileEntity.setPhoto_abspath(imagePath);
            ProjectRecordAddActivity.startAddProjectRecordImg(ProjectRecordImgInditifyActivity.this, mProjectId, fileEntity, null);
            finish();
        } else {
            // For other groups the uploaded picture is sent with the group id and coordinates;
            // projectid is added only when the screen was opened for a project. The identification
            // result arrives in uploadImgSucc.
            HashMap<String, Object> map = new HashMap<>();
            if (!TextUtils.isEmpty(mProjectId)) {
                map.put("projectid", mProjectId);
            }
            map.put("groupsid", mBiologyGroup.getId());
            map.put("lat", imgLat);
            map.put("lng", imgLng);
            map.put("pic", resp);
            imgPath = resp.getPhoto_abspath();
            mAppraisalPresenter.uploadImg(map);
        }
    }

    @Override
    public void uploadSucc(ArrayList<UploadImgEntity> resp) {

    }

    @Override
    public void uploadFail() {
        // Only the loading view is hidden; the preview and selection stay.
        hideLoading();
    }

    @Override
    public void uploadIllegaFail() {
        hideLoading();
        // This failure also returns the screen to capture mode.
        setSelectPicture(false);
    }

    @Override
    public void uploadRecordSucc(ArrayList<UploadImgEntity> data) {

    }

    @Override
    public void uploadRecordSucc(UploadImgEntity data, String type) {
        // The record screen gets the server media id and path; both type branches open it the same
        // way, then this screen finishes.
        UploadRecordFileEntity fileEntity = new UploadRecordFileEntity();
        fileEntity.setMediaid(data.getMediaid());
        fileEntity.setType("1");
        fileEntity.setPhoto_abspath(data.getPhoto_abspath());
        if ("11".equals(type)) {
            ProjectRecordAddActivity.startAddProjectRecordImg(ProjectRecordImgInditifyActivity.this, mProjectId, fileEntity, null);
        } else {
            ProjectRecordAddActivity.startAddProjectRecordImg(ProjectRecordImgInditifyActivity.this, mProjectId, fileEntity, null);
        }
        finish();
    }

    @Override
    public void delRecordImgSuc(int type) {

    }

}
