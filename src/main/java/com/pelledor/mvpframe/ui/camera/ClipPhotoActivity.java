/*
 * Lets the user crop a photo and saves the crop as a JPEG in a "Koudt" folder on external storage.
 * The photo is loaded by path from the intent, from the network or from a local file depending on
 * the "net" flag. A tap on the save button clips the image, writes it, returns its path and
 * closes. initializeData must run initView before setOnClickListener, since the listener uses the
 * views that initView finds.
 */
package com.pelledor.mvpframe.ui.camera;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import com.galsalix.common.base.BaseActivity;
import com.pelledor.mvpframe.R;
import com.pelledor.mvpframe.util.FileUriPermissionCompat;
import com.pelledor.mvpframe.view.ClipImageLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 绘制裁切图片
 */
public class ClipPhotoActivity extends BaseActivity {
    /**
     * Sent as the result code, not a request code, so callers must check for 5000 instead of
     * RESULT_OK.
     */
    private static final int CLIP_PICTURE = 5000;
    private TextView actionbar_clip_icon;
    private ClipImageLayout mClipImageLayout;
    /**
     * Formats milliseconds as year, month, day, hour, minute and second digits with no separators,
     * in the default time zone. Two saves within the same second therefore produce the same file
     * name.
     */
    public static String getTimeName(long date) {
        SimpleDateFormat timeformat = new SimpleDateFormat("yyyyMMddHHmmss");
        Date dateobj = new Date(date);
        return timeformat.format(dateobj);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_clipphoto;
    }

    public void initView() {
        actionbar_clip_icon = (TextView) findViewById(R.id.actionbar_clip_icon);
        mClipImageLayout = (ClipImageLayout) findViewById(R.id.id_clipImageLayout);
        // When "net" is missing it defaults to false, and "photopath" is treated as a local file
        // path.
        boolean fromNet = getIntent().getBooleanExtra("net", false);
        if (fromNet) {
            // 从网络获取图片进行裁剪
            // 获取要裁切的图片路径并显示
            mClipImageLayout.setPhotoPathFromNet(getIntent().getStringExtra("photopath"));
        } else {
            // 获取要裁切的图片路径并显示
            mClipImageLayout.setPhotoPath(getIntent().getStringExtra("photopath"));
        }
    }

    @Override
    protected void initializeData() {
        getHeaderUtil().setHeaderHint();

        // 初始化界面
        initView();
        // 为保存按钮添加监听
        setOnClickListener();
    }

    /**
     * 为保存按钮添加监听
     */
    public void setOnClickListener() {
        actionbar_clip_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bitmap bitmap = mClipImageLayout.clip();
                FileOutputStream fos = null;
                // The folder is created under the external storage root if it does not already
                // exist.
                String statusenv = Environment.getExternalStorageDirectory() + "/Koudt/";
                File file1 = new File(statusenv); // 文件夹
                if (!file1.exists()) {
                    file1.mkdirs();
                }
                Intent intent = new Intent();
                FileUriPermissionCompat.grantUriPermission(ClipPhotoActivity.this, intent, Uri.fromFile(file1));
                // The crop is saved and returned only when external storage is mounted; otherwise
                // the tap does nothing and the screen stays open.
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    // The file name is "JPEG_" followed by 14 timestamp digits and ".jpg".
                    String timeName = "JPEG_" + getTimeName(System.currentTimeMillis()) + ".jpg";
                    File photoFile = new File(file1, timeName);
                    FileUriPermissionCompat.grantUriPermission(ClipPhotoActivity.this, intent, Uri.fromFile(photoFile));
                    if (bitmap != null) {
                        try {
                            fos = new FileOutputStream(photoFile);// 保存路径
                            // Compresses at JPEG quality 80 directly into the target file.
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);
                        } catch (Exception e) {
                            e.printStackTrace();
                            // The finally block still runs first: it recycles the bitmap and
                            // closes the stream. Any exception in either the write or the cleanup
                            // ends the tap without setting a result.
                            return;
                        } finally {
                            try {
                                bitmap.recycle();
                                fos.flush();
                                fos.close();
                            } catch (Exception e) {
                                e.printStackTrace();
                                return;
                            }
                        }
                    }
                    // The absolute path is returned under the same "photopath" key that this
                    // screen reads on entry.
                    String photopath = photoFile.getAbsolutePath();
                    Intent intentClipResult = new Intent();
                    intentClipResult.putExtra("photopath", photopath);
                    setResult(CLIP_PICTURE, intentClipResult);
                    finish();
                }
            }
        });
    }
}
