/*
 * Records a video of at least three seconds through CameraUtils, or lets the user pick a video,
 * and uploads it with its duration. On success, mode 1 opens the add-record screen and any other
 * mode returns the entity as the result. A failed upload closes the screen. The capture button
 * moves isVedioing through 0 (idle), 1 (recording) and 2 (accepted). CameraUtils callbacks start
 * and stop the chronometer and deliver the final path to closeVedio, which measures the length
 * from the chronometer base set in btnClick.
 */
package com.mirevio.project;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.TextView;

import com.galsalix.common.base.BaseActivity;
import com.galsalix.common.listener.NoDoubleClickListener;
import com.galsalix.common.util.FileUtils;
import com.galsalix.common.util.LogUtil;
import com.galsalix.common.util.PicSelectUtils;
import com.galsalix.common.util.Toasts;
import com.otaliastudios.cameraview.CameraView;
import com.mirevio.project.entity.UploadRecordFileEntity;
import com.mirevio.project.presenter.ProjectRecordFileUploadPresenter;
import com.mirevio.project.view.ProjectRecordUploadView;
import com.mirevio.reslibrary.util.CameraUtils;
import com.mirevio.reslibrary.util.MediaUtils;

import java.util.Timer;

public class VedioActivity extends BaseActivity implements ProjectRecordUploadView {

    CameraView cameraView;
    ImageView iv_close, iv_takePhoto;
    TextView tv_picture;
    private PicSelectUtils mSelectUtils;
    /**
     * Path returned when recording starts; that file is deleted if the clip turns out too short.
     */
    private String vedioPath = "";
    private Timer mRecordTimer;
    Chronometer timer;
    private int mType = 1;
    private ProjectRecordFileUploadPresenter fileUploadPresenter;
    private String mProjectId;

    /**
     * Debounced click handler: the text view opens a video picker, close goes back, and the
     * capture image toggles recording.
     */
    NoDoubleClickListener noDoubleClickListener = new NoDoubleClickListener() {
        @Override
        public void onNoDoubleClick(View v) {
            int id = v.getId();
            if (id == R.id.tv_picture) {
                mSelectUtils.openVideo(1);
            } else if (id == R.id.iv_close) {
                VedioActivity.this.onBackPressed();
            } else if (id == R.id.iv_takePhoto) {
                startCloseVedio();
            }


        }
    };

    private CameraUtils mCameraUtils;

    public static void startVedio(Context context,String projectId) {
        Intent intent = new Intent(context,VedioActivity.class);
        intent.putExtra("type",1);
        intent.putExtra("projectId",projectId);
        context.startActivity(intent);
    }

    /**
     * Takes an Activity, so no cast is needed; the request code is 111.
     */
    public static void startVedioForResult(Activity context,String projectId) {
        Intent intent = new Intent(context,VedioActivity.class);
        intent.putExtra("type",2);
        intent.putExtra("projectId",projectId);
        context.startActivityForResult(intent,111);
    }
    @Override
    protected int getLayout() {
        return R.layout.activity_vedio_lay;
    }

    @Override
    protected void initializeData() {

        getHeaderUtil().setHeaderHint();
        mType = getIntent().getIntExtra("type", 1);
        mProjectId = getIntent().getStringExtra("projectId");
        init();
        // Only the first picked path is used, and it goes straight to upload without the length
        // check.
        mSelectUtils = new PicSelectUtils(this, (result,type) -> {
            setSelectImage(result.get(0));
        });
        // start and end drive the chronometer; result hands the finished file to closeVedio.
        mCameraUtils = new CameraUtils(this, cameraView, new CameraUtils.CameraVedioCallback() {
            @Override
            public void start() {
                btnClick();
            }

            @Override
            public void end() {
                stopClick();
            }

            @Override
            public void result(String path) {
                Toasts.showToastLong("录像完毕");
                closeVedio(path);
            }

            @Override
            public void message(String msg) {

            }
        });
        fileUploadPresenter = new ProjectRecordFileUploadPresenter(this);
    }


    private void init() {
        // Views are looked up here, so init must run before cameraView is passed to CameraUtils.
        cameraView = findViewById(R.id.camera);
        iv_close = findViewById(R.id.iv_close);
        tv_picture = findViewById(R.id.tv_picture);
        iv_takePhoto = findViewById(R.id.iv_takePhoto);
        timer = findViewById(R.id.tv_timer);
        iv_close.setOnClickListener(noDoubleClickListener);
        tv_picture.setOnClickListener(noDoubleClickListener);
        iv_takePhoto.setOnClickListener(noDoubleClickListener);
    }


    private void setSelectImage(String path) {
        long duration = MediaUtils.getDuration(path);
        LogUtil.a("文件时长:" + duration);
        fileUploadPresenter.uploadRecordFile(path,duration);
    }

    /**
     * 0 means idle, 1 recording, 2 a file accepted for upload. Once it is 2, further capture taps
     * are ignored.
     */
    private int isVedioing = 0;

    /**
     * In state 0 it tries to start, and only a non-empty path moves the state to 1. In state 1 it
     * asks to stop; the state then changes in closeVedio when the result arrives.
     */
    private synchronized void startCloseVedio() {

        if (isVedioing == 2) {
            return;
        }
        if (isVedioing == 0) {
            vedioPath = mCameraUtils.startVedio();
            if (TextUtils.isEmpty(vedioPath)) {
                Toasts.showToastLong(this, "生成视频文件失败");
                return;
            }
            isVedioing = 1;

        } else {

            mCameraUtils.stopVedio();
        }

    }

    private synchronized void closeVedio(String path) {
        isVedioing = 2;
        // Rejects clips under 3000 ms of chronometer time, deletes the file and returns to state 0
        // so the user can retry. For example, a result 2.5 s after start, less the 400 ms base
        // offset, gives about 2100 ms and is rejected.
        if (getVedioTime() < 3000) {
            Toasts.showToastLong(this, "录制时间太短");
            FileUtils.delAllFile(vedioPath);
            isVedioing = 0;
            return;
        } else {
            isVedioing = 2;
            setSelectImage(path);
        }

    }

    int mRecordTimeCount = 0;

    /**
     * Called from the CameraUtils start callback. It sets the base 400 ms ahead, so the display
     * and getVedioTime trail real time by 400 ms. hour is computed at once, when elapsed minus
     * base is about -400. Integer division gives 0, so the format becomes "00:%s".
     */
    public void btnClick() {
        // 设置计时器基准位
        timer.setBase(SystemClock.elapsedRealtime()+400);
        // 使用计时器的正计时功能
        int hour = (int) ((SystemClock.elapsedRealtime() - timer.getBase()) / 1000 / 60);
        timer.setFormat("0" + String.valueOf(hour) + ":%s");
        timer.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {
            @Override
            public void onChronometerTick(Chronometer chronometer) {

            }
        });
        timer.start();

    }

    public void stopClick() {
        timer.stop();
    }

    /**
     * Milliseconds since the chronometer base. It stays valid after stopClick, because it reads
     * the clock rather than the stopped display.
     */
    public long getVedioTime() {
        return SystemClock.elapsedRealtime() - timer.getBase();
    }

    @Override
    public void uploadSucc(UploadRecordFileEntity entity) {

        // Any mType other than 1 returns the entity as the result; both branches finish the
        // screen.
        if(mType == 1){
            ProjectRecordAddActivity.startAddProjectRecordVedio(this,mProjectId,entity);
        }else{
            Intent intent = new Intent();
            intent.putExtra("file",entity);
            setResult(RESULT_OK,intent);
        }
        finish();
    }

    @Override
    public void uploadFail() {
        // A failed upload closes the screen.
        finish();
    }
}
