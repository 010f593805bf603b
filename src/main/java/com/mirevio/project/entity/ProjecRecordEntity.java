/*
 * Describes a project observation in a list, filled from server JSON and reached through the three
 * ProjectRecordFileEntity accessors. getFilePath returns the mediaUrl value held in pic, while
 * getFileType and getFileDuration parse the string fields type and duration into ints and use a
 * default when a value is missing.
 */
package com.mirevio.project.entity;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

/**
 * @包名: com.mirevio.project.entity
 * @类名: ProjecRecordEntity
 * @简述: 项目观察实体类，获取观察列表用
 */
public class ProjecRecordEntity extends ProjectRecordFileEntity {

    private String id;
    private String mediapath;
    private String dtime;
    /**
     * Gson reads the JSON key mediaUrl into this field, not a key named pic.
     */
    @SerializedName(value = "mediaUrl")
    private String pic;
    private String speciescn;
    private String species;
    private String isidentify;
    private String isidentifycn;
    // 图片或音视频
    private String type;
    // 视频时长
    private String duration;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMediapath() {
        return mediapath;
    }

    public void setMediapath(String mediapath) {
        this.mediapath = mediapath;
    }

    public String getDtime() {
        return dtime;
    }

    public void setDtime(String dtime) {
        this.dtime = dtime;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getSpeciescn() {
        return speciescn;
    }

    public void setSpeciescn(String speciescn) {
        this.speciescn = speciescn;
    }


    public String getSpecies() {
        return species;
    }

    public void setSpecies(String species) {
        this.species = species;
    }

    public String getIsidentify() {
        return isidentify;
    }

    public void setIsidentify(String isidentify) {
        this.isidentify = isidentify;
    }

    public String getIsidentifycn() {
        return isidentifycn;
    }

    public void setIsidentifycn(String isidentifycn) {
        this.isidentifycn = isidentifycn;
    }

    /**
     * True only when the raw isidentify string is exactly "3"; null or any other value gives
     * false.
     */
    public boolean  isidentify(){
        return "3".equals(isidentify);
    }


    /**
     * A null or empty type defaults to 1; otherwise the string is parsed, so "2" gives 2, and
     * non-numeric text throws NumberFormatException.
     */
    @Override
    public int getFileType() {
        if (TextUtils.isEmpty(type)) {
            return 1;
        } else {
            return Integer.valueOf(type);
        }
    }

    @Override
    public String getFilePath() {
        return getPic();
    }

    /**
     * A null or empty duration gives 0; "15" gives 15, and non-numeric text throws the same way.
     */
    @Override
    public int getFileDuration() {
        if (TextUtils.isEmpty(duration)) {
            return 0;
        } else {
            return Integer.valueOf(duration);
        }
    }

}
