/*
 * Holds one entry of a second-level list: ids, English and Chinese names, a picture file name and
 * a status, all kept as Strings. Its toString gives only the Chinese name, so any display that
 * prints the object shows that name.
 */
package com.pelledor.mvpframe.bean;

import java.io.Serializable;

/**
 * 二级列表页
 */

public class GroupsResult implements Serializable {
    /**
     * "id": "25",
     * "pid": "63",
     * "name": "Agaricales ",
     * "name_c": "伞菌目",
     * "idurl": "2283",
     * "picgroup": "794",
     * "pic": "20151104143547795705.jpg",
     * "sortnum": "",
     * "status": "1"
     */

    private String id;
    /**
     * pid links this entry to its parent entry by id, as text.
     */
    private String pid;
    /**
     * name is stored as received and is not trimmed, so the trailing space in the sample value is
     * kept.
     */
    private String name;
    private String name_c;
    private String idurl;
    /**
     * pic is a bare image file name with no path.
     */
    private String pic;
    /**
     * sortnum can be an empty string, as in the sample, so a numeric sort must handle that case
     * before parsing.
     */
    private String sortnum;
    private String status;

    public String getId() {
        return id;
    }

    public String getIdurl() {
        return idurl;
    }

    public String getName() {
        return name;
    }

    public String getName_c() {
        return name_c;
    }

    public String getPic() {
        return pic;
    }

    public String getPid() {
        return pid;
    }

    public String getSortnum() {
        return sortnum;
    }

    public String getStatus() {
        return status;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIdurl(String idurl) {
        this.idurl = idurl;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setName_c(String name_c) {
        this.name_c = name_c;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public void setSortnum(String sortnum) {
        this.sortnum = sortnum;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Returns name_c directly, so the result is null when name_c was never set.
     */
    @Override
    public String toString() {
        return name_c;
    }
}
