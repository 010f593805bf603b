/*
 * Lets the user take a photo with the camera or pick one from the album, choose a biology group
 * for it, and upload it for automatic identification. Both sources enter setSelectImage, which
 * records mType and either asks for a group or goes on to cropping, then compressPic. After
 * compression, camera photos get the device location and album photos use the location read from
 * the file. upLoad then sends the image through UploadImgPresenter, uploadSucc posts it with the
 * group and coordinates through AppraisalPresenter, and uploadImgSucc finishes or opens
 * ConfirmResultActivity. setSelectPicture(false) resets the shared state between attempts.
 */
package com.pelledor.mvpframe.ui.camera;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.model.LatLng;
import com.galsalix.common.base.BaseActivity;
import com.galsalix.common.bean.GroupsResult;
import com.galsalix.common.bean.UploadImgEntity;
import com.galsalix.common.dialog.DialogUtils;
import com.galsalix.common.dialog.listener.DialogGirdListener;
import com.galsalix.common.dialog.listener.DialogOnlyComfirmListener;
import com.galsalix.common.listener.NoDoubleClickListener;
import com.galsalix.common.util.CompressUtils;
import com.galsalix.common.util.GlideImageLoadUtils;
import com.galsalix.common.util.PicSelectUtils;
import com.lxj.xpopup.core.BasePopupView;
import com.otaliastudios.cameraview.CameraView;
import com.pelledor.mvpframe.R;
import com.pelledor.mvpframe.bean.AutoIndentifyResp;
import com.pelledor.mvpframe.bean.event.AppraiseRefreshEvent;
import com.pelledor.mvpframe.core.view.AppraisalView;
import com.pelledor.mvpframe.core.view.IllegalImgView;
import com.pelledor.mvpframe.core.view.UploadImgView;
import com.pelledor.mvpframe.presenter.AppraisalPresenter;
import com.pelledor.mvpframe.presenter.UploadImgPresenter;
import com.mirevio.project.util.FileUtils;
import com.pelledor.mvpframe.util.Utils;
import com.mirevio.maplibrary.LocationUtils;
import com.mirevio.project.util.PoiUtils;
import com.mirevio.reslibrary.Constant;
import com.mirevio.reslibrary.util.CameraUtils;
import com.mirevio.reslibrary.util.CropNewUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class GoCameraActivity extends BaseActivity implements AppraisalView, UploadImgView,
  IllegalImgView {
  @BindView(R.id.camera)
  CameraView camera;
  @BindView(R.id.iv_picture)
  ImageView iv_takePhoto;
  @BindView(R.id.iv_photo)
  ImageView iv_photo;
  @BindView(R.id.iv_close)
  ImageView iv_close;
  @BindView(R.id.iv_animal)
  ImageView iv_animal;
  @BindView(R.id.tv_picture)
  TextView tv_picture;
  @BindView(R.id.tv_picture_mode)
  TextView tv_picture_mode;
  @BindView(R.id.tv_text)
  TextView tv_text;
  private BasePopupView mGroupDialog;
  private CropNewUtils mCropUtils;
  private PicSelectUtils mSelectUtils;
  private GroupsResult mBiologyGroup;
  private ArrayList<GroupsResult> groupList;
  private AppraisalPresenter mAppraisalPresenter;
  private UploadImgPresenter mUploadImgPresenter;
  private CameraUtils mCameraUtils;
  /**
   * -1 when no picture is pending, 0 for a camera shot, 1 for an album pick; compressPic and
   * uploadSucc branch on it to choose the next step and the coordinates.
   */
  private int mType = -1;
  /**
   * pathUp holds the file to upload: first the raw pick set by showPhoto, then the compressed
   * file; imgLat and imgLng come from the picked file, lat and lng from the device location.
   */
  private String mSelectPath, lat, lng, imgLat, imgLng, pathUp, imagePath, mProjectId;
  /**
   * Set by capturePhoto to block repeated captures; only setSelectPicture(false) clears it.
   */
  private boolean mCapturingPicture;

  /**
   * Starts with no project id, so uploadSucc sends no projectid parameter.
   */
  public static void startIndentify(Context context) {
    Intent intent = new Intent(context, GoCameraActivity.class);
    context.startActivity(intent);
  }

  /**
   * The id is read back in initializeData under the same projectId key.
   */
  public static void startProjectIndentify(Context context, String projectId) {
    Intent intent = new Intent(context, GoCameraActivity.class);
    intent.putExtra("projectId", projectId);
    context.startActivity(intent);
  }

  @Override
  protected void initializeData() {
    getHeaderUtil().setHeaderHint();
    // Null when the screen was opened through startIndentify.
    mProjectId = getIntent().getStringExtra("projectId");
    init();
    // Camera results enter the shared flow as type 0 with the saved file path.
    mCameraUtils = new CameraUtils(this, camera, new CameraUtils.CameraCallback() {
      @Override
      public void result(String path) {
        setSelectImage(0, path);
      }

      @Override
      public void message(String message) {

      }

      @Override
      public void autoCropBefore(Bitmap bitmap) {

      }
    });
    // Only the first picked item is used, as type 1.
    mSelectUtils = new PicSelectUtils(this, (list, isFinish) -> {
      setSelectImage(1, list.get(0));
    });
    mCropUtils = new CropNewUtils(this);
    mAppraisalPresenter = new AppraisalPresenter(this);
    mUploadImgPresenter = new UploadImgPresenter(this);
    Utils.clearCachImg();
    // Fetches the group list now, passing false so the group dialog is not requested yet.
    reqGroupList(false);
  }

  private void init() {
    iv_takePhoto.setOnClickListener(noDoubleClickListener);
    iv_close.setOnClickListener(noDoubleClickListener);
    tv_picture.setOnClickListener(noDoubleClickListener);
    tv_picture_mode.setOnClickListener(noDoubleClickListener);
  }

  /**
   * When the crop succeeds, the cropped file goes on to compression; a failed crop leaves the
   * preview as it is.
   */
  private void cropImage(String path) {
    mCropUtils.cropImage(path, new CropNewUtils.CropListener() {
      @Override
      public void cropSucc(String path) {
        compressPic(path);
      }

      @Override
      public void cropFail() {
      }
    });
  }

  /**
   * On success the compressed file replaces pathUp and the preview switches to FIT_CENTER; camera
   * shots then look up the device location, while album picks upload at once. A failed compression
   * goes to uploadImgFail, whose dialog resets the screen.
   */
  private void compressPic(String path) {
    CompressUtils.compressFile(this, new File(path), new CompressUtils.CompressListener() {
      @Override
      public void onSuccess(File file1) {
        iv_photo.setScaleType(ImageView.ScaleType.FIT_CENTER);
        GlideImageLoadUtils.loadNativeImage(iv_photo, file1, -1);
        pathUp = file1.getAbsolutePath();
        if (mType == 0) {
          getCurrentLoc();
        } else if (mType == 1) {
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
   * Entry point for both photo sources. Example: an album pick with no group chosen reads the
   * file's location, then requests the group list with the dialog shown; once a group is picked,
   * onSelect crops mSelectPath.
   */
  private void setSelectImage(int type, String path) {
    this.mType = type;
    this.mSelectPath = path;
    showPhoto(new File(path));
    if (mType == 0) {
      if (mBiologyGroup == null) {
        showBiologyGroupDialog();
      } else {
        // Groups with auto crop skip the manual crop, since capturePhoto already asked the camera
        // to auto crop for them.
        if (mBiologyGroup.isAutoCrop()) {
          compressPic(path);
        } else {
          cropImage(path);
        }
      }
    } else if (mType == 1) {
      // Read before any crop or compression, so the coordinates come from the original file.
      getImageLoc(path);
      if (mBiologyGroup == null) {
        reqGroupList(true);
      } else {
        cropImage(path);
      }
    }
  }

  /**
   * Shows the uncompressed file at once, filling the view, and hides the capture controls.
   */
  private void showPhoto(File file) {
    iv_photo.setScaleType(ImageView.ScaleType.CENTER_CROP);
    GlideImageLoadUtils.loadNativeImage(iv_photo, file, -1);
    pathUp = file.getAbsolutePath();
    setSelectPicture(true);
  }

  /**
   * Passing false undoes a whole attempt: it clears the preview, the pending path and type, the
   * device coordinates and the capture lock. imgLat and imgLng are only sent for type 1, which
   * sets them again.
   */
  private void setSelectPicture(boolean select) {
    if (select) {
      iv_photo.setVisibility(View.VISIBLE);
      tv_picture.setVisibility(View.GONE);
      iv_takePhoto.setVisibility(View.GONE);
      tv_text.setVisibility(View.INVISIBLE);
    } else {
      mCapturingPicture = false;
      pathUp = "";
      mType = -1;
      iv_photo.setImageBitmap(null);
      iv_photo.setVisibility(View.GONE);
      tv_picture.setVisibility(View.VISIBLE);
      iv_takePhoto.setVisibility(View.VISIBLE);
      tv_text.setVisibility(View.VISIBLE);
      lat = "";
      lng = "";
    }
  }

  /**
   * 显示选择生物种类dialog
   */
  private void showBiologyGroupDialog() {
    // Reuses the existing dialog; groupsSucc drops it when it was built before the list arrived.
    if (mGroupDialog != null) {
      mGroupDialog.show();
      return;
    }
    mGroupDialog = DialogUtils.getInstance(this).setCanDismiss(false)
      .showCenterGridDialog(groupList, new DialogGirdListener<GroupsResult>() {

        @Override
        public void onClose() {
          // Closing the dialog abandons the current picture.
          setSelectPicture(false);
        }

        @Override
        public void onSelect(GroupsResult result, int position) {
          mBiologyGroup = result;
          tv_picture_mode.setText(mBiologyGroup.getName_c());
          // With no picture pending, a choice only changes the label, as when tv_picture_mode is
          // tapped before any photo.
          if (mType == -1) {
            return;
          }
          if (mType == 0) {
            if(mBiologyGroup.isAutoCrop()){
              // A camera shot taken before any group was chosen was captured without auto crop, so
              // a group that needs it gets the auto crop here.
              mCameraUtils.autoCropImage(mSelectPath, new CropNewUtils.CropListener() {
                @Override
                public void cropSucc(String path) {
                  compressPic(path);
                }

                @Override
                public void cropFail() {

                }
              });
            }else{
              cropImage(mSelectPath);
            }
          } else if (mType == 1) {
            // Album picks always go through the manual crop.
            cropImage(mSelectPath);
          }
        }
      });
  }

  /**
   * Set on the four controls in init; ignores rapid repeated taps.
   */
  NoDoubleClickListener noDoubleClickListener = new NoDoubleClickListener() {
    @Override
    public void onNoDoubleClick(View v) {
      switch (v.getId()) {
        case R.id.iv_close:
          onBackPressed();
          break;
        case R.id.tv_picture:
          mSelectUtils.openAlbum(1);
          break;
        case R.id.iv_picture:
          capturePhoto();
          break;
        case R.id.tv_picture_mode:
          reqGroupList(true);
          break;
      }
    }
  };

  /**
   * 请求生物种类列表
   */
  private void reqGroupList(boolean show) {
    mAppraisalPresenter.getGroups(show);
  }

  private void capturePhoto() {
    // Ignores taps while a capture is still pending.
    if (mCapturingPicture) return;
    mCapturingPicture = true;
    if (mBiologyGroup != null) {
      // Without a group, auto crop is off; onSelect applies it later if the chosen group needs it.
      mCameraUtils.capturePhoto(mBiologyGroup.isAutoCrop());
    } else {
      mCameraUtils.capturePhoto(false);
    }
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Cancelled results are ignored, except 1002: the location settings screen never reports
    // RESULT_OK. 200 hands the crop result to CropNewUtils, which calls the listener given in
    // cropImage; 1002 retries the location lookup.
    if (resultCode != RESULT_OK && requestCode != 1002) return;
    switch (requestCode) {
      case CropNewUtils.CROP_IMAGE_CODE:
        mCropUtils.handleCropResult(data);
        break;
      case 1002:
        getCurrentLoc();
        break;
    }
  }

  /**
   * 获取图片位置
   *
   * @param path
   */
  private void getImageLoc(String path) {
    LatLng location = FileUtils.getFileLoc(this, path, 360.0, 360.0);
    imgLat = location.latitude + "";
    imgLng = location.longitude + "";
  }

  /**
   * 判断是否上传
   */
  private void updata() {
    // Uploads only when a file path is present; setSelectPicture(false) empties it.
    if (!TextUtils.isEmpty(pathUp)) {
      upLoad();
    }
  }

  /**
   * 请求上传
   */
  private void upLoad() {
    // Posted to the UI thread, since callers include the location and compression callbacks.
    runOnUiThread(new Runnable() {
      @Override
      public void run() {
        // If no group is set, the group dialog is requested again instead of uploading.
        if (mBiologyGroup == null) {
          hideLoading();
          reqGroupList(true);
          return;
        }
        if (TextUtils.isEmpty(pathUp)) {
          return;
        }
        // Kept in imagePath so uploadImgSucc can hand the same file to ConfirmResultActivity.
        imagePath = pathUp;
        mUploadImgPresenter.uploadIndentifyImg(imagePath);
      }
    });
  }

  /**
   * 获取当前位置
   */
  private void getCurrentLoc() {
    runOnUiThread(new Runnable() {
      @Override
      public void run() {
        showLoading();
        // A location cached in Constant.location is reused, and a fresh lookup stores its result
        // there for later shots.
        if (Constant.location != null) {
          lat = Constant.location.getLatitude() + "";
          lng = Constant.location.getLongitude() + "";
          upLoad();
        } else {
          PoiUtils.toLocation(GoCameraActivity.this, new LocationUtils.OnLocationListener() {
            @Override
            public void onLocationSuccess(AMapLocation location) {
              hideLoading();
              Constant.location = location;
              lat = Constant.location.getLatitude() + "";
              lng = Constant.location.getLongitude() + "";
              upLoad();
            }

            @Override
            public void onLocationFail(int i, String errorInfo) {
              hideLoading();
              // On failure the upload still goes ahead, with 360 as both coordinates.
              lat = 360 + "";
              lng = 360 + "";
              upLoad();
            }
          });
        }
      }
    });
  }

  @Override
  public void onBackPressed() {
    // While a picture is previewed, back discards it instead of leaving the screen.
    if (iv_photo.getVisibility() == View.VISIBLE) {
      setSelectPicture(false);
    } else {
      super.onBackPressed();
    }
  }

  @Override
  public void groupsSucc(ArrayList<GroupsResult> groupList, boolean show) {
    // A dialog built before any list arrived holds no groups, so it is rebuilt from this list.
    boolean reshow = false;
    if (this.groupList == null && mGroupDialog != null) {
      reshow = mGroupDialog.isShow();
      mGroupDialog.dismiss();
      mGroupDialog = null;
    }
    this.groupList = groupList;
    if (show || reshow) {
      showBiologyGroupDialog();
    }
  }

  @Override
  public void uploadSucc(UploadImgEntity entity) {
    // upLoad only starts an upload when mBiologyGroup is set.
    HashMap<String, Object> params = new HashMap<>();
    if (!TextUtils.isEmpty(mProjectId)) {
      params.put("projectid", mProjectId);
    }
    params.put("groupsid", mBiologyGroup.getId());
    // Camera shots send the device coordinates and album picks the ones read from the file; with
    // mType -1 no coordinates are sent.
    if (mType == 0) {
      params.put("lat", lat);
      params.put("lng", lng);
    } else {
      if (mType == 1) {
        params.put("lat", imgLat);
        params.put("lng", imgLng);
      }
    }
    params.put("pic", entity);
    mAppraisalPresenter.uploadImg(params);
  }

  @Override
  public void uploadSucc(ArrayList<UploadImgEntity> uploadImgList) {

  }

  @Override
  public void uploadFail() {
    hideLoading();
  }

  @Override
  public void uploadIllegaFail() {
    // An image rejected as illegal resets the screen for a new photo.
    hideLoading();
    setSelectPicture(false);
  }

  @Override
  protected int getLayout() {
    return R.layout.activity_go_camera;
  }

  @Override
  public void uploadImgSucc(AutoIndentifyResp resp) {
    hideLoading();
    // Clears the group so the next photo asks for one again.
    mBiologyGroup = null;
    tv_picture_mode.setText("选择类群");
    EventBus.getDefault().post(new AppraiseRefreshEvent(true));
    // An empty mediaid leaves nothing to confirm, so a short dialog shows and the activity
    // finishes on confirm; otherwise the result and the uploaded file go to ConfirmResultActivity.
    if (TextUtils.isEmpty(resp.getMediaid())) {
      DialogUtils.getInstance(this).setContent("提交成功")
        .showAutoDismissDialog(new DialogOnlyComfirmListener() {
          @Override
          public void comfirmCallback() {
            finish();
          }
        });
    } else {
      setSelectPicture(false);
      ConfirmResultActivity.startIndentifyResultActivity(GoCameraActivity.this, resp, imagePath);
      finish();
    }
  }

  @Override
  public void uploadImgFail(String message) {
    hideLoading();
    // Not cancelable, so the user must press the button, which resets the screen for another
    // attempt.
    new AlertDialog.Builder(this).setMessage("无法识别该照片，请重新选择或拍照！").setTitle("提示").setCancelable(false).setPositiveButton("确定", new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        setSelectPicture(false);
      }
    }).show();
  }
}
