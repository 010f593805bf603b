/*
 * Read-only record of a marked observation with image paths, dates, location, user and
 * identification fields, all held as strings. No method assigns a field; each of the 23 fields has
 * a getter that returns the stored string unchanged, or null if never set.
 */
package com.pelledor.mvpframe.bean;

import java.io.Serializable;

public class MyRecordEntity implements Serializable {
    /**
     * id : 标记id
     * small_pic : 小图
     * pic : 大图
     * rdate : 记录日期
     * nickname : 用户昵称
     * province : 坐标省
     * county : 坐标市
     * locality : 坐标详细
     * lat : 纬度,-90~90
     * lng : 经度,-180~180
     * altitude : 海拔）
     * evidencetype  : 辅助
     * comments : 描述
     * uid : 用户id
     * dsid  : 数据来源标识
     * dtime  : 标记时间
     * photographer  : 感谢（第一张图片作者）
     * status  : 鉴定级别
     * species : 拉丁名
     * species_cn : 中文名
     * profile_picture : 用户头像
     * title : xxxx——拉万名/中文名，（中文名）
     * mark: 判断编辑状态（0 -不可编辑）
     */
    private String id;
    private String small_pic;
    private String pic;
    private String rdate;
    private String nickname;
    private String province;
    private String county;
    private String locality;
    /**
     * Latitude and longitude are strings, so callers must parse them before any numeric use; an
     * empty or non-numeric value would make a parse such as Double.parseDouble throw.
     */
    private String lat;
    private String lng;
    /**
     * Altitude is also a string; this class neither parses it nor fixes its unit.
     */
    private String altitude;
    private String evidencetype;
    private String comments;
    private String uid;
    private String dsid;
    private String dtime;
    private String photographer;
    /**
     * status is a String, so any comparison has to use equals, not == or numeric comparison.
     */
    private String status;
    private String species;
    private String species_cn;
    private String profile_picture;
    private String title;
    /**
     * mark is a String as well; a check for the non-editable case has to compare text, so "0"
     * matches but a missing value reads as null.
     */
    private String mark;

    public String getId() {
        return id;
    }

    public String getSmall_pic() {
        return small_pic;
    }

    public String getPic() {
        return pic;
    }

    public String getRdate() {
        return rdate;
    }

    public String getNickname() {
        return nickname;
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

    public String getEvidencetype() {
        return evidencetype;
    }

    public String getComments() {
        return comments;
    }

    public String getUid() {
        return uid;
    }

    public String getDsid() {
        return dsid;
    }

    public String getDtime() {
        return dtime;
    }

    public String getPhotographer() {
        return photographer;
    }

    public String getAltitude() {
        return altitude;
    }

    public String getStatus() {
        return status;
    }

    public String getSpecies() {
        return species;
    }

    public String getSpecies_cn() {
        return species_cn;
    }

    public String getProfile_picture() {
        return profile_picture;
    }

    public String getMark() {
        return mark;
    }

    public String getTitle() {
        return title;
    }
}
