/*
 * Opens the Album library's camera and gallery pickers and turns each result into a list of file
 * paths for the SelectListener, tagged with a type code. Camera photos are reported as 1, album
 * and mixed-media picks as 2, and recorded or picked videos as 3. Every cancel handler is empty,
 * so the listener hears only about successful results. Each open method builds and starts a new
 * picker, and the callback arrives later, after the picker's screen returns.
 */
package com.galsalix.common.util;

import android.content.Context;

import com.yanzhenjie.album.Action;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.album.api.AlbumMultipleWrapper;
import com.yanzhenjie.album.api.AlbumSingleWrapper;
import com.yanzhenjie.album.api.ImageCameraWrapper;
import com.yanzhenjie.album.api.ImageMultipleWrapper;
import com.yanzhenjie.album.api.ImageSingleWrapper;
import com.yanzhenjie.album.api.VideoCameraWrapper;
import com.yanzhenjie.album.api.VideoMultipleWrapper;
import com.yanzhenjie.album.api.VideoSingleWrapper;
import com.yanzhenjie.album.api.widget.Widget;

import java.util.ArrayList;

public class PicSelectUtils {

    /**
     * Context used both to launch the pickers and to build their dark widget theme.
     */
    private Context mContext;
    /**
     * Receives every result; it is dereferenced inside the callbacks, so it must be non-null by
     * the time a picker returns.
     */
    private SelectListener mListener;

    public PicSelectUtils(Context context, SelectListener listener) {
        this.mContext = context;
        this.mListener = listener;
    }

    public PicSelectUtils(Context context, SelectListener listener, SelectVoiceListener voiceListener) {
        this.mContext = context;
        this.mListener = listener;
    }

    /**
     * 调起相机
     */
    public void openCamera() {
        // The camera result is a single path string, so it is wrapped in a one-element list to
        // match the listener's list-based signature.
        Album.camera(mContext)
                .image() // Image capture.
                .onResult(new Action<String>() {
                    @Override
                    public void onAction(String result) {
                        ArrayList<String> list = new ArrayList<>();
                        list.add(result);
                        // Type 1 marks a camera photo, as documented on SelectListener.
                        mListener.callback(list, 1);
                    }
                })
                .onCancel(new Action<String>() {
                    // A cancelled capture is ignored, and the listener is not notified.
                    @Override
                    public void onAction(String result) {

                    }
                })
                .start();
    }

    public void openCameraVedio() {
        // Video capture passes a duration limit of 30 and quality 1 to the library.
        Album.camera(mContext)
                .video() // Video capture.
                .onResult(new Action<String>() {
                    @Override
                    public void onAction(String result) {
                        ArrayList<String> list = new ArrayList<>();
                        list.add(result);
                        // Recorded videos use type 3, the same code as videos picked in openVideo,
                        // so the listener cannot tell the two sources apart by type.
                        mListener.callback(list, 3);
                    }
                })
                .onCancel(new Action<String>() {
                    @Override
                    public void onAction(String result) {

                    }
                })
                .limitDuration(30)
                .quality(1)
                .start();
    }

    /**
     * 打开图片选择器
     * selectCount 选择数量 1:单选
     */
    public void openAlbum(int selectCount) {
        // Only a count of exactly 1 uses single choice. Any other value, including 0 or a negative
        // one, goes to the multiple-choice branch and is passed unchanged to selectCount.
        if (selectCount == 1) {
            // The in-picker camera entry is turned off, so the grid shows existing gallery images
            // only, three per row.
            Album.image(mContext)
                    .singleChoice()
                    .camera(false)
                    .columnCount(3)
                    .widget(
                            Widget.newDarkBuilder(mContext)
                                    .title("选择图片")
                                    .build()
                    )
                    .onResult(new Action<ArrayList<AlbumFile>>() {
                        @Override
                        public void onAction(ArrayList<AlbumFile> result) {
                            ArrayList<String> list = new ArrayList<>();
                            // Each chosen AlbumFile is reduced to its path, in the order the
                            // library returns them.
                            for (AlbumFile file : result) {
                                list.add(file.getPath());
                            }
                            // Gallery image picks are reported as type 2.
                            mListener.callback(list, 2);
                        }
                    })
                    .onCancel(new Action<String>() {
                        @Override
                        public void onAction(String result) {

                        }
                    })
                    .start();
        } else {
            // The multiple-choice picker caps how many items can be ticked at selectCount, for
            // example 9 allows up to nine images.
            Album.image(mContext)
                    .multipleChoice()
                    .camera(false)
                    .columnCount(3)
                    .selectCount(selectCount)
                    .widget(
                            Widget.newDarkBuilder(mContext)
                                    .title("选择图片")
                                    .build()
                    )
                    .onResult(new Action<ArrayList<AlbumFile>>() {
                        @Override
                        public void onAction(ArrayList<AlbumFile> result) {
                            ArrayList<String> list = new ArrayList<>();
                            for (AlbumFile file : result) {
                                list.add(file.getPath());
                            }
                            mListener.callback(list, 2);
                        }
                    })
                    .onCancel(new Action<String>() {
                        @Override
                        public void onAction(String result) {

                        }
                    })
                    .start();
        }
    }

    /**
     * 打开视频选择器
     * selectCount 选择数量 1:单选
     */
    public void openVideo(int selectCount) {
        if (selectCount == 1) {
            // The video picker repeats the image picker's single and multiple branching, grid and
            // theme, but uses the video media source.
            Album.video(mContext)
                    .singleChoice()
                    .camera(false)
                    .columnCount(3)
                    .widget(
                            Widget.newDarkBuilder(mContext)
                                    .title("选择图片")
                                    .build()
                    )
                    .onResult(new Action<ArrayList<AlbumFile>>() {
                        @Override
                        public void onAction(ArrayList<AlbumFile> result) {
                            ArrayList<String> list = new ArrayList<>();
                            for (AlbumFile file : result) {
                                list.add(file.getPath());
                            }
                            // Picked videos are reported as type 3.
                            mListener.callback(list, 3);
                        }
                    })
                    .onCancel(new Action<String>() {
                        @Override
                        public void onAction(String result) {

                        }
                    })
                    .start();
        } else {
            Album.video(mContext)
                    .multipleChoice()
                    .camera(false)
                    .columnCount(3)
                    .selectCount(selectCount)
                    .widget(
                            Widget.newDarkBuilder(mContext)
                                    .title("选择图片")
                                    .build()
                    )
                    .onResult(new Action<ArrayList<AlbumFile>>() {
                        @Override
                        public void onAction(ArrayList<AlbumFile> result) {
                            ArrayList<String> list = new ArrayList<>();
                            for (AlbumFile file : result) {
                                list.add(file.getPath());
                            }
                            mListener.callback(list, 3);
                        }
                    })
                    .onCancel(new Action<String>() {
                        @Override
                        public void onAction(String result) {

                        }
                    })
                    .start();
        }
    }

    /**
     * 打开多媒体选择器
     * selectCount 选择数量 1:单选
     */
    public void openAlbumAll(int selectCount) {
        if (selectCount == 1) {
            // Album.album lists images and videos together in one picker.
            Album.album(mContext)
                    .singleChoice()
                    .camera(false)
                    .columnCount(3)
                    .widget(
                            Widget.newDarkBuilder(mContext)
                                    .title("选择图片")
                                    .build()
                    )
                    .onResult(new Action<ArrayList<AlbumFile>>() {
                        @Override
                        public void onAction(ArrayList<AlbumFile> result) {
                            ArrayList<String> list = new ArrayList<>();
                            for (AlbumFile file : result) {
                                list.add(file.getPath());
                            }
                            // Mixed picks are reported as type 2 even when the chosen items are
                            // videos, so the listener must inspect the paths to know the media
                            // kind.
                            mListener.callback(list, 2);
                        }
                    })
                    .onCancel(new Action<String>() {
                        @Override
                        public void onAction(String result) {

                        }
                    })
                    .start();
        } else {
            Album.album(mContext)
                    .multipleChoice()
                    .camera(false)
                    .columnCount(3)
                    .selectCount(selectCount)
                    .widget(
                            Widget.newDarkBuilder(mContext)
                                    .title("选择图片")
                                    .build()
                    )
                    .onResult(new Action<ArrayList<AlbumFile>>() {
                        @Override
                        public void onAction(ArrayList<AlbumFile> result) {
                            ArrayList<String> list = new ArrayList<>();
                            for (AlbumFile file : result) {
                                list.add(file.getPath());
                            }
                            mListener.callback(list, 2);
                        }
                    })
                    .onCancel(new Action<String>() {
                        @Override
                        public void onAction(String result) {

                        }
                    })
                    .start();
        }
    }


    /**
     * Implemented by callers to receive the picked or captured paths.
     */
    public interface SelectListener {
        /**
         * @param selectType 1.相机 2.相册 3.视频
         */
        void callback(ArrayList<String> data, int selectType);
    }

    public interface SelectVoiceListener {
        void clickVoice();
    }

    public interface SelectVedioListener {
        void clickVedio();
    }

}
