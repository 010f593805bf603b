/*
 * Holds one record's data for a species viewing page: a RecordDataEntity of text fields about the
 * record and its author, plus a list of RecordmediaEntity items. Both nested types are static
 * beans with only getters and setters, so they can be created without an outer instance. Unlike
 * ProjecRecordDetailEntity, no accessor here supplies a default, so any field or the list itself
 * may be null.
 */
package com.mirevio.project.entity;

import com.galsalix.common.bean.base.BaseEntity;

import java.util.List;

/**
 * @包名: com.mirevio.project.entity
 * @类名: ProjectInfoMsgEntity
 * @简述: PRO的物种查看页面
 */
public class ProjectInfoMsgEntity extends BaseEntity {

    private RecordDataEntity recordData;
    /**
     * Declared as the List interface; setRecordmedia stores the caller's list reference, so later
     * changes to that list show through getRecordmedia.
     */
    private List<RecordmediaEntity> recordmedia;

    /**
     * Returns the stored reference, so changes made through it alter this entity's record data.
     */
    public RecordDataEntity getRecordData() {
        return recordData;
    }

    public void setRecordData(RecordDataEntity recordData) {
        this.recordData = recordData;
    }

    /**
     * Returns the stored list directly, which is null when none was set, so callers must
     * null-check it before iterating.
     */
    public List<RecordmediaEntity> getRecordmedia() {
        return recordmedia;
    }

    public void setRecordmedia(List<RecordmediaEntity> recordmedia) {
        this.recordmedia = recordmedia;
    }

    /**
     * A flat record bean in which every value, including lat, lng and speciesnum, is a String, so
     * callers must parse numeric use themselves and handle empty or null text.
     */
    public static class RecordDataEntity {

        private String id;
        private String uid;
        private String speciescn;
        private String species;
        private String rdate;
        private String province;
        private String county;
        private String locality;
        /**
         * Coordinates are kept as text exactly as received; no range or format check happens here.
         */
        private String lat;
        private String lng;
        private String speciesnum;
        /**
         * isbreed_key and isbreed are separately stored strings, as are isidentify_key and
         * isidentify below; neither value of a pair is derived from the other.
         */
        private String isbreed_key;
        private String isbreed;
        private String isidentify_key;
        private String isidentify;
        private String comments;
        private String nickname;
        private String profile_picture;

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

        public String getSpeciesnum() {
            return speciesnum;
        }

        public void setSpeciesnum(String speciesnum) {
            this.speciesnum = speciesnum;
        }

        public String getIsbreed_key() {
            return isbreed_key;
        }

        public void setIsbreed_key(String isbreed_key) {
            this.isbreed_key = isbreed_key;
        }

        public String getIsbreed() {
            return isbreed;
        }

        public void setIsbreed(String isbreed) {
            this.isbreed = isbreed;
        }

        public String getIsidentify_key() {
            return isidentify_key;
        }

        public void setIsidentify_key(String isidentify_key) {
            this.isidentify_key = isidentify_key;
        }

        public String getIsidentify() {
            return isidentify;
        }

        public void setIsidentify(String isidentify) {
            this.isidentify = isidentify;
        }

        public String getComments() {
            return comments;
        }

        public void setComments(String comments) {
            this.comments = comments;
        }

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
    }

    /**
     * A media bean that holds identifiers, name, grouping, license and tag as strings, while
     * latinname and desc are typed Object, so their runtime class depends on whatever filled them.
     */
    public static class RecordmediaEntity {

        private String picid;
        private String pic;
        private String name;
        /**
         * Typed Object, so getLatinname returns whatever was stored; callers must check its
         * runtime type before casting it or calling string methods on it.
         */
        private Object latinname;
        private String groupsid;
        /**
         * picnum is held as text, and nothing here parses it.
         */
        private String picnum;
        private String isid;
        private String idstatus;
        private String picgroup;
        private String license;
        /**
         * Like latinname, this is an Object with no type guarantee.
         */
        private Object desc;
        private String tag;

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

        /**
         * Returns the raw Object; no conversion to String happens here.
         */
        public Object getLatinname() {
            return latinname;
        }

        /**
         * Accepts any object, so a non-string value set here reaches every caller of getLatinname
         * unchanged.
         */
        public void setLatinname(Object latinname) {
            this.latinname = latinname;
        }

        public String getGroupsid() {
            return groupsid;
        }

        public void setGroupsid(String groupsid) {
            this.groupsid = groupsid;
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

        public String getTag() {
            return tag;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        /**
         * Returns the raw Object, which may be null or not a string.
         */
        public Object getDesc() {
            return desc;
        }

        /**
         * Accepts any object without conversion, in the same way as setLatinname.
         */
        public void setDesc(Object desc) {
            this.desc = desc;
        }
    }
}
