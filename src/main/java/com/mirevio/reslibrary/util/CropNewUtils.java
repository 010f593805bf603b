/*
 * Crops images to squares in two ways: cropImage opens Durban's interactive crop screen, and the
 * static autoCropImage cuts a given square from a bitmap through ImageUtils. The interactive path
 * takes two steps. First cropImage stores the listener and launches with request code
 * CROP_IMAGE_CODE. The activity must then pass the returned Intent to handleCropResult on the same
 * instance.
 */
package com.mirevio.reslibrary.util;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;

import com.mirevio.reslibrary.Constant;
import com.yanzhenjie.durban.Controller;
import com.yanzhenjie.durban.Durban;

import java.io.File;
import java.util.ArrayList;

public class CropNewUtils {

    /**
     * Request code the activity matches in onActivityResult before calling handleCropResult.
     */
    public final static int CROP_IMAGE_CODE = 200;

    private CropListener mListener;
    private Activity mActivity;

    public CropNewUtils(Activity activity) {
        mActivity = activity;
    }

    public void cropImage(String originFilePath, final CropListener listener) {
        mListener = listener;
        Durban.with(mActivity)
                .inputImagePaths(originFilePath)
                .outputDirectory(Constant.path + Constant.Compress)//裁剪图片目录
                .maxWidthHeight(1200, 1200)//最大输出大小
                .aspectRatio(1f, 1f)//裁剪比例
                .compressFormat(1)
                .compressQuality(90)
                .gesture(1)
                .controller(Controller.newBuilder().enable(false)//关闭功能
                        .rotation(false)//关闭旋转
                        .rotationTitle(true)//标题中是否显示旋转功能
                        .scale(true).scaleTitle(true).build()

                )
                .requestCode(CROP_IMAGE_CODE)
                .start();
    }

    /**
     * Requires cropImage to have run first so that mListener is set. A null Intent or an empty
     * result list reports cropFail; otherwise only the first path is passed on.
     */
    public void handleCropResult(Intent resultIntent) {
        if (resultIntent == null) {
            mListener.cropFail();
        } else {
            ArrayList<String> datas = Durban.parseResult(resultIntent);
            if (datas.size() > 0) {
                mListener.cropSucc(datas.get(0));
            } else {
                mListener.cropFail();
            }
        }
    }

    /**
     * Needs no instance; it passes the ImageUtils save result on unchanged as cropSucc or
     * cropFail.
     */
    public static void autoCropImage(Bitmap bitmap, int width, int left, int top, final CropListener listener) {
        ImageUtils.byteCut2Bitmap(bitmap, width, left, top, new ImageUtils.ImageByteSaveListener() {
            @Override
            public void success(String filePath) {
                listener.cropSucc(filePath);
            }

            @Override
            public void fail() {
                listener.cropFail();
            }
        });
    }


    public interface CropListener {
        void cropSucc(String filePath);

        void cropFail();
    }

    /**
     * Deletes the files in the folder tree but keeps the folders. A missing folder is created
     * instead and left empty.
     */
    private void deleteCropFile(File cameraDir) {
        if (!cameraDir.exists()) {
            cameraDir.mkdirs();
            return;
        }
        if (cameraDir != null && cameraDir.exists() && cameraDir.isDirectory()) {
            for (File item : cameraDir.listFiles()) {
                if (item.isFile()) {
                    item.delete();
                } else if (item.isDirectory()) {
                    deleteCropFile(item);
                }
            }
        }
    }

}
