// Stand-in for Baidu speech recognition (com.baidu.aip.asrwakeup3, a device and remote service
// that can't be had here): sends each stage to a Handler as a Message whose what is the IStatus
// code; STATUS_FINISHED carries the error code (0 on success) in arg2 and the text in obj.
package com.baidu.aip.asrwakeup3.core.recog.listener;

import android.os.Handler;

import com.baidu.aip.asrwakeup3.core.recog.IStatus;

public class MessageStatusRecogListener implements IRecogListener, IStatus {
    private final Handler handler;

    public MessageStatusRecogListener(Handler handler) {
        this.handler = handler;
    }

    private void send(int status, int errorCode, Object obj) {
        handler.sendMessage(handler.obtainMessage(status, 0, errorCode, obj));
    }

    @Override
    public void onAsrReady() {
        send(STATUS_READY, 0, null);
    }

    @Override
    public void onAsrBegin() {
        send(STATUS_SPEAKING, 0, null);
    }

    @Override
    public void onAsrEnd() {
        send(STATUS_RECOGNITION, 0, null);
    }

    @Override
    public void onAsrFinalResult(String[] results) {
        send(STATUS_FINISHED, 0, results[0]);
    }

    @Override
    public void onAsrFinishError(int errorCode, String errorMessage) {
        send(STATUS_FINISHED, errorCode, errorMessage);
    }

    @Override
    public void onAsrExit() {
        send(STATUS_NONE, 0, null);
    }
}
