// Stand-in for Baidu speech recognition (com.baidu.aip.asrwakeup3, a device and remote service
// that can't be had here). No microphone or server is used: start() goes through ready and
// speaking, the utterance ends after the "vad.endpoint-timeout" parameter (ms) or at stop(), and the
// result is the text of the system property baidu.asr.result (an error when it is unset).
package com.baidu.aip.asrwakeup3.core.recog;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.aip.asrwakeup3.core.recog.listener.IRecogListener;

import java.util.Map;

public class MyRecognizer {
    private static final int ERROR_NO_MATCH = 7;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private IRecogListener eventListener;
    private boolean running;

    private final Runnable finish = new Runnable() {
        @Override
        public void run() {
            running = false;
            eventListener.onAsrEnd();
            String text = System.getProperty("baidu.asr.result");
            if (text == null || text.isEmpty()) {
                eventListener.onAsrFinishError(ERROR_NO_MATCH, "未识别到语音");
            } else {
                eventListener.onAsrFinalResult(new String[]{text});
            }
            eventListener.onAsrExit();
        }
    };

    public MyRecognizer(Context context, IRecogListener eventListener) {
        this.eventListener = eventListener;
    }

    public void setEventListener(IRecogListener eventListener) {
        this.eventListener = eventListener;
    }

    public void start(Map<String, Object> params) {
        cancel();
        running = true;
        eventListener.onAsrReady();
        eventListener.onAsrBegin();
        Object timeout = params.get("vad.endpoint-timeout");
        handler.postDelayed(finish, timeout instanceof Number ? ((Number) timeout).longValue() : 800);
    }

    /** 停止说话，立即出结果 */
    public void stop() {
        if (running) {
            handler.removeCallbacks(finish);
            finish.run();
        }
    }

    /** 取消本次识别，没有结果 */
    public void cancel() {
        if (running) {
            running = false;
            handler.removeCallbacks(finish);
            eventListener.onAsrExit();
        }
    }

    public void release() {
        cancel();
    }
}
