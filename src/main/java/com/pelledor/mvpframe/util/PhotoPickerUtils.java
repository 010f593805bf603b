package com.pelledor.mvpframe.util;

import android.Manifest;
import android.support.design.widget.c;
import android.support.v7.app.d;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.pelledor.mvpframe.R;
import com.pelledor.mvpframe.util.PermissionUtil.PermissionListener;
import com.pelledor.mvpframe.util.PermissionUtil.PermissionUtil;

/**
 * Shows a bottom sheet for taking a photo or picking one from the album.
 */
public class PhotoPickerUtils {
    /**
     * These are static, so each getInstance call replaces the activity and instance used by every
     * later dialog and build().
     */
    private static d mActivity;
    private static Builder mBuilder;
    private static PhotoPickerUtils mPhotoPickerUtils;

    /**
     * Returns the instance from the latest getInstance call, not necessarily the one this builder
     * was created with.
     */
    private PhotoPickerUtils create() {
        return mPhotoPickerUtils;
    }

    /**
     * Must be called before showSelectImgDialog, which builds its dialog from the activity stored
     * here.
     */
    public static Builder getInstance(d activity) {
        mActivity = activity;
        mPhotoPickerUtils = new PhotoPickerUtils();
        mBuilder = new Builder(mPhotoPickerUtils);
        return mBuilder;
    }


    /**
     * The album needs WRITE_EXTERNAL_STORAGE. The helper is opened only after the grant, and a
     * denial does nothing.
     */
    private void openGallery(final d activity, final CustomHelper customHelper, final boolean isCanCrop) {
        new PermissionUtil(activity).requestPermissions(new String[]
                        {Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new PermissionListener() {
                    @Override
                    public void onPermissionGranted() {
                        //Has obtained authorization, the next step is to do
                        customHelper.openGallery(isCanCrop);
                    }

                    @Override
                    public void onPermissionDenied() {
                    }
                });
    }

    /**
     * The camera needs only the CAMERA permission. A denial silently leaves nothing opened.
     */
    private void openCapture(final d activity, final CustomHelper customHelper, final boolean isCanCrop) {
        new PermissionUtil(activity).requestPermissions(new String[]
                        {Manifest.permission.CAMERA},
                new PermissionListener() {
                    @Override
                    public void onPermissionGranted() {
                        //Has obtained authorization, the next step is to do
                        customHelper.openCapture(isCanCrop);
                    }

                    @Override
                    public void onPermissionDenied() {
                    }
                });
    }

    /**
     * select the album or photo interface
     *
     * @param customHelper
     */
    public void showSelectImgDialog(CustomHelper customHelper) {
        showSelectImgDialog(customHelper, false);
    }

    /**
     * select the album or photo interface
     *
     * @param customHelper helper that opens the camera or the gallery
     * @param isCanCrop    whether the picked picture can be cropped
     */
    public void showSelectImgDialog(CustomHelper customHelper, boolean isCanCrop) {
        final CustomHelper finalCustomHelper = customHelper;
        final boolean finalIsCanCrop = isCanCrop;
        final c dialog = new c(mActivity);
        View view = LayoutInflater.from(mActivity).inflate(R.layout.dialog_select_photo, null);
        TextView photo = (TextView) view.findViewById(R.id.tv_photo);
        TextView album = (TextView) view.findViewById(R.id.tv_album);
        TextView cancel = (TextView) view.findViewById(R.id.tv_cancel);
        photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In every branch the sheet is dismissed before any permission request starts.
                dialog.dismiss();
                openCapture(mActivity, finalCustomHelper, finalIsCanCrop);
            }
        });
        album.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                openGallery(mActivity, finalCustomHelper, finalIsCanCrop);
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        // Must follow setContentView, which places the inflated view into the sheet container
        // looked up here. Clearing its background leaves only the layout's own background visible.
        dialog.getWindow().findViewById(R.id.design_bottom_sheet).setBackgroundResource(android.R.color.transparent);
        dialog.show();
    }

    public static class Builder {
        private boolean isCanCut = false;
        private PhotoPickerUtils mPickerUtils;

        public Builder(PhotoPickerUtils pickerUtils) {
            this.mPickerUtils = pickerUtils;
        }

        /**
         * The stored crop flag is not read here; showSelectImgDialog receives its crop flag as a
         * parameter.
         */
        public PhotoPickerUtils build() {
            return mPickerUtils.create();
        }

        public boolean isCanCut() {
            return isCanCut;
        }

        public void setCanCut(boolean canCut) {
            isCanCut = canCut;
        }
    }
}
