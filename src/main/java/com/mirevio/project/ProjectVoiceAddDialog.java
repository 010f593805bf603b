/*
 * Records audio through RecordUtils, or lets the user pick an existing audio file, then uploads it
 * with its duration. Success either opens the add-record screen or returns the result to the
 * caller. The record button toggles on status: at 0 it asks for storage and recording permissions
 * and arms the recorder, at 1 it stops it. The recorder's status listener drives the screen: a
 * start launches the seconds counter, sampled audio feeds the wave view, a saved file is uploaded
 * unless the screen is finishing, and errors reset the button. onDestroy stops a running recording
 * and the counter.
 */
package com.mirevio.project;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.galsalix.common.base.BaseActivity;
import com.galsalix.common.base.BaseDialogActivity;
import com.galsalix.common.listener.NoDoubleClickListener;
import com.galsalix.common.util.LogUtil;
import com.galsalix.common.widget.WaveView;
import com.mirevio.project.entity.MusicInfo;
import com.mirevio.project.entity.UploadRecordFileEntity;
import com.mirevio.project.presenter.ProjectRecordFileUploadPresenter;
import com.mirevio.project.view.ProjectRecordUploadView;
import com.mirevio.reslibrary.util.MediaUtils;
import com.mirevio.reslibrary.util.RecordUtils;

import io.reactivex.disposables.Disposable;

import java.io.File;

import tech.oom.idealrecorder.StatusListener;

public class ProjectVoiceAddDialog extends BaseDialogActivity implements ProjectRecordUploadView {

    public static final String[] MIME_TYPE_MUSIC = {
            ".mp3", ".wma", ".m4a", ".aac", ".ape", ".ogg",
            ".flac", ".alac", ".wav", ".mid", ".xmf", ".mka",
            ".pcm", ".adpcm", ".snd", ".midi", ".kar",
            ".mpga", ".mpega", ".mp2", ".m3u", ".sid", ".aif", ".aiff", ".aifc", ".gsm", ".m3u",
            ".wax", ".ra", ".ram", ".pls", ".sd2" ,
            "amr", "wv","mmf","m4r"
    };
    private Disposable disposable;
    private Button buttonPressToSpeak, btn_upload_file;
    private ImageView iv_close;

    /**
     * updateMicStatus reschedules itself only while this is non-null.
     */
    private MediaRecorder recorder = null;
    private CountDownTimer mCountDownTimer;
    /**
     * Delay in milliseconds between mic status polls in updateMicStatus.
     */
    private int SPACE = 200;
    /**
     * 0 means idle and 1 means recording. The record button reads it; startVoice, stopVoice,
     * handleRecordFailure and onDestroy set it.
     */
    private int status = 0;

    /**
     * 1 when launched with startActivity, 2 when launched for a result; uploadSucc branches on it.
     */
    private int mType = 1;

    private WaveView waveView;
    private TextView tv_voice_time;

    private ProjectRecordFileUploadPresenter fileUploadPresenter;

    private String mProjectId;

    private RecordUtils mRecordUtils;

    public static void startProjectRecordVoice(Context context,String projectId) {
        Intent intent = new Intent(context,ProjectVoiceAddDialog.class);
        intent.putExtra("type", 1);
        intent.putExtra("projectId",projectId);
        context.startActivity(intent);
    }

    /**
     * Mode 2 with request code 111. The context must be a BaseActivity, or the cast throws
     * ClassCastException.
     */
    public static void startProjectRecordVoiceForResult(Context context,String projectId) {
        Intent intent = new Intent(context,ProjectVoiceAddDialog.class);
        intent.putExtra("type", 2);
        intent.putExtra("projectId",projectId);
        ((BaseActivity)context).startActivityForResult(intent,111);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_project_record_vocie_add_layout;
    }

    @Override
    protected void initializeData() {

        mType = getIntent().getIntExtra("type", 1);
        mProjectId = getIntent().getStringExtra("projectId");
        initView();
        init();
        // Installs the status listener on the instance from getmInstance; every recording event on
        // this screen arrives through these callbacks.
        mRecordUtils = RecordUtils.getmInstance().setStatusListener(new StatusListener() {
            @Override
            public void onStartRecording() {
                startTimer();
            }
            @Override
            public void onRecordData(short[] data, int length) {
                // Adds every 60th sample to the wave view. For example, a 1920-sample buffer
                // yields 32 points, at indices 0, 60, … 1860.
                for(int i = 0 ; i < length ; i += 60){
                    waveView.addData(data[i]);
                }
            }
            @Override
            public void onFileSaveSuccess(String fileUri) {
                // A recording stopped because the screen is closing is not uploaded.
                if (isFinishing()) {
                    return;
                }
                // The duration is measured from the saved file, and the upload result comes back
                // through uploadSucc or uploadFail.
                long duration = MediaUtils.getDuration(fileUri);
                LogUtil.a("文件时长:" + duration);
                fileUploadPresenter.uploadRecordFile(fileUri,duration);
            }
            @Override
            public void onStopRecording() {
                LogUtil.a("停止录音:");
            }

            @Override
            public void onVoiceVolume(int volume) {

            }
            @Override
            public void onFileSaveFailed(String error) {
                // Save failures and record errors share one reset path.
                handleRecordFailure(error);
            }
            @Override
            public void onRecordError(int code, String errorInfo) {
                handleRecordFailure(errorInfo);
            }
        });
        // Asks for storage and recording permission up front. The granted callback is empty, so
        // recording only starts on a tap.
        checkPermission(new CheckPermListener() {
            @Override
            public void superPermission() {

            }
        }, R.string.ask_again, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        fileUploadPresenter = new ProjectRecordFileUploadPresenter(this);
    }

    private void initView(){
        buttonPressToSpeak = findViewById(R.id.buttonPressToSpeak);
        btn_upload_file = findViewById(R.id.btn_upload_file);
        iv_close = findViewById(R.id.iv_close);
        waveView = findViewById(R.id.wave_view);
        tv_voice_time = findViewById(R.id.tv_voice_time);

    }

    /**
     * Counter length in seconds. With a 1000 ms interval, the timer ticks about once per second
     * until 30 seconds are up.
     */
    int maxTime = 30;
    int currentTime = 0;
    /**
     * Counts up from zero even though CountDownTimer counts down: each tick increments currentTime
     * and shows it as 00:00:SS. For example, the 7th tick shows 00:00:07 and the 12th shows
     * 00:00:12. onFinish only logs; it does not stop the recorder.
     */
    private void startTimer() {
        currentTime = 0;
        mCountDownTimer = new CountDownTimer(maxTime * 1000, 1000) {
            public void onTick(long millisUntilFinished) {
                Log.e(TAG, "seconds remaining: " + millisUntilFinished / 1000);
                currentTime++;
                String s = "";
                if (currentTime < 10) {
                    s = "0" + currentTime;
                } else {
                    s = String.valueOf(currentTime);
                }
                tv_voice_time.setText("00:00:" + s);
            }

            public void onFinish() {
                Log.e(TAG, "done!");

            }
        };
        mCountDownTimer.start();

    }

    /**
     * Recording is armed only after permissions are granted. status becomes 1 right away, so the
     * next tap stops it; the counter starts later, from onStartRecording.
     */
    private void startVoice(){
        checkPermission(()->{
            mRecordUtils.readyRecord();
            status = 1;
            buttonPressToSpeak.setText("录完了");
        }, R.string.ask_again, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
    }

    /**
     * Resets the button and the counter at once. The saved file arrives later through
     * onFileSaveSuccess, which starts the upload.
     */
    private void stopVoice(){
        mRecordUtils.stopRecord();
        status = 0;
        buttonPressToSpeak.setText("开始录音");
        stopTimer();
    }

    /**
     * Returns the screen to idle like stopVoice, but without asking the recorder to stop, and
     * shows the error text as a toast.
     */
    private void handleRecordFailure(String error) {
        status = 0;
        buttonPressToSpeak.setText("开始录音");
        stopTimer();
        Toast.makeText(this, error, Toast.LENGTH_SHORT).show();
    }


    private void init(){
        iv_close.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                ProjectVoiceAddDialog.this.finish();
            }
        });

        // Dispatches on status; any value other than 0 or 1 ignores the tap.
        buttonPressToSpeak.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if (status == 0) {
                    startVoice();
                }else if(status == 1){
                    stopVoice();
                }
            }
        });

        btn_upload_file.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // A picked file is uploaded directly with its measured duration and bypasses the
                // recorder.
                VoiceListActiviity.startVoiceListActiviity(ProjectVoiceAddDialog.this, new VoiceSelCallback() {
                    @Override
                    public void callback(MusicInfo info) {
                        long duration = MediaUtils.getDuration(info.getPath());
                        LogUtil.a("文件时长:" + duration);
                        fileUploadPresenter.uploadRecordFile(info.getPath(),duration);
                    }
                });
            }
        });

    }


    public Intent getAudioFileIntent(String param) {
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("oneshot", 0);
        intent.putExtra("configchange", 0);
        Uri uri = Uri.fromFile(new File(param));
        intent.setDataAndType(uri , "audio/*");
        return intent;
    }


    /**
     * Each part is nulled after it is released, so a second call does nothing. cancel is followed
     * by an explicit onFinish call, so the finish log runs even when the counter is stopped early.
     */
    protected void stopTimer() {
        if (disposable != null) {
            disposable.dispose();
            disposable = null;
        }
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer.onFinish();
            mCountDownTimer = null;
        }
    }


    /**
     * 更新话筒状态
     */

    private void updateMicStatus() {
        // Polls every SPACE ms through mHandler while recorder is non-null. The posted runnable
        // calls back into this method, which forms the loop.
        if (recorder != null) {
            mHandler.postDelayed(mUpdateMicStatusTimer, SPACE);
        }
    }

    private Runnable mUpdateMicStatusTimer = new Runnable() {
        @Override
        public void run() {
            updateMicStatus();
        }
    };
    /**
     * Its handleMessage is empty; it is used only to post the mic poll, and its queue is cleared
     * in onDestroy.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
        }

    };

    // 判断是否有外部存储设备sdcard
    public boolean isExitsSdcard() {
        // True only when the external storage state equals MEDIA_MOUNTED.
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            return true;
        } else
            return false;
    }

    /**
     * Mode 1 opens the add-record screen with the entity. Mode 2 returns the entity under "file"
     * with RESULT_OK. Both modes finish the screen.
     */
    @Override
    public void uploadSucc(UploadRecordFileEntity entity) {
        if(mType == 1){
            ProjectRecordAddActivity.startAddProjectRecordVoice(this,mProjectId,entity);
            finish();
        }else if(mType == 2){
            Intent intent = new Intent();
            intent.putExtra("file",entity);
            setResult(RESULT_OK,intent);
            finish();
        }
    }

    /**
     * Empty, so after a failure the screen keeps its current state.
     */
    @Override
    public void uploadFail() {

    }



    @Override
    protected void onDestroy() {
        // Stops a recording that is still running. Its saved file is then skipped by
        // onFileSaveSuccess while the screen is finishing.
        if (status == 1) {
            mRecordUtils.stopRecord();
            status = 0;
        }
        stopTimer();
        super.onDestroy();
        // Drops pending mic polls so the runnable does not outlive the screen.
        mHandler.removeCallbacksAndMessages(null);
    }
}
