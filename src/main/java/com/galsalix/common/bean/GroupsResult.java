/*
 * Serializable data holder for one group entry: string fields with plain accessors, a list of
 * BiologicalStageEntity stages, and a drawable resource id used as the fallback image. Two flags
 * are derived, each by exact string comparison: isAutoCrop from crop and isCanDesc from behavior.
 * toString returns name_c, so list dialogs that label items with toString, such as
 * DialogUtils.showListDialog, show that field.
 */
package com.galsalix.common.bean;

import com.galsalix.common.R;
import com.galsalix.common.bean.base.BiologicalStageEntity;

import java.io.Serializable;
import java.util.ArrayList;

public class GroupsResult implements Serializable {

    private String id;
    private String name;
    private String name_c;
    private String idurl;
    private String status;
    private String sortnum;
    private String pid;
    private String pic;
    /**
     * crop has no setter in this class; isAutoCrop is its only reader here.
     */
    private String crop;
    private String behavior;

    private ArrayList<BiologicalStageEntity> phenology;

    /**
     * Resource id passed with pic to GlideImageLoadUtils.loadImage in
     * DialogUtils.showCenterGridDialog; every instance starts with the same mipmap until
     * setDefaultSrc changes it.
     */
    private int defaultSrc= R.mipmap.icon_img_default_tran;

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setName_c(String name_c) {
        this.name_c = name_c;
    }

    public void setIdurl(String idurl) {
        this.idurl = idurl;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setSortnum(String sortnum) {
        this.sortnum = sortnum;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getName_c() {
        return name_c;
    }

    public String getIdurl() {
        return idurl;
    }

    public String getStatus() {
        return status;
    }

    public String getSortnum() {
        return sortnum;
    }

    public String getPid() {
        return pid;
    }

    public String getPic() {
        return pic;
    }

    /**
     * True only when crop equals "2" exactly; null, "02" or " 2" all give false, since equals does
     * no trimming or parsing.
     */
    public boolean isAutoCrop(){
        if("2".equals(crop)){
            return true;
        }
        return false;
    }

    @Override
    public String toString() {
        return name_c;
    }

    public ArrayList<BiologicalStageEntity> getPhenology() {
        return phenology;
    }

    public void setPhenology(ArrayList<BiologicalStageEntity> phenology) {
        this.phenology = phenology;
    }

    public String getBehavior() {
        return behavior;
    }

    public void setBehavior(String behavior) {
        this.behavior = behavior;
    }

    public int getDefaultSrc() {
        return defaultSrc;
    }

    public void setDefaultSrc(int defaultSrc) {
        this.defaultSrc = defaultSrc;
    }

    /**
     * Same rule as isAutoCrop applied to behavior: only the exact string "1" returns true, and a
     * null behavior returns false without throwing.
     */
    public boolean isCanDesc(){
        if("1".equals(behavior)){
            return true;
        }
        return false;
    }
}
