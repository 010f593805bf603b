// Stand-in for IdealRecorder (tech.oom.idealrecorder, not on Maven Central): recording events,
// delivered on the main thread.
package tech.oom.idealrecorder;

public abstract class StatusListener {

    public void onStartRecording() {
    }

    /** 一段 PCM 采样 */
    public void onRecordData(short[] data, int length) {
    }

    public void onVoiceVolume(int volume) {
    }

    public void onRecordError(int code, String errorInfo) {
    }

    public void onFileSaveFailed(String error) {
    }

    public void onFileSaveSuccess(String fileUri) {
    }

    public void onStopRecording() {
    }
}
