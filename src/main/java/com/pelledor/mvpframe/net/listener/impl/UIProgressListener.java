/*
 * Turns progress reports from any thread into queued handler messages. Each onProgress call builds
 * a ProgressModel and sends START on the first call only, UPDATE on every call, and FINISH when
 * done is true. UIHandler's start, progress and finish hooks call onUIStart, onUIProgress and
 * onUIFinish. Subclasses must implement onUIProgress; the start and finish hooks are optional
 * no-ops.
 */
package com.pelledor.mvpframe.net.listener.impl;

import android.os.Message;

import com.pelledor.mvpframe.net.listener.ProgressListener;
import com.pelledor.mvpframe.net.listener.impl.handler.ProgressHandler;
import com.pelledor.mvpframe.net.listener.impl.model.ProgressModel;

/**
 * 在主线程回调的进度监听：onProgress可在任意线程调用，经ProgressHandler转到主线程
 */
public abstract class UIProgressListener implements ProgressListener {

    private final ProgressHandler mHandler = new UIHandler(this);
    /**
     * Never reset, so only the first onProgress call on an instance sends START; a reused listener
     * gets no second start.
     */
    private boolean isStarted = false;

    @Override
    public void onProgress(long totalBytes, long contentLength, boolean done) {
        ProgressModel model = new ProgressModel(totalBytes, contentLength, done);
        if (!isStarted) {
            isStarted = true;
            // The order matters: a single call such as onProgress(100, 100, true) queues START,
            // UPDATE and FINISH, in that order.
            send(ProgressHandler.START, model);
        }
        send(ProgressHandler.UPDATE, model);
        if (done) {
            send(ProgressHandler.FINISH, model);
        }
    }

    private void send(int what, ProgressModel model) {
        Message message = mHandler.obtainMessage(what, model);
        mHandler.sendMessage(message);
    }

    /**
     * 进度（主线程）
     */
    public abstract void onUIProgress(long totalBytes, long contentLength, boolean done);

    /**
     * 开始（主线程）
     */
    public void onUIStart(long totalBytes, long contentLength, boolean done) {
    }

    /**
     * 结束（主线程）
     */
    public void onUIFinish(long totalBytes, long contentLength, boolean done) {
    }

    private static class UIHandler extends ProgressHandler {

        UIHandler(UIProgressListener listener) {
            super(listener);
        }

        @Override
        public void start(UIProgressListener listener, long totalBytes, long contentLength, boolean done) {
            listener.onUIStart(totalBytes, contentLength, done);
        }

        @Override
        public void progress(UIProgressListener listener, long totalBytes, long contentLength, boolean done) {
            listener.onUIProgress(totalBytes, contentLength, done);
        }

        @Override
        public void finish(UIProgressListener listener, long totalBytes, long contentLength, boolean done) {
            listener.onUIFinish(totalBytes, contentLength, done);
        }
    }
}
