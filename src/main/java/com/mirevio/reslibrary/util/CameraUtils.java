/*
 * Wraps a CameraView so an activity can take photos or record video and get file paths back
 * through callbacks. The constructor used decides which callback is set: CameraCallback for
 * photos, CameraVedioCallback for video. init registers one CameraListener for both kinds of
 * capture. capturePhoto stores the crop choice and takes a snapshot, and the listener's
 * onPictureTaken then either saves the bytes to a file or sends them through autoCropImage to cut
 * out a centred square. startVedio and stopVedio drive recording, and the listener reports start,
 * result or end.
 */
package com.mirevio.reslibrary.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.galsalix.common.base.BaseActivity;
import com.galsalix.common.manager.BaseConstant;
import com.otaliastudios.cameraview.Audio;
import com.otaliastudios.cameraview.CameraListener;
import com.otaliastudios.cameraview.CameraOptions;
import com.otaliastudios.cameraview.CameraView;
import com.mirevio.reslibrary.R;

import java.io.File;

public class CameraUtils {

    private CameraView mCamera;
    private AppCompatActivity mActivity;
    private CameraCallback mListener;
    /**
     * Read when the snapshot arrives in onPictureTaken, so it holds the value given to the most
     * recent capturePhoto call.
     */
    private boolean mIsAutoCorp = false;
    private CameraVedioCallback mVedioListener;


    public CameraUtils(AppCompatActivity mActivity, CameraView camera, CameraCallback callback) {
        mCamera = camera;
        this.mActivity = mActivity;
        this.mListener = callback;
        init();
    }

    public CameraUtils(AppCompatActivity mActivity, CameraView camera, CameraVedioCallback callback) {
        mCamera = camera;
        this.mActivity = mActivity;
        this.mVedioListener = callback;
        init();
    }


    /**
     * Turns audio on for video, silences shutter sounds and binds the camera to the activity's
     * lifecycle before adding the listener that routes each capture result.
     */
    private void init() {
        mCamera.setAudio(Audio.ON);
        mCamera.setPlaySounds(false);
        mCamera.setSoundEffectsEnabled(false);
        mCamera.setLifecycleOwner(mActivity);

        mCamera.addCameraListener(new CameraListener() {

            @Override
            public void onCameraOpened(@NonNull CameraOptions options) {
            }

            @Override
            public void onPictureTaken(byte[] picture) {
                takenPicture(picture);
            }

            @Override
            public void onVideoTaken(File video) {
                super.onVideoTaken(video);
                // A null file is reported as end() instead of result(), so callers get one of the
                // two and not both.
                if (video == null) {
                    if (mVedioListener != null) mVedioListener.end();
                    return;
                }

                if (mVedioListener != null) mVedioListener.result(video.getAbsolutePath());
            }

            @Override
            public void onVideoStart() {
                if (mVedioListener != null) mVedioListener.start();
            }
        });
    }

    public void capturePhoto(boolean isAutoCorp) {
        this.mIsAutoCorp = isAutoCorp;
        // The picture comes back later through onPictureTaken, not from this call.
        mCamera.captureSnapshot();
    }

    /**
     * Uses mListener, which only the CameraCallback constructor sets, so photos need that
     * constructor. mActivity must also be a BaseActivity for the loading casts.
     */
    private void takenPicture(byte[] picture) {
        if (mIsAutoCorp) {
            Bitmap bitmap = BitmapFactory.decodeByteArray(picture, 0, picture.length);
            // Gives the callback the uncropped bitmap before cropping starts, for example so it
            // can be shown while loading.
            mListener.autoCropBefore(bitmap);
            ((BaseActivity) mActivity).showLoading();
            autoCropImage(bitmap, new CropNewUtils.CropListener() {
                @Override
                public void cropSucc(String filePath) {
                    ((BaseActivity) mActivity).hideLoading();

                    mListener.result(filePath);
                }

                @Override
                public void cropFail() {
                    ((BaseActivity) mActivity).hideLoading();
                    mListener.message("拍照失败");
                }
            });
        } else {
            ImageUtils.byte2image(picture, new ImageUtils.ImageByteSaveListener() {
                @Override
                public void success(String filePath) {
                    mListener.result(filePath);
                }

                @Override
                public void fail() {
                    mListener.message("拍照失败");

                }
            });
        }
    }

    public String startVedio() {
        // Recording stops on its own after 30000 ms (30 seconds) if stopVedio is not called first.
        mCamera.setVideoMaxDuration(1000 * 30);
        String vedioPath = mCamera.getContext().getFilesDir().getAbsolutePath() + BaseConstant.Vedio;
        File dir = new File(vedioPath);
        if (!dir.exists()) dir.mkdirs();

        File file = new File(vedioPath, "video" + System.currentTimeMillis() + ".mp4");
        mCamera.startCapturingVideo(file);
        // The path is returned at once, before the file is written. The finished file arrives
        // later through onVideoTaken as result().
        return file.getAbsolutePath();
    }

    public void stopVedio() {
        // The check lets this be called when nothing is recording without touching the camera.
        if (mCamera.isCapturingVideo()) {
            mCamera.stopCapturingVideo();
        }
    }

    /**
     * 自动切图
     *
     * @param bitmapPath 大图路径
     */
    public void autoCropImage(@NonNull String bitmapPath, @NonNull final CropNewUtils.CropListener listener) {
        Bitmap bitmap = BitmapFactory.decodeFile(bitmapPath);
        autoCropImage(bitmap, listener);
    }

    /**
     * 自动切图
     *
     * @param bitmap 大图
     */
    public void autoCropImage(@NonNull Bitmap bitmap, final CropNewUtils.CropListener listener) {
        ((BaseActivity) mActivity).showLoading();

        //取景框尺寸按相机预览高度换算到图片尺寸，居中截取正方形
        int pix = mActivity.getResources().getDimensionPixelSize(R.dimen.dp720_600);
        // Scales the dimension from preview pixels to picture pixels by the height ratio,
        // multiplying before dividing so integer division loses less. Example: 600 px, picture
        // height 1920 and view height 1280 give a side of 900. A view height of 0 throws
        // ArithmeticException.
        int width = pix * bitmap.getHeight() / mCamera.getHeight();
        // Centres the square. With a 1080-wide picture, left is (1080 - 900) / 2 = 90, and top is
        // (1920 - 900) / 2 = 510.
        int picLeft = (bitmap.getWidth() - width) / 2;
        int picTop = (bitmap.getHeight() - width) / 2;
        CropNewUtils.autoCropImage(bitmap, width, picLeft, picTop, new CropNewUtils.CropListener() {
            @Override
            public void cropSucc(String filePath) {
                ((BaseActivity) mActivity).hideLoading();
                listener.cropSucc(filePath);
            }

            @Override
            public void cropFail() {
                ((BaseActivity) mActivity).hideLoading();
                listener.cropFail();
            }
        });
    }

    /**
     * Photo callback: only result and message must be overridden, because autoCropBefore does
     * nothing by default.
     */
    public static abstract class CameraCallback {
        public abstract void result(String filePath);

        public abstract void message(String message);

        /**
         * 自动切图时显示原始图
         */
        public void autoCropBefore(Bitmap bitmap) {
        }

    }

    /**
     * Video callback: start follows onVideoStart, and result or end follows onVideoTaken.
     */
    public static abstract class CameraVedioCallback {
        public abstract void result(String filePath);

        public abstract void message(String message);

        public abstract void start();

        public abstract void end();
    }
}
