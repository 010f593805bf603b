/*
 * Describes one media item inside a record detail, filled from JSON where the same fields accept
 * either image or video keys. String fields are returned as stored, while type and duration also
 * have int accessors that use a default for missing values. The raw type string can only be set
 * through setType and is never returned as text.
 */
package com.mirevio.project.entity;

import android.text.TextUtils;

import com.galsalix.common.bean.base.BaseEntity;
import com.google.gson.annotations.SerializedName;

/**
 * @包名: com.mirevio.project.entity
 * @类名: ProjecRecordImgEntity
 * @简述: 记录中图片实体类
 */
public class ProjecRecordImgEntity extends BaseEntity {

    /**
     * Gson fills this field from either the key pic or the key videourl, so one field carries an
     * image or a video address.
     */
    @SerializedName(value = "pic", alternate = {"videourl"})
    private String  pic;
    /**
     * Likewise accepts picid or videoid, so image and video items share one id field.
     */
    @SerializedName(value = "picid", alternate = {"videoid"})
    private String picid;
    private String name;
    private String latinname;
    private String groupsid;
    private String groupsname;
    private String picnum;
    private String isid;
    private String idstatus;
    private String picgroup;
    private String  license;
    private String  tag;
    private String  desc;
    // 图片或音视频
    private String type;
    // 播放时长
    private String duration;

    public String getPicid() {
        return picid;
    }

    public void setPicid(String picid) {
        this.picid = picid;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLatinname() {
        return latinname;
    }

    public void setLatinname(String latinname) {
        this.latinname = latinname;
    }

    public String getGroupsid() {
        return groupsid;
    }

    public void setGroupsid(String groupsid) {
        this.groupsid = groupsid;
    }

    public String getPicnum() {
        return picnum;
    }

    public void setPicnum(String picnum) {
        this.picnum = picnum;
    }

    public String getIsid() {
        return isid;
    }

    public void setIsid(String isid) {
        this.isid = isid;
    }

    public String getIdstatus() {
        return idstatus;
    }

    public void setIdstatus(String idstatus) {
        this.idstatus = idstatus;
    }

    public String getPicgroup() {
        return picgroup;
    }

    public void setPicgroup(String picgroup) {
        this.picgroup = picgroup;
    }

    public String getLicense() {
        return license;
    }

    public void setLicense(String license) {
        this.license = license;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getGroupsname() {
        return groupsname;
    }

    public void setGroupsname(String groupsname) {
        this.groupsname = groupsname;
    }

    /**
     * Returns the raw string; getFileDuration gives the parsed int.
     */
    public String  getDuration() {
        return duration;
    }

    public void setDuration(String  duration) {
        this.duration = duration;
    }

    /**
     * A null or empty duration yields 0; otherwise Integer.valueOf parses it, and non-numeric text
     * throws NumberFormatException.
     */
    public int getFileDuration() {
        if (TextUtils.isEmpty(duration)) {
            return 0;
        } else {
            return Integer.valueOf(duration);
        }
    }

    /**
     * A null or empty type yields 1; "3" yields 3 through Integer.parseInt, which throws
     * NumberFormatException on non-numeric text.
     */
    public int getType() {
        if (TextUtils.isEmpty(type)) {
            return 1;
        } else {
            return Integer.parseInt(type);
        }
    }

    /**
     * Stores the raw string; it is parsed only when getType is called, so a bad value fails there
     * rather than here.
     */
    public void setType(String type) {
        this.type = type;
    }
}
