/*
 * Event object that carries one species identification result: the submitted picture URL, the
 * Chinese and Latin species names, and the discipline classification string. Each field starts as
 * null and is filled through its setter. Each getter returns whatever value was last set, with no
 * checking.
 */
package com.mirevio.project.entity.event;

import com.galsalix.common.bean.base.BaseEntity;

/**
 * 物种鉴定上传成功完成通知列表更新数据
 */
public class ProjectRecordIdentifyEvent extends BaseEntity {
    /**
     * 识别申请图片url
     */
    private String picUrl;
    /**
     * 鉴定的物种中文名
     */
    private String nameCn;
    /**
     * 鉴定的物种拉丁名
     */
    private String nameLati;
    /**
     * 物种对应学科分类
     */
    private String media;

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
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

    public String getMedia() {
        return media;
    }

    public void setMedia(String media) {
        this.media = media;
    }
}
