/*
 * Holds one record image entry with species names, group data, picture ids and status flags. It
 * has a plain getter and setter for each field and no logic. Every field is a String, so ids,
 * counts and flags come back as the server's text.
 */
package com.pelledor.mvpframe.bean;

import com.galsalix.common.bean.base.BaseBean;

public class RecordImgResult extends BaseBean {


    /**
     * isid : 309
     * name : 鲜红口蘑
     * groupsid : 4,235,645,989,4823
     * latinname : Rhodopaxillus nudus
     * picid : 12613
     * groupname :
     * pic : 20151102234741555824.jpg
     * picgroup : 6889
     * idstatus : 0
     * uid : 2357
     * license : 1
     * groupName_C : 褶菌纲、伞菌目、白蘑科、皱托口蘑属
     * picnum : 3
     */

    private String isid;
    private String name;
    /**
     * groupsid packs several ids into one comma-separated string, such as "4,235,645", so callers
     * must split it to get each id.
     */
    private String groupsid;
    private String latinname;
    /**
     * picid is the picture id, the same value RecordDelPicRequest.setPicid takes to delete this
     * picture.
     */
    private String picid;
    /**
     * groupname can be empty while groupName_C is filled, so the two are not interchangeable.
     */
    private String groupname;
    private String pic;
    private String picgroup;
    /**
     * idstatus and license are small numeric codes kept as text; no meaning is mapped to them
     * here.
     */
    private String idstatus;
    private String uid;
    private String license;
    /**
     * groupName_C joins the names of several levels into one string with its own separator, so it
     * is a display text and not a list.
     */
    private String groupName_C;
    /**
     * picnum is a count sent as text, for example "3", and needs parsing before arithmetic.
     */
    private String picnum;

    public String getGroupName_C() {
        return groupName_C;
    }

    public String getGroupname() {
        return groupname;
    }

    public String getGroupsid() {
        return groupsid;
    }

    public String getIdstatus() {
        return idstatus;
    }

    public String getIsid() {
        return isid;
    }

    public String getLatinname() {
        return latinname;
    }

    public String getLicense() {
        return license;
    }

    public String getName() {
        return name;
    }

    public String getPic() {
        return pic;
    }

    public String getPicgroup() {
        return picgroup;
    }

    public String getPicid() {
        return picid;
    }

    public String getPicnum() {
        return picnum;
    }

    public String getUid() {
        return uid;
    }

    public void setGroupName_C(String groupName_C) {
        this.groupName_C = groupName_C;
    }

    public void setGroupname(String groupname) {
        this.groupname = groupname;
    }

    public void setGroupsid(String groupsid) {
        this.groupsid = groupsid;
    }

    public void setIdstatus(String idstatus) {
        this.idstatus = idstatus;
    }

    public void setIsid(String isid) {
        this.isid = isid;
    }

    public void setLatinname(String latinname) {
        this.latinname = latinname;
    }

    public void setLicense(String license) {
        this.license = license;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public void setPicgroup(String picgroup) {
        this.picgroup = picgroup;
    }

    public void setPicid(String picid) {
        this.picid = picid;
    }

    public void setPicnum(String picnum) {
        this.picnum = picnum;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
