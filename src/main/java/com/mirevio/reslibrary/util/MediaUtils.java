/*
 * Reads the duration of an audio or video file through MediaMetadataRetriever and returns 0
 * instead of throwing.
 */
package com.mirevio.reslibrary.util;

import android.media.MediaMetadataRetriever;
import android.text.TextUtils;

/**
 * 描述：音视频文件工具类
 */
public class MediaUtils {

    /**
     * 获取音视频文件的时长
     *
     * @param path 文件路径
     * @return 时长，单位毫秒；读不出时为 0
     */
    public static long getDuration(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            // Null or empty metadata gives 0, e.g. "125000" becomes 125000L.
            return TextUtils.isEmpty(duration) ? 0 : Long.parseLong(duration);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        } finally {
            try {
                // The retriever is released on every path, and a failure while releasing is only
                // logged.
                retriever.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
