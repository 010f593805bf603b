package com.pelledor.mvpframe.net.listener;

public interface ProgressListener {

    /**
     * @param totalBytes   当前下载/上传流量
     * @param contentLength 总的下载/上传流量
     * @param done          是否下载/上传完毕
     */
    void onProgress(long totalBytes, long contentLength, boolean done);
}
