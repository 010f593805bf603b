/*
 * Holds the project information shown on the project detail page: creator, title, description,
 * picture, location, visibility, whether the current user joined, status and a nested count
 * object. Only visibility has a boolean helper. isadd and status stay strings that callers compare
 * with "1" and "2" themselves.
 */
package com.mirevio.project.entity;

import com.galsalix.common.bean.base.BaseEntity;

/**
 * @包名: com.mirevio.project.entity
 * @类名: ProjectInfoEntity
 * @简述: 项目详情页的项目信息
 */
public class ProjectInfoEntity extends BaseEntity {

    private String id;
    /**
     * 创建者id
     */
    private String uid;
    private String title;
    private String desc;
    private String pic;
    private String lat;
    private String lng;
    /**
     * 1 对外公开，2 不公开
     */
    private String isopen;
    /**
     * 当前用户是否已加入：1 已加入
     */
    private String isadd;
    /**
     * 项目状态：2 可以加入、添加记录
     */
    private String status;
    /**
     * Nested object that is null until set, so callers should check before reading from it.
     */
    private ProjectDataSta countInfo;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public String getIsopen() {
        return isopen;
    }

    public void setIsopen(String isopen) {
        this.isopen = isopen;
    }

    /**
     * True only for exactly "1"; null, "" or "2" give false.
     */
    public boolean isopen() {
        return "1".equals(isopen);
    }

    public String getIsadd() {
        return isadd;
    }

    public void setIsadd(String isadd) {
        // Stored as given; no helper turns it into a boolean.
        this.isadd = isadd;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        // Kept as text; callers compare it with "2" themselves.
        this.status = status;
    }

    public ProjectDataSta getCountInfo() {
        return countInfo;
    }

    public void setCountInfo(ProjectDataSta countInfo) {
        this.countInfo = countInfo;
    }
}
