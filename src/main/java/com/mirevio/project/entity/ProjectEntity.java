/*
 * Holds one project row in the project list: id, title, picture, visibility and review status key.
 * isopen() turns the visibility string into a boolean, and ckstatus_key is meant for
 * ProjectStatus.match.
 */
package com.mirevio.project.entity;

import com.galsalix.common.bean.base.BaseEntity;

/**
 * @包名: com.mirevio.project.entity
 * @类名: ProjectEntity
 * @简述: 项目列表中的项目
 */
public class ProjectEntity extends BaseEntity {

    private String id;
    private String title;
    private String pic;
    /**
     * 1 对外公开，2 不公开
     */
    private String isopen;
    /**
     * 审核状态，见 ProjectStatus
     */
    private String ckstatus_key;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getIsopen() {
        return isopen;
    }

    public void setIsopen(String isopen) {
        this.isopen = isopen;
    }

    /**
     * True only for exactly "1"; "2", null, "" or " 1" all give false.
     */
    public boolean isopen() {
        return "1".equals(isopen);
    }

    public String getCkstatus_key() {
        return ckstatus_key;
    }

    public void setCkstatus_key(String ckstatus_key) {
        // An unlisted key turns into PRO_STATUS_UNKNOWN when passed to ProjectStatus.match.
        this.ckstatus_key = ckstatus_key;
    }
}
