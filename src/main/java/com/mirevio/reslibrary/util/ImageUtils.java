/*
 * Turns views, bitmaps and raw bytes into image files under the app's picture folder and reports
 * the outcome through listeners. saveRsToSD and byteCut2Bitmap write on an RxJava io thread and
 * call their listener on the Android main thread. The byte2image overloads write on the calling
 * thread and call the listener straight away. imgTakePath is static and rewritten on each
 * byte2image call, while the cropped square always goes to the one fixed imgTakeCorpPath, so a
 * later crop replaces the earlier file.
 */
package com.mirevio.reslibrary.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.Log;
import android.view.View;

import com.mirevio.reslibrary.Constant;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;

public class ImageUtils {

    /**
     * Path of the latest byte2image file. It starts as a fixed name and is replaced with a
     * timestamped one on each call.
     */
    private static String imgTakePath = Constant.path + Constant.FolderPicture + "/img_take.jpg";
    /**
     * Fixed output path for byteCut2Bitmap, passed to its listener on success.
     */
    private static String imgTakeCorpPath = Constant.path + Constant.FolderPicture + "/img_take_corp.jpg";


    /**
     * 获取控件的Bitmap
     */
    public static Bitmap createBitmap(View view) {
        view.buildDrawingCache();
        return view.getDrawingCache();
    }

    /**
     * 获取控件的Bitmap
     */
    public static Bitmap createBitmap2(View view) {
        // Needs a laid-out view, because a width or height of 0 makes Bitmap.createBitmap throw
        // IllegalArgumentException.
        Bitmap returnedBitmap = Bitmap.createBitmap(view.getWidth(),
                view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(returnedBitmap);
// 背景设置为白色，透明背景就为黑的
        canvas.drawColor(Color.WHITE);
        view.draw(canvas);
        return returnedBitmap;
    }

    /**
     * save onto SD card in new thread
     */
    public static void saveRsToSD(final Bitmap bitmap, final String fileName, final ImageSaveListener listener) {
        try {
            // Any exception in the write reaches onError, which calls fail. The surrounding catch
            // only sees errors thrown while the chain is being set up.
            Observable.create(new ObservableOnSubscribe<Boolean>() {

                @Override
                public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                    File file = new File(fileName);
                    FileOutputStream out = new FileOutputStream(file);
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                    out.flush();
                    out.close();
                    emitter.onNext(true);
                    emitter.onComplete();
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Boolean>() {
                public void onSubscribe(Disposable d) {
                }

                public void onNext(Boolean value) {
                    if (value) {
                        listener.success();
                    } else {
                        listener.fail();
                    }
                }

                public void onError(Throwable e) {
                    System.out.println(e.getMessage());
                    listener.fail();
                }

                public void onComplete() {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * save onto SD card
     *
     * @param bitmap   bitmap
     * @param listener listener
     */
    public static void byte2image(final Bitmap bitmap, final ImageByteSaveListener listener) {
        try {
            // Makes sure the picture folder exists before the new timestamped file is opened in
            // it.
            delImage();
            imgTakePath = Constant.path + Constant.FolderPicture + "/img_take" + System.currentTimeMillis() + ".jpg";
            File file = new File(imgTakePath);
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            out.close();
            listener.success(imgTakePath);
        } catch (Exception e) {
            e.printStackTrace();
            listener.fail();
        }
    }


    /**
     * save byte into filepath
     *
     * @param data     image data
     * @param listener listener for result
     */
    public static void byte2image(byte[] data, final ImageByteSaveListener listener) {
        // Data shorter than three bytes returns without calling either listener method.
        if (data.length < 3) return;
        try {
            // The millisecond timestamp gives each capture its own file name.
            imgTakePath = Constant.path + Constant.FolderPicture + "/img_take" + System.currentTimeMillis() + ".jpg";
            delImage();
            File file = new File(imgTakePath);
            FileOutputStream out = new FileOutputStream(file);
            out.write(data, 0, data.length);
            out.close();
            listener.success(file.getAbsolutePath());
        } catch (Exception e) {
            e.printStackTrace();
            listener.fail();
        }
    }

    /**
     * 从Bitmap中截取正方形区域并保存
     */
    public static void byteCut2Bitmap(final Bitmap bitmap, final int pPwidth, final int left, final int top, final ImageByteSaveListener listener) {

        try {
            // Runs on the calling thread before the background write, so the folder exists when
            // the file is opened.
            delImage();

            Observable.create(new ObservableOnSubscribe<Boolean>() {

                @Override
                public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                    // Passes left and top as the origin and pPwidth as both width and height,
                    // which gives a square. The area must lie inside the bitmap, or createBitmap
                    // throws and fail is called.
                    Bitmap temp_bitmap = cropBitmapCustom(bitmap, left, top, pPwidth, pPwidth, false);
                    File file = new File(imgTakeCorpPath);
                    FileOutputStream out = new FileOutputStream(file);
                    temp_bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                    out.flush();
                    out.close();
                    emitter.onNext(true);
                    emitter.onComplete();
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Boolean>() {
                public void onSubscribe(Disposable d) {
                }

                public void onNext(Boolean value) {
                    if (value) {
                        listener.success(imgTakeCorpPath);
                    } else {
                        listener.fail();
                    }
                }

                public void onError(Throwable e) {
                    listener.fail();
                }

                public void onComplete() {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 从原图截取指定区域得到Bitmap
     */
    public static Bitmap cropBitmapCustom(Bitmap bitmap, int width, int height,
                                          int x, int widx, boolean isRecycle) {
        Log.d("原始尺寸", bitmap.getWidth() + "---" + bitmap.getHeight());
        // The arguments go in order to createBitmap's x, y, width and height, whatever their names
        // here.
        return Bitmap.createBitmap(bitmap, width, height, x, widx);

    }


    public static void delImage() {
        File image = new File(Constant.path + Constant.FolderPicture);
        // File.delete removes a directory only when it is empty, so existing pictures normally
        // stay. mkdirs then creates the folder if it is missing.
        if (image.exists()) {
            image.delete();
        }
        image.mkdirs();
    }


    public interface ImageSaveListener {
        void success();

        void fail();
    }

    /**
     * success receives the path of the written file, and fail covers any exception during the
     * write.
     */
    public interface ImageByteSaveListener {
        void success(String filePath);

        void fail();
    }
}
