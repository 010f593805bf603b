// Stand-in for IdealRecorder (tech.oom.idealrecorder, not on Maven Central). A microphone is a
// device, so what is "recorded" is silence: while recording, every volume interval brings a block
// of zero samples and volume 0; stop (or the max record time) writes a real WAV file of silence as
// long as the recording, in the configured format, to the record file path (its folder is made).
package tech.oom.idealrecorder;

import android.media.AudioFormat;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class IdealRecorder {
    private static IdealRecorder instance;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private RecordConfig config = new RecordConfig(0, 16000, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
    private String recordFilePath;
    private long maxRecordTime = 6000, volumeInterval = 200, startedAt;
    private StatusListener statusListener;
    private boolean recording;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            long elapsed = SystemClock.uptimeMillis() - startedAt;
            if (elapsed >= maxRecordTime) {
                stop();
                return;
            }
            int length = (int) (config.sampleRate * volumeInterval / 1000) * config.channels();
            if (statusListener != null) {
                statusListener.onRecordData(new short[length], length);
                statusListener.onVoiceVolume(0);
            }
            handler.postDelayed(this, Math.min(volumeInterval, maxRecordTime - elapsed));
        }
    };

    public static IdealRecorder getInstance() {
        if (instance == null) {
            instance = new IdealRecorder();
        }
        return instance;
    }

    public IdealRecorder setRecordFilePath(String path) {
        this.recordFilePath = path;
        return this;
    }

    public IdealRecorder setRecordConfig(RecordConfig config) {
        this.config = config;
        return this;
    }

    /** 毫秒 */
    public IdealRecorder setMaxRecordTime(long maxRecordTime) {
        this.maxRecordTime = maxRecordTime;
        return this;
    }

    /** 毫秒 */
    public IdealRecorder setVolumeInterval(long intervalTime) {
        this.volumeInterval = intervalTime;
        return this;
    }

    public IdealRecorder setStatusListener(StatusListener statusListener) {
        this.statusListener = statusListener;
        return this;
    }

    /**
     * This start fails only when a recording is already running. It checks no permissions, and no
     * path of the stub ever calls onRecordError. The library instead reports a missing
     * record-audio permission through onRecordError and returns false.
     */
    public boolean start() {
        if (recording) {
            return false;
        }
        recording = true;
        startedAt = SystemClock.uptimeMillis();
        if (statusListener != null) {
            statusListener.onStartRecording();
        }
        handler.postDelayed(tick, Math.min(volumeInterval, maxRecordTime));
        return true;
    }

    public void stop() {
        if (!recording) {
            return;
        }
        recording = false;
        handler.removeCallbacks(tick);
        long elapsed = Math.min(SystemClock.uptimeMillis() - startedAt, maxRecordTime);
        if (statusListener != null) {
            statusListener.onStopRecording();
        }
        try {
            writeWav(elapsed);
            if (statusListener != null) {
                statusListener.onFileSaveSuccess(recordFilePath);
            }
        } catch (IOException e) {
            if (statusListener != null) {
                statusListener.onFileSaveFailed(e.getMessage());
            }
        }
    }

    /** 44 字节 WAV 头 + 静音 PCM */
    private void writeWav(long millis) throws IOException {
        int channels = config.channels();
        int bytesPerSample = config.audioFormat == AudioFormat.ENCODING_PCM_8BIT ? 1 : 2;
        int dataLength = (int) (config.sampleRate * millis / 1000) * channels * bytesPerSample;
        int byteRate = config.sampleRate * channels * bytesPerSample;
        File file = new File(recordFilePath);
        file.getParentFile().mkdirs();
        DataOutputStream out = new DataOutputStream(new FileOutputStream(file));
        out.writeBytes("RIFF");
        out.writeInt(Integer.reverseBytes(36 + dataLength));
        out.writeBytes("WAVEfmt ");
        out.writeInt(Integer.reverseBytes(16));
        out.writeShort(Short.reverseBytes((short) 1));
        out.writeShort(Short.reverseBytes((short) channels));
        out.writeInt(Integer.reverseBytes(config.sampleRate));
        out.writeInt(Integer.reverseBytes(byteRate));
        out.writeShort(Short.reverseBytes((short) (channels * bytesPerSample)));
        out.writeShort(Short.reverseBytes((short) (bytesPerSample * 8)));
        out.writeBytes("data");
        out.writeInt(Integer.reverseBytes(dataLength));
        out.write(new byte[dataLength]);
        out.close();
    }

    public static class RecordConfig {
        /**
         * audioSource is stored but never read, since no AudioRecord is created. In the library
         * this value chooses the input source passed to AudioRecord.
         */
        private final int audioSource, sampleRate, channelConfig, audioFormat;

        public RecordConfig(int audioSource, int sampleRate, int channelConfig, int audioFormat) {
            this.audioSource = audioSource;
            this.sampleRate = sampleRate;
            this.channelConfig = channelConfig;
            this.audioFormat = audioFormat;
        }

        int channels() {
            return channelConfig == AudioFormat.CHANNEL_IN_STEREO ? 2 : 1;
        }
    }
}
