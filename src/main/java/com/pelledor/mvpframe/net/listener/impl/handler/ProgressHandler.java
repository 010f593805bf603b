/*
 * Delivers transfer progress to a UIProgressListener on the main thread. A sender posts a Message
 * whose what is UPDATE, START or FINISH and whose obj is a ProgressModel. handleMessage unpacks
 * the current bytes, content length and done flag, then calls the matching progress, start or
 * finish hook, which subclasses implement. The listener is held weakly, so messages that arrive
 * after it has been collected are dropped silently.
 */
package com.pelledor.mvpframe.net.listener.impl.handler;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.pelledor.mvpframe.net.listener.impl.UIProgressListener;
import com.pelledor.mvpframe.net.listener.impl.model.ProgressModel;

import java.lang.ref.WeakReference;

public abstract class ProgressHandler extends Handler {

    /**
     * The weak reference keeps a queued message from holding the listener alive, which is why each
     * case checks get() for null before use.
     */
    private final WeakReference<UIProgressListener> mUIProgressListenerWeakReference;

    /**
     * Sent as Message.what. Each code expects a ProgressModel in obj.
     */
    public final static int UPDATE = 1;
    public final static int START = 2;
    public final static int FINISH = 3;

    public ProgressHandler(UIProgressListener listener) {
        // Binding to the main looper runs every hook on the UI thread, whatever thread sent the
        // message.
        super(Looper.getMainLooper());
        mUIProgressListenerWeakReference = new WeakReference<UIProgressListener>(listener);
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case UPDATE:
                UIProgressListener downProgressListener = mUIProgressListenerWeakReference.get();
                if (downProgressListener != null) {
                    // The cast throws if a sender puts anything other than a ProgressModel in obj.
                    ProgressModel progressModel = (ProgressModel) msg.obj;
                    progress(downProgressListener,progressModel.getCurrentBytes(),progressModel.getContentLength(), progressModel.isDone());
                }
                break;
            case START:
                UIProgressListener startProgressListener = mUIProgressListenerWeakReference.get();
                if (startProgressListener != null) {
                    ProgressModel progressModel = (ProgressModel) msg.obj;
                    start(startProgressListener,progressModel.getCurrentBytes(),progressModel.getContentLength(),progressModel.isDone());
                }
                break;
            case FINISH:
                UIProgressListener finishProgressListener = mUIProgressListenerWeakReference.get();
                if (finishProgressListener != null) {
                    ProgressModel progressModel = (ProgressModel) msg.obj;
                    finish(finishProgressListener,progressModel.getCurrentBytes(),progressModel.getContentLength(),progressModel.isDone());
                }
                break;
            // Other message codes fall through to Handler's default handling.
            default:
                super.handleMessage(msg);
        }
    }

    /**
     * 开始进度
     */
    public abstract void start(UIProgressListener progressListener, long totalBytes, long contentLength, boolean done);

    /**
     * 进度
     */
    public abstract void progress(UIProgressListener progressListener, long totalBytes, long contentLength, boolean done);

    /**
     * 结束进度
     */
    public abstract void finish(UIProgressListener progressListener, long totalBytes, long contentLength, boolean done);

}
