/*
 * Holds the project fields loaded when a project is edited: title, description, picture and its
 * id, location, visibility, review comments and contact details. All fields are Strings with plain
 * accessors and no conversion. Unlike ProjectEntity and ProjectInfoEntity, it has no isopen()
 * helper, so callers compare isopen with "1" themselves.
 */
package com.mirevio.project.entity;

import com.galsalix.common.bean.base.BaseEntity;

/**
 * @包名: com.mirevio.project.entity
 * @类名: ProjectDetailEntity
 * @简述: 项目编辑时获取的项目详情
 */
public class ProjectDetailEntity extends BaseEntity {

    private String title;
    private String desc;
    /**
     * pic and photoid are separate fields, and setting one does not update the other.
     */
    private String pic;
    private String photoid;
    /**
     * Coordinates are kept as strings, and callers parse them when they need numbers.
     */
    private String lat;
    private String lng;
    private String address;
    /**
     * 1 对外公开，2 不公开
     */
    private String isopen;
    /**
     * 审核意见，审核失败时有值
     */
    private String ckcomments;
    /**
     * The contact fields are free text with no format check here.
     */
    private String uname;
    private String tel;
    private String department;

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

    public String getPhotoid() {
        return photoid;
    }

    public void setPhotoid(String photoid) {
        this.photoid = photoid;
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

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getIsopen() {
        return isopen;
    }

    public void setIsopen(String isopen) {
        this.isopen = isopen;
    }

    public String getCkcomments() {
        return ckcomments;
    }

    public void setCkcomments(String ckcomments) {
        this.ckcomments = ckcomments;
    }

    public String getUname() {
        return uname;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getDepartment() {
        return department;
    }

    public void setDepartment(String department) {
        this.department = department;
    }
}
