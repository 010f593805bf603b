/*
 * Holds the basic fields of an observation record: who recorded it, the species names and count,
 * date, place and coordinates, plus paired ids and names for category, habitat and phenology.
 * Every field is a String set and read through plain accessors, with no parsing, checks or links
 * between fields. Values stay null until set, and numbers such as coordinates and counts come back
 * as text for callers to convert.
 */
package com.mirevio.project.entity;

import com.galsalix.common.bean.base.BaseEntity;

/**
 * @包名: com.mirevio.project.entity
 * @类名: ProjecRecordBaseEntity
 * @简述: 观察记录的基本信息
 */
public class ProjecRecordBaseEntity extends BaseEntity {

    private String nickname;
    private String profile_picture;
    /**
     * speciescn and species are separate strings with no link between them, so a caller that
     * changes one must set the other itself.
     */
    private String speciescn;
    private String species;
    /**
     * The count is kept as text with no numeric check, so any string, empty or null included, is
     * stored as given.
     */
    private String speciesnum;
    /**
     * The date is an unparsed string; its format is whatever the caller stores.
     */
    private String rdate;
    private String province;
    private String county;
    private String locality;
    /**
     * Coordinates are strings, and a caller that needs numbers must parse lat and lng itself.
     */
    private String lat;
    private String lng;
    /**
     * 生物类别id
     */
    private String model;
    /**
     * 生物类别名称
     */
    private String modelStr;
    /**
     * 生境id
     */
    private String tagid;
    /**
     * 生境名称
     */
    private String tagname;
    /**
     * 物候/生长期id
     */
    private String phenologyid;
    /**
     * 物候/生长期名称
     */
    private String phenologyName;
    /**
     * 行为描述
     */
    private String behavior;
    /**
     * A flag kept as text with no boolean helper, so callers compare the string themselves.
     */
    private String isidentity;
    /**
     * isbreed and isbreed_key are separate fields; writing one does not change the other.
     */
    private String isbreed;
    /**
     * 饲养/栽培：1 是
     */
    private String isbreed_key;
    /**
     * 区域描述
     */
    private String comments;

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getProfile_picture() {
        return profile_picture;
    }

    public void setProfile_picture(String profile_picture) {
        this.profile_picture = profile_picture;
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

    public String getSpeciesnum() {
        return speciesnum;
    }

    public void setSpeciesnum(String speciesnum) {
        this.speciesnum = speciesnum;
    }

    public String getRdate() {
        return rdate;
    }

    public void setRdate(String rdate) {
        this.rdate = rdate;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCounty() {
        return county;
    }

    public void setCounty(String county) {
        this.county = county;
    }

    public String getLocality() {
        return locality;
    }

    public void setLocality(String locality) {
        this.locality = locality;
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

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getModelStr() {
        return modelStr;
    }

    public void setModelStr(String modelStr) {
        this.modelStr = modelStr;
    }

    public String getTagid() {
        return tagid;
    }

    public void setTagid(String tagid) {
        this.tagid = tagid;
    }

    public String getTagname() {
        return tagname;
    }

    public void setTagname(String tagname) {
        this.tagname = tagname;
    }

    public String getPhenologyid() {
        return phenologyid;
    }

    public void setPhenologyid(String phenologyid) {
        this.phenologyid = phenologyid;
    }

    public String getPhenologyName() {
        return phenologyName;
    }

    public void setPhenologyName(String phenologyName) {
        this.phenologyName = phenologyName;
    }

    public String getBehavior() {
        return behavior;
    }

    public void setBehavior(String behavior) {
        this.behavior = behavior;
    }

    public String getIsidentity() {
        return isidentity;
    }

    public void setIsidentity(String isidentity) {
        this.isidentity = isidentity;
    }

    public String getIsbreed() {
        return isbreed;
    }

    public void setIsbreed(String isbreed) {
        this.isbreed = isbreed;
    }

    public String getIsbreed_key() {
        return isbreed_key;
    }

    public void setIsbreed_key(String isbreed_key) {
        this.isbreed_key = isbreed_key;
    }

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }
}
