/*
 * Keeps one shared recorder setup that records microphone audio to a new timestamped file each
 * time it starts. Settings made through the chained setters stay on the singleton. They are
 * applied when readyRecord calls record, which passes the file path, config and listener to
 * IdealRecorder and then starts it. stopRecord ends the current recording.
 */
package com.mirevio.reslibrary.util;

import android.media.AudioFormat;
import android.media.MediaRecorder;

import com.mirevio.reslibrary.Constant;

import java.io.File;

import tech.oom.idealrecorder.IdealRecorder;
import tech.oom.idealrecorder.StatusListener;

public class RecordUtils {

    private static RecordUtils mInstance;

    private IdealRecorder idealRecorder;

    private IdealRecorder.RecordConfig recordConfig;

    private final String output_vedio_voice = Constant.path + Constant.FolderVoice;

    private String mOutPath;

    private StatusListener mStatusListener;

    private RecordUtils() {
        init();
    }

    /**
     * Creates the instance on the first call, checking again under the class lock.
     */
    public static RecordUtils getmInstance() {
        if (mInstance == null) {
            synchronized (RecordUtils.class) {
                if (mInstance == null) {
                    mInstance = new RecordUtils();
                }
            }
        }
        return mInstance;
    }

    public RecordUtils setStatusListener(StatusListener listener) {
        this.mStatusListener = listener;
        return getmInstance();
    }


    public RecordUtils setOutDir(String outPath) {
        this.mOutPath = outPath;
        return getmInstance();
    }

    private void init() {
        idealRecorder = IdealRecorder.getInstance();
        // Microphone input at 22050 Hz, mono, 16-bit PCM.
        recordConfig = new IdealRecorder.RecordConfig(MediaRecorder.AudioSource.MIC, 22050, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
    }

    public void readyRecord() {
        record();
    }

    public void stopRecord() {
        idealRecorder.stop();
    }

    private void record() {
        // Each recording gets a new millisecond-stamped file in the folder set by setOutDir, or the
        // voice folder if none was set. This method does not create that folder.
        File file = new File(mOutPath != null ? mOutPath : output_vedio_voice, "voice" + System.currentTimeMillis() + ".mp3");

        idealRecorder.setRecordFilePath(file.getAbsolutePath());
        // The largest int as maximum record time leaves recording running until stopRecord is
        // called. The volume interval is set to 200.
        idealRecorder.setRecordConfig(recordConfig).setMaxRecordTime(Integer.MAX_VALUE).setVolumeInterval(200);

        // Set again on each start, so a listener changed between recordings applies to the next
        // one.
        idealRecorder.setStatusListener(mStatusListener);

        idealRecorder.start();
    }
}
