// Stand-in for CameraView 1.x (com.otaliastudios.cameraview; Maven Central serves only 2.x). A
// camera is a device, so this view shows no preview: it opens and closes with its lifecycle owner,
// captureSnapshot() delivers a real JPEG of the view's size (one solid colour), and a video capture
// writes a real MP4 file (a container header without tracks) when it stops.
package com.otaliastudios.cameraview;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class CameraView extends FrameLayout {
    // ftyp(isom) + 空 mdat
    private static final byte[] MP4_HEADER = {0, 0, 0, 24, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0,
            'i', 's', 'o', 'm', 'm', 'p', '4', '1', 0, 0, 0, 8, 'm', 'd', 'a', 't'};
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<CameraListener> listeners = new ArrayList<>();
    /**
     * This stub keeps the setting but never reads it, so no sound track is recorded, unlike
     * CameraView, which records audio when this is ON.
     */
    private Audio audio = Audio.ON;
    /**
     * This is also never read, so this stub plays no shutter or recording sound, while CameraView
     * plays them when the value is true.
     */
    private boolean playSounds = true;
    private int videoMaxDuration;
    private File videoFile;

    private final Runnable stopVideo = new Runnable() {
        @Override
        public void run() {
            stopCapturingVideo();
        }
    };

    public CameraView(Context context) {
        this(context, null);
    }

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0xFF000000);
    }

    public void setAudio(Audio audio) {
        this.audio = audio;
    }

    public void setPlaySounds(boolean playSounds) {
        this.playSounds = playSounds;
    }

    /** 随 owner 的 onResume 打开相机，onPause 关闭 */
    public void setLifecycleOwner(LifecycleOwner owner) {
        owner.getLifecycle().addObserver(new CameraLifecycle());
    }

    public class CameraLifecycle implements LifecycleObserver {

        @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
        public void open() {
            for (CameraListener listener : listeners) {
                listener.onCameraOpened(new CameraOptions());
            }
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
        public void close() {
            if (isCapturingVideo()) {
                stopCapturingVideo();
            }
        }
    }

    public void addCameraListener(CameraListener listener) {
        listeners.add(listener);
    }

    public void captureSnapshot() {
        Bitmap frame = Bitmap.createBitmap(Math.max(getWidth(), 1), Math.max(getHeight(), 1), Bitmap.Config.ARGB_8888);
        frame.eraseColor(0xFF6B8E5A);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        frame.compress(Bitmap.CompressFormat.JPEG, 80, out);
        frame.recycle();
        final byte[] jpeg = out.toByteArray();
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (CameraListener listener : listeners) {
                    listener.onPictureTaken(jpeg);
                }
            }
        });
    }

    /** 毫秒，0 表示不限 */
    public void setVideoMaxDuration(int videoMaxDurationMillis) {
        this.videoMaxDuration = videoMaxDurationMillis;
    }

    public void startCapturingVideo(File file) {
        videoFile = file;
        for (CameraListener listener : listeners) {
            listener.onVideoStart();
        }
        if (videoMaxDuration > 0) {
            handler.postDelayed(stopVideo, videoMaxDuration);
        }
    }

    public boolean isCapturingVideo() {
        return videoFile != null;
    }

    public void stopCapturingVideo() {
        handler.removeCallbacks(stopVideo);
        File file = videoFile;
        videoFile = null;
        try {
            FileOutputStream out = new FileOutputStream(file);
            out.write(MP4_HEADER);
            out.close();
        } catch (IOException e) {
            file = null;
        }
        final File video = file;
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (CameraListener listener : listeners) {
                    listener.onVideoTaken(video);
                }
            }
        });
    }
}
