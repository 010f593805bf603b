/*
 * Shrinks an image file to at most maxSize KB where possible and reports the result synchronously
 * through the listener. A file already small enough is passed back as is. Otherwise the image is
 * decoded downsampled, re-encoded as JPEG at falling quality and written to a new time-named file
 * under the Compress folder. A missing file, an undecodable image or a write error ends in onFail.
 */
package com.galsalix.common.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.galsalix.common.manager.BaseConstant;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片压缩：不超过maxSize（KB）的图片原样返回，否则缩小尺寸并降低JPEG质量后写入压缩目录
 */
public class CompressUtils {

    /**
     * In KB, so the default limit is 1024 KB.
     */
    private static final int DEFAULT_MAX_SIZE = 1024;
    private static final int MAX_SIDE = 2560;

    public static void compressFile(Context context, File file, CompressListener listener) {
        compressFile(context, file, DEFAULT_MAX_SIZE, listener);
    }

    public static void compressFile(Context context, File file, int maxSize, CompressListener listener) {
        if (file == null || !file.isFile()) {
            listener.onFail();
            return;
        }
        // The long multiplication avoids int overflow. For example, maxSize 1024 becomes 1,048,576
        // bytes.
        if (file.length() <= maxSize * 1024L) {
            listener.onSuccess(file);
            return;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This first pass reads only the dimensions and allocates no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            listener.onFail();
            return;
        }
        int sampleSize = 1;
        // Doubles the sample size until the long side fits. For example, 6000x4000 gives 6000,
        // then 3000, then 1500, so sampleSize is 4 and the decoded image is about 1500x1000.
        while (Math.max(options.outWidth, options.outHeight) / sampleSize > MAX_SIDE) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(file.getPath(), options);
        if (bitmap == null) {
            listener.onFail();
            return;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 90;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        // Tries quality 80, 70 and so on down to 30. If quality 30 is still too big, that output
        // is written anyway.
        while (out.size() > maxSize * 1024L && quality > 30) {
            quality -= 10;
            out.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        bitmap.recycle();
        // The output goes under BaseConstant.path, or under the cache directory when path is null,
        // followed by "/Compress".
        File dir = new File(BaseConstant.path != null ? BaseConstant.path : context.getCacheDir().getPath(), BaseConstant.Compress);
        dir.mkdirs();
        File target = new File(dir, "compress_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream fos = new FileOutputStream(target)) {
            out.writeTo(fos);
        } catch (IOException e) {
            e.printStackTrace();
            listener.onFail();
            return;
        }
        listener.onSuccess(target);
    }

    public interface CompressListener {
        void onSuccess(File file);

        void onFail();
    }
}
