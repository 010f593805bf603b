/*
 * Holds one progress reading of a transfer: the bytes handled so far, the total content length and
 * whether the transfer has finished. All three are fixed in the constructor and only read back
 * through getters.
 */
package com.pelledor.mvpframe.net.listener.impl.model;

/**
 * 一次进度：已传字节数、总字节数、是否完成
 */
public class ProgressModel {

    private long currentBytes;
    private long contentLength;
    private boolean done;

    public ProgressModel(long currentBytes, long contentLength, boolean done) {
        this.currentBytes = currentBytes;
        this.contentLength = contentLength;
        this.done = done;
    }

    public long getCurrentBytes() {
        return currentBytes;
    }

    public long getContentLength() {
        return contentLength;
    }

    public boolean isDone() {
        return done;
    }
}
