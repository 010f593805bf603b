/*
 * Read-only base details of one record: the owner's id, nickname, avatar and level, the title and
 * date, province, city and detailed location, the coordinates and the description. Every field is
 * a string, including latitude and longitude. Callers that need the coordinates as numbers must
 * parse lat and lng themselves and handle null or blank values.
 */
package com.pelledor.mvpframe.bean;

import com.galsalix.common.bean.base.BaseEntity;

/**
 * 记录基本信息
 * id : 记录id
 * uid : 用户id
 * nickname : 用户昵称
 * profile_picture : 用户头像
 * levelIndex : 用户等级
 * title : 标题
 * rdate : 记录日期
 * province : 坐标省
 * county : 坐标市
 * locality : 坐标详细
 * lat : 纬度
 * lng : 经度
 * comments : 描述
 */
public class RecordInfoEntity extends BaseEntity {

    private String id;
    private String uid;
    private String nickname;
    private String profile_picture;
    private String levelIndex;
    private String title;
    /**
     * The date is kept as given; nothing here parses or checks its format.
     */
    private String rdate;
    private String province;
    private String county;
    private String locality;
    private String lat;
    private String lng;
    private String comments;

    public String getId() {
        return id;
    }

    public String getUid() {
        return uid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getProfile_picture() {
        return profile_picture;
    }

    public String getLevelIndex() {
        return levelIndex;
    }

    public String getTitle() {
        return title;
    }

    public String getRdate() {
        return rdate;
    }

    public String getProvince() {
        return province;
    }

    public String getCounty() {
        return county;
    }

    public String getLocality() {
        return locality;
    }

    public String getLat() {
        return lat;
    }

    public String getLng() {
        return lng;
    }

    public String getComments() {
        return comments;
    }
}
