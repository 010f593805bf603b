/*
 * Data holder for one record image entry. It extends BaseBean and adds sixteen String fields with
 * matching getters and setters, and has no other logic.
 */
package com.mirevio.reslibrary.entity;

import com.galsalix.common.bean.base.BaseBean;

public class RecordImgResult extends BaseBean {

    /**
     * Every field is a String, including picnum, and each stays null until its setter is called.
     */
    private String picid;
    private String pic;
    private String name;
    private String groupsid;
    private String groupname;
    /**
     * Stored as text, so any numeric use must parse it first and handle null or non-numeric
     * values.
     */
    private String picnum;
    private String isid;
    private String idstatus;
    private String picgroup;
    private String license;
    /**
     * No field has a serialization-name annotation, so a mapper that binds by field name needs
     * keys spelled exactly as declared, including the capital C and the underscore here.
     */
    private String groupName_C;
    private String latinname;
    private String tag;
    private String uid;
    private String desc;
    private String licenseid;

    /**
     * The accessors are not in field order: uid comes first here, though it is declared near the
     * end.
     */
    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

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

    public String getGroupsid() {
        return groupsid;
    }

    public void setGroupsid(String groupsid) {
        this.groupsid = groupsid;
    }

    public String getGroupname() {
        return groupname;
    }

    public void setGroupname(String groupname) {
        this.groupname = groupname;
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

    /**
     * The accessor names keep the field's underscore, so bean tools that derive property names
     * from getters see groupName_C.
     */
    public String getGroupName_C() {
        return groupName_C;
    }

    public void setGroupName_C(String groupName_C) {
        this.groupName_C = groupName_C;
    }

    public String getLatinname() {
        return latinname;
    }

    public void setLatinname(String latinname) {
        this.latinname = latinname;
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

    public String getLicenseid() {
        return licenseid;
    }

    /**
     * Like the other setters, this stores the value as given, with no null check or trimming.
     */
    public void setLicenseid(String licenseid) {
        this.licenseid = licenseid;
    }
}
