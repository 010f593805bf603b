/*
 * Maps a file name to an upload type code string ("1" to "3", or "0") by its lowercased extension
 * after the last dot.
 */
package com.galsalix.common.util;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * 按文件扩展名判断上传文件类型：1图片，2视频，3音频，0其他
 */
public class FileTypeUtils {

    private static final List<String> IMAGE = Arrays.asList("jpg", "jpeg", "png", "gif", "bmp", "webp", "heic");
    private static final List<String> VIDEO = Arrays.asList("mp4", "3gp", "avi", "mov", "mkv", "wmv", "flv", "m4v", "webm", "mpg", "mpeg");
    private static final List<String> AUDIO = Arrays.asList("mp3", "wav", "amr", "aac", "m4a", "ogg", "wma", "flac", "ape",
            "mid", "midi", "pcm", "3ga", "awb", "wv", "mmf", "m4r");

    public static String getFileTypeByName(String name) {
        String ext = "";
        // A null name, a name without a dot, or a name ending in a dot gives an empty extension
        // and so "0". For example, "photo.JPG" gives "1" and "a.tar.gz" gives "0".
        int dot = name == null ? -1 : name.lastIndexOf('.');
        if (dot >= 0) {
            // Locale.ROOT keeps lowercasing independent of the device language.
            ext = name.substring(dot + 1).toLowerCase(Locale.ROOT);
        }
        if (IMAGE.contains(ext)) {
            return "1";
        } else if (VIDEO.contains(ext)) {
            return "2";
        } else if (AUDIO.contains(ext)) {
            return "3";
        }
        return "0";
    }
}
