/*
 * A plain data holder for one find record, as the sample payload above shows it, with a getter and
 * a setter for each field and no logic between them. Every field is a String, so numbers,
 * coordinates and times come back exactly as the server sent them, and callers must parse them
 * themselves. Nothing is checked or defaulted, so a field stays null until its setter runs or a
 * mapper fills it.
 */
package com.pelledor.mvpframe.bean;

import com.galsalix.common.bean.base.BaseEntity;

/**
 * "lng": "121.562080",
 * "lat": "38.849872",
 * "mediapath": "20170106193821811706.jpg",
 * "small_pic": "20170106193822307388.jpg",
 * "medianame": "",
 * "dsid": "0",
 * "isid": "8",
 * "uid": "4032",
 * "dtime": "2017-01-06 19:41:18",
 * "picnum": "1",
 * "recordid": "99267",
 * "id": "94559",
 * "mediatype": "1",
 * "species": "Dacrymyces amygdalisporus Z.L. Yang",
 * "species_cn": "杏孢蛋黄卷"
 */

public class FindEntity extends BaseEntity {

    /**
     * medianame :
     * id : 94559
     * uid : 4032
     * lng : 121.562080
     * lat : 38.849872
     * picgroup : 1651
     * dsid : 0
     * isid : 8
     * dtime : 2017-01-06 19:41:18
     * picnum : 1
     * recordid : 99267
     * species_cn : 杏孢蛋黄卷
     * mediatype : 1
     * species : Dacrymyces amygdalisporus Z.L. Yang
     * small_pic : 20170106193822307388.jpg
     * mediapath : 20170106193821811706.jpg
     * groupName_C : 担子菌，冷杉白桩菇科
     * profile_picture : 20161222212524631019.png
     */

    private String dsid;
    /**
     * Kept as the raw text "yyyy-MM-dd HH:mm:ss" that the sample shows; it is not parsed into a
     * date here.
     */
    private String dtime;
    /**
     * Holds the group names as one joined string, not as a list.
     */
    private String groupName_C;
    private String id;
    private String isid;
    /**
     * Latitude and longitude are decimal strings such as "38.849872", so they must be parsed
     * before any map or distance work, and an empty or null value will make that parse fail.
     */
    private String lat;
    private String lng;
    private String medianame;
    /**
     * mediapath and small_pic hold bare file names with no directory or host part, so callers must
     * add the base path before loading the images.
     */
    private String mediapath;
    private String mediatype;
    /**
     * nickname and photographer do not appear in the sample payload, so they may stay null when
     * the server leaves them out.
     */
    private String nickname;
    private String photographer;
    private String picgroup;
    /**
     * picnum is a count sent as text, for example "1", and must be parsed before any arithmetic.
     */
    private String picnum;
    private String profile_picture;
    private String recordid;
    /**
     * small_pic is a separate file from mediapath in the sample, so the two should not be treated
     * as the same image.
     */
    private String small_pic;
    private String species;
    /**
     * species_cn is the Chinese counterpart of species, and either one can be empty on its own.
     */
    private String species_cn;
    /**
     * uid names the user who owns the record and, like id, stays a String, so comparisons must use
     * equals rather than ==.
     */
    private String uid;

    public String getDsid() {
        return dsid;
    }

    public String getDtime() {
        return dtime;
    }

    public String getGroupName_C() {
        return groupName_C;
    }

    public String getId() {
        return id;
    }

    public String getIsid() {
        return isid;
    }

    public String getLat() {
        return lat;
    }

    public String getLng() {
        return lng;
    }

    public String getMedianame() {
        return medianame;
    }

    public String getMediapath() {
        return mediapath;
    }

    public String getMediatype() {
        return mediatype;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPhotographer() {
        return photographer;
    }

    public String getPicgroup() {
        return picgroup;
    }

    public String getPicnum() {
        return picnum;
    }

    public String getProfile_picture() {
        return profile_picture;
    }

    public String getRecordid() {
        return recordid;
    }

    public String getSmall_pic() {
        return small_pic;
    }

    public String getSpecies() {
        return species;
    }

    public String getSpecies_cn() {
        return species_cn;
    }

    public String getUid() {
        return uid;
    }

    public void setDsid(String dsid) {
        this.dsid = dsid;
    }

    public void setDtime(String dtime) {
        this.dtime = dtime;
    }

    public void setGroupName_C(String groupName_C) {
        this.groupName_C = groupName_C;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsid(String isid) {
        this.isid = isid;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public void setMedianame(String medianame) {
        this.medianame = medianame;
    }

    public void setMediapath(String mediapath) {
        this.mediapath = mediapath;
    }

    public void setMediatype(String mediatype) {
        this.mediatype = mediatype;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setPhotographer(String photographer) {
        this.photographer = photographer;
    }

    public void setPicgroup(String picgroup) {
        this.picgroup = picgroup;
    }

    public void setPicnum(String picnum) {
        this.picnum = picnum;
    }

    public void setProfile_picture(String profile_picture) {
        this.profile_picture = profile_picture;
    }

    public void setRecordid(String recordid) {
        this.recordid = recordid;
    }

    public void setSmall_pic(String small_pic) {
        this.small_pic = small_pic;
    }

    public void setSpecies(String species) {
        this.species = species;
    }

    public void setSpecies_cn(String species_cn) {
        this.species_cn = species_cn;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
