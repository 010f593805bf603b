/*
 * Captures a photo with the embedded camera view, or takes one picked from the gallery, and sends
 * it to a crop screen. It then uploads the cropped file with a group id and coordinates through
 * AppraisalPresenter and finally starts ConfirmResultActivity. The flow runs from capture or pick
 * to onActivityResult, then camerNext to get a location, then upLoad. When no group has been
 * chosen, upLoad detours through the group list dialog, and the selection re-enters upLoad.
 * pathUp, groupsid, mType and both coordinate pairs are state shared across these steps, and
 * setSelectPicture(false) clears the path and device coordinates so the next tap starts over.
 */
package com.pelledor.mvpframe.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.amap.api.location.AMapLocation;
import com.dhq.imagecompress.c;
import com.otaliastudios.cameraview.Audio;
import com.otaliastudios.cameraview.CameraView;
import com.otaliastudios.cameraview.d;
import com.otaliastudios.cameraview.f;
import com.otaliastudios.cameraview.v;
import com.pelledor.mvpframe.R;
import com.pelledor.mvpframe.activity.base.BaseActivity;
import com.pelledor.mvpframe.bean.AutoIndentifyResp;
import com.pelledor.mvpframe.bean.GroupsResult;
import com.pelledor.mvpframe.core.view.AppraisalView;
import com.pelledor.mvpframe.listener.NoDoubleClickListener;
import com.pelledor.mvpframe.manager.Constant;
import com.pelledor.mvpframe.presenter.AppraisalPresenter;
import com.pelledor.mvpframe.util.CompressUtils;
import com.pelledor.mvpframe.util.CropUtils;
import com.pelledor.mvpframe.util.Utils;
import com.pelledor.mvpframe.util.dialog.DialogUtils;
import com.pelledor.mvpframe.util.map.LocationUtils;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 拍照的Activity
 */
public class GoCameraActivity extends BaseActivity implements AppraisalView {
    @BindView(R.id.camera)
    CameraView camera;
    @BindView(R.id.iv_picture)
    ImageView iv_picture;
    @BindView(R.id.iv_photo)
    ImageView iv_photo;
    @BindView(R.id.iv_close)
    ImageView iv_close;
    @BindView(R.id.iv_animal)
    ImageView iv_animal;
    @BindView(R.id.tv_picture)
    TextView tv_picture;
    @BindView(R.id.tv_text)
    TextView tv_text;
    /**
     * Request code for the gallery pick; onActivityResult routes results with this code to the
     * crop step.
     */
    private final int CHOOSE_PHOTO = 1001;
    private static final int REQUEST_CAMERA_PERMISSION = 1;
    /**
     * Set when a capture starts and cleared in onPicture, so repeated shutter taps are ignored
     * until the camera listener delivers the image bytes.
     */
    private boolean mCapturingPicture;
    private v mCaptureNativeSize;
    private AppraisalPresenter mAppraisalPresenter;
    /**
     * "0" means no group has been chosen yet; upLoad then shows the group selection instead of
     * uploading, and the chosen id replaces it from then on.
     */
    private String groupsid = "0";
    /**
     * File to upload: first the compressed capture, then the cropped result; set to empty by
     * setSelectPicture(false), which updata and upLoad treat as nothing to send.
     */
    private String pathUp;
    /**
     * Backing list for the group dialog; groupsSucc appends to it, and the dialog's selected
     * position indexes into it.
     */
    private List<GroupsResult> list = new ArrayList<>();
    /**
     * 0 for a camera capture, 1 for a gallery pick; upLoad uses it to choose between device
     * coordinates and the coordinates read from the picture.
     */
    private int mType = 0;
    /**
     * Coordinates read from the picked image by getImageLoc, or "360" when none could be read.
     */
    private String imgLat;
    private String imgLng;
    /**
     * Device coordinates filled by camerNext from the cached or freshly obtained location.
     */
    private String lat;
    private String lng;
    private ArrayList<GroupsResult> groupList;
    /**
     * Copy of pathUp taken just before upload, because uploadImgSucc clears pathUp before it
     * starts the result screen.
     */
    private String imagePath;

    @Override
    protected int getLayout() {
        return R.layout.activity_go_camera;
    }

    @Override
    protected void initializeData() {
        getHeaderUtil().setHeaderHint();
        init();
        mAppraisalPresenter = new AppraisalPresenter(this);
    }

    /**
     * Turns off audio and sounds on the camera view and ties it to this activity's lifecycle; the
     * listener forwards the delivered bytes to onPicture.
     */
    private void init() {
        camera.setAudio(Audio.OFF);
        camera.setPlaySounds(false);
        camera.setSoundEffectsEnabled(false);
        camera.setLifecycleOwner(this);
        camera.a(new d() {
            @Override
            public void onCameraOpened(f options) {

            }

            @Override
            public void onPictureTaken(byte[] imgData) {
                onPicture(imgData);
            }

            @Override
            public void onVideoTaken(File video) {
                super.onVideoTaken(video);
            }

        });
        iv_picture.setOnClickListener(noDoubleClickListener);
        iv_close.setOnClickListener(noDoubleClickListener);
        tv_picture.setOnClickListener(noDoubleClickListener);
    }

    /**
     * While a preview is showing, both picture buttons act as a reset; otherwise they act as
     * shutter or gallery. The visibility of iv_photo is the only state they check.
     */
    NoDoubleClickListener noDoubleClickListener = new NoDoubleClickListener() {
        @Override
        public void onNoDoubleClick(View view) {
            switch (view.getId()) {
                case R.id.iv_close://关闭
                    finish();
                    break;
                case R.id.tv_picture://相册
                    if (iv_photo.getVisibility() == View.VISIBLE) {
                        //重新拍照
                        setSelectPicture(false);
                    } else {
                        //open相册
                        openAlbum();
                    }
                    break;

                case R.id.iv_picture://拍照
                    if (iv_photo.getVisibility() == View.VISIBLE) {
                        //重新拍照
                        setSelectPicture(false);
                    } else {
                        //拍照
                        capturePhoto();
                    }
                    break;
            }
        }
    };

    private void onPicture(byte[] imgData) {
        // Falls back to the current picture size when the bytes arrive without capturePhoto having
        // recorded one.
        if (mCaptureNativeSize == null) mCaptureNativeSize = camera.getPictureSize();
        // The flag is cleared before processing, so a new capture can start whatever happens in
        // takenPicture.
        mCapturingPicture = false;
        takenPicture(imgData);
        mCaptureNativeSize = null;
    }

    private void capturePhoto() {
        if (mCapturingPicture) return;
        mCapturingPicture = true;
        mCaptureNativeSize = camera.getPictureSize();
        camera.e();
    }

    /**
     * Marks the source as a camera capture, compresses the raw bytes into a file with
     * CompressUtils and opens the crop screen on it; pathUp points at the compressed file until
     * the crop result replaces it.
     */
    private void takenPicture(byte[] bytes) {
        mType = 0;
        File file = CompressUtils.compressFile(this, bytes);
        pathUp = file.getPath();
        CropUtils.startCropActivity(this, Uri.fromFile(file));
    }

    /**
     * 打开相册
     */
    private void openAlbum() {
        Intent intent = new Intent("android.intent.action.PICK", MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, CHOOSE_PHOTO);
    }

    /**
     * Groups are requested only while the cache is empty: a non-empty groupList goes straight to
     * the dialog, otherwise getGroups is called and its answer arrives in groupsSucc.
     */
    private void reqGroupList() {
        if (groupList == null || groupList.size() == 0) {
            mAppraisalPresenter.getGroups();
        } else {
            showSingleAlertDialog();
        }
    }

    /**
     * true shows the cropped preview and hides the hint text; false clears the path and device
     * coordinates, restores the hint and calls onResume directly.
     */
    private void setSelectPicture(boolean state) {
        if (state) {
            camera.setAudio(Audio.OFF);
            iv_photo.setVisibility(View.VISIBLE);
            tv_text.setVisibility(View.GONE);
        } else {
            pathUp = "";
            iv_photo.setVisibility(View.GONE);
            tv_text.setVisibility(View.VISIBLE);
            lat = "";
            lng = "";
            onResume();
        }
    }

    /**
     * Only RESULT_OK is handled, and 1002, as the location settings screen never reports
     * RESULT_OK. A cancelled pick or crop leaves the state unchanged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Together with the RESULT_OK case below, request 1002 continues to camerNext whatever
        // result code comes back.
        if (requestCode == 1002 && resultCode != RESULT_OK) {
            camerNext();
            return;
        }
        switch (resultCode) {
            case RESULT_OK:
                switch (requestCode) {
                    // Branch for a finished crop: the preview shows the cropped image and its path
                    // replaces the pre-crop path, so the cropped file is the one uploaded.
                    case 69://裁剪完成之后
                        Uri resultUri = com.yalantis.ucrop.a_2.a(data);
                        iv_photo.setImageURI(resultUri);
                        pathUp = resultUri.getPath();
                        setSelectPicture(true);
                        camerNext();
                        break;
                    case CHOOSE_PHOTO:
                        // A null intent leaves everything unchanged. The coordinates are read from
                        // the original gallery URI, not the cropped copy, right after the crop
                        // screen is launched.
                        if (data != null) {
                            mType = 1;
                            Uri uri = data.getData();
                            CropUtils.startCropActivity(this, uri);
                            getImageLoc(uri);
                        }
                        break;
                    case 1002:
                        camerNext();
                        break;
                }
                break;
            default:
                break;
        }
    }

    /**
     * Gets device coordinates before uploading. A location cached in Constant.location is used at
     * once; otherwise a lookup runs, and a successful result is cached so later calls skip it. On
     * failure a non-cancelable dialog appears whose only button calls camerNext again, so the flow
     * retries until a location arrives.
     */
    private void camerNext() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showLoading();
                if (Constant.location != null) {
                    lat = Constant.location.getLatitude() + "";
                    lng = Constant.location.getLongitude() + "";
                    //upLoad
                    upLoad();
                } else {
                    Utils.toLocation(GoCameraActivity.this, new LocationUtils.OnLocationListener() {
                        @Override
                        public void onLocationFail(int errCode, String errInfo) {
                            hideLoading();
                            new AlertDialog.Builder(GoCameraActivity.this).setMessage("定位失败，请重试。")
                                    .setTitle("提示").setCancelable(false)
                                    .setPositiveButton("是",
                                            new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    camerNext();
                                                }
                                            })
                                    .show();
                        }

                        @Override
                        public void onLocationSuccess(AMapLocation aMapLocation) {
                            hideLoading();
                            Constant.location = aMapLocation;
                            lat = Constant.location.getLatitude() + "";
                            lng = Constant.location.getLongitude() + "";
                            //upLoad
                            upLoad();
                        }
                    });
                }
            }
        });
    }


    /**
     * 未选组织时先选择组织，否则上传图片及经纬度
     */
    private void upLoad() {
        // With no group chosen, the loading indicator is hidden and the group list is shown;
        // picking a group calls updata, which re-enters here. An empty pathUp returns without
        // uploading.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if ("0".equals(groupsid)) {
                    hideLoading();
                    reqGroupList();
                } else {
                    if (TextUtils.isEmpty(pathUp)) return;
                    File file = new File(pathUp);
                    HashMap<String, String> params = new HashMap<>();
                    params.put("groupsid", groupsid);
                    // Camera captures send the device location; gallery picks send the image's own
                    // coordinates, which are "360" when it had none.
                    if (mType == 0) {//拍照
                        params.put("lat", lat);
                        params.put("lng", lng);
                    } else if (mType == 1) {
                        params.put("lat", imgLat);
                        params.put("lng", imgLng);
                    }
                    imagePath = pathUp;
                    mAppraisalPresenter.uploadImg(file, params);
                }
            }
        });
    }

    @Override
    public void groupsSucc(ArrayList<GroupsResult> data) {
        // groupList caches the fetched groups so reqGroupList skips the request next time; list
        // keeps them for the dialog.
        groupList = data;
        list.addAll(data);
        showSingleAlertDialog();
    }

    /**
     * Looks up the GPS latitude, longitude and reference tags by name and converts each pair with
     * convertRationalLatLonToFloat. Any exception leaves the unconverted values at 0. If either
     * value is 0, both fields become "360", so a coordinate of exactly 0 also counts as missing.
     */
    private void getImageLoc(Uri uri) {
        float ninetyEight = 0;
        float eightyOne = 0;

        try {
            String path = c.a(this, uri);
            android.support.a.a_2 e = new android.support.a.a_2(path);
            String LATITUDE = e.a("GPSLatitude");
            String LONGITUDE = e.a("GPSLongitude");
            String LATITUDE_REF = e.a("GPSLatitudeRef");
            String LONGITUDE_REF = e.a("GPSLongitudeRef");
            ninetyEight = convertRationalLatLonToFloat(LATITUDE, LATITUDE_REF);
            eightyOne = convertRationalLatLonToFloat(LONGITUDE, LONGITUDE_REF);

        } catch (Exception e) {
            e.printStackTrace();
        }
        if (ninetyEight != 0 && eightyOne != 0) {
            imgLat = ninetyEight + "";
            imgLng = eightyOne + "";
        } else {
            imgLat = "360";
            imgLng = "360";
        }
    }

    /**
     * Parses three comma-separated rationals as degrees, minutes and seconds and folds them into
     * decimal degrees, negated for ref S or W. For example, "30/1,15/1,3600/100" with ref "S"
     * gives 30 + 15/60 + 36/3600 = 30.26, returned as -30.26. An empty string returns 0; fewer
     * than three parts or a non-numeric piece throws, and getImageLoc catches it.
     */
    private float convertRationalLatLonToFloat(String rationalString, String ref) {
        if (android.text.TextUtils.isEmpty(rationalString)) {
            return 0;
        }
        String[] parts = rationalString.split(",");

        String[] pair;
        pair = parts[0].split("/");
        double degrees = Double.parseDouble((pair[0]).trim()) / Double.parseDouble((pair[1]).trim());

        pair = parts[1].split("/");
        double minutes = Double.parseDouble((pair[0]).trim()) / Double.parseDouble((pair[1]).trim());

        pair = parts[2].split("/");
        double seconds = Double.parseDouble((pair[0]).trim()) / Double.parseDouble((pair[1]).trim());

        double result = degrees + (minutes / 60) + (seconds / 3600);
        if ((ref.equals("S") || ref.equals("W"))) {
            return (float) -result;
        }
        return (float) result;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Exactly one permission and one result are expected for this code; anything else throws,
        // and a denial closes the activity.
        if (requestCode == REQUEST_CAMERA_PERMISSION) {
            if (permissions.length != 1 || grantResults.length != 1) {
                throw new RuntimeException("Error on requesting camera permission.");
            }
            if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                finish();
            }
        }
    }

    /**
     * Chooses the unit from the base-1024 logarithm, truncated. For 1536, log10(1536)/log10(1024)
     * ≈ 1.06 gives group 1, and 1536/1024 formats as "1.5 KB". Sizes of 0 or less return "0"
     * before any logarithm is taken.
     */
    public String getReadableFileSize(long size) {
        if (size <= 0) {
            return "0";
        }
        final String[] units = new String[]{"B", "KB", "MB", "GB", "TB"};
        int digitGroups = (int) (Math.log10(size) / Math.log10(1024));
        return new DecimalFormat("#,##0.#").format(size / Math.pow(1024, digitGroups)) + " " + units[digitGroups];
    }

    /**
     * The dialog shows the shared list; the chosen position picks the group id, and updata then
     * retries the upload with it.
     */
    public void showSingleAlertDialog() {
        DialogUtils.getInstance(this).setDatas(list).setCanDismiss(false).showListDialog(list, new com.lxj.xpopup.b.f() {
            @Override
            public void onSelect(int position, String text) {
                groupsid = list.get(position).getId();
                updata();
            }
        });
    }

    /**
     * "是" repeats the upload with the same file and group through updata; "否" closes the activity.
     * The dialog cannot be cancelled any other way.
     */
    @Override
    public void uploadImgFail(String data) {
        new AlertDialog.Builder(this).setMessage(data + "，是否请重试？")
                .setTitle("提示").setCancelable(false)
                .setPositiveButton("是",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                updata();
                            }
                        }).setNegativeButton("否",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        finish();
                    }
                }).show();
    }

    /**
     * Uploads only while a picture path is still held, so a retry after a reset does nothing.
     */
    private void updata() {
        if (!TextUtils.isEmpty(pathUp)) {
            upLoad();
        }
    }


    @Override
    public void uploadImgSucc(AutoIndentifyResp data) {
        setSelectPicture(false);
        ConfirmResultActivity.startIndentifyResultActivity(this, data, imagePath);
        finish();
    }
}
