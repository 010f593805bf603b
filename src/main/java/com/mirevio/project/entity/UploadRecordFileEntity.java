/*
 * Describes a record file after upload and fills in the ProjectRecordFileEntity contract from its
 * own string fields. getFileType and getFileDuration parse the type and duration strings to ints
 * with defaults for empty values, and getFilePath returns photo_abspath.
 */
package com.mirevio.project.entity;

import android.text.TextUtils;

/**
 * @包名: com.mirevio.project.entity
 * @类名: UploadRecordFileEntity
 * @简述: 观察记录上传成功的文件（图片、视频、音频）
 */
public class UploadRecordFileEntity extends ProjectRecordFileEntity {

    private String mediaid;
    /**
     * 文件地址
     */
    private String photo_abspath;
    /**
     * 文件类型：1 图片，2 视频，3 音频
     */
    private String type;
    /**
     * 音视频时长
     */
    private String duration;
    /**
     * 识别出的物种中文名
     */
    private String nameCn;
    /**
     * 识别出的物种拉丁名
     */
    private String nameLati;

    public String getMediaid() {
        return mediaid;
    }

    public void setMediaid(String mediaid) {
        this.mediaid = mediaid;
    }

    public String getPhoto_abspath() {
        return photo_abspath;
    }

    public void setPhoto_abspath(String photo_abspath) {
        this.photo_abspath = photo_abspath;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getNameCn() {
        return nameCn;
    }

    public void setNameCn(String nameCn) {
        this.nameCn = nameCn;
    }

    public String getNameLati() {
        return nameLati;
    }

    public void setNameLati(String nameLati) {
        this.nameLati = nameLati;
    }

    @Override
    public int getFileType() {
        // Null or empty type falls back to 1; otherwise "3" gives 3, and a non-numeric string such
        // as "3 " throws NumberFormatException.
        if (TextUtils.isEmpty(type)) {
            return 1;
        } else {
            return Integer.valueOf(type);
        }
    }

    @Override
    public String getFilePath() {
        // The uploaded file's address serves as the file path.
        return photo_abspath;
    }

    @Override
    public int getFileDuration() {
        // Null or empty gives 0; "15" gives 15 in whatever unit the value was stored; non-numeric
        // text throws NumberFormatException.
        if (TextUtils.isEmpty(duration)) {
            return 0;
        } else {
            return Integer.valueOf(duration);
        }
    }
}
