/*
 * Integer codes for the media kinds a project record resource can be: picture, video or audio.
 */
package com.mirevio.project.entity.enums;

public class ProjectRecordResType {
    /**
     * 图片
     */
    public static final int PIC = 1;
    /**
     * 视频
     */
    public static final int VIDEO = 2;
    /**
     * 音频
     */
    public static final int VOICE = 3;
}
