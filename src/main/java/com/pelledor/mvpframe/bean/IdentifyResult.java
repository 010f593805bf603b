/*
 * Holds one media record and its identification details, nearly all as strings returned by plain
 * getters. Two getters derive a value instead of returning a field: getPercent formats the stored
 * percent for display, and isHaveIndentify turns isid into a boolean. All fields except cityName
 * lack setters.
 */
package com.pelledor.mvpframe.bean;

import android.text.TextUtils;

import java.io.Serializable;

public class IdentifyResult implements Serializable {

    private String id;
    private String nickname;
    private String profile_picture;
    private String mediapath;
    private String mediatype;
    private String species;
    private String species_cn;
    private String isid;
    private String dtime;
    private String status;
    private String groups;
    private String location;
    private String lat;
    private String lng;
    private String photographer;
    private String leveldesc;
    private String levelname;
    private String level;
    /**
     * The only int field; it reads as Java's default 0 when never assigned.
     */
    private int levelIndex;
    private String identfyName;
    private String identfyNameEn;
    private String identfyCount;
    /**
     * Kept raw; its only reader is getPercent, which reformats it, so no method returns the stored
     * text itself.
     */
    private String percent;
    private String groupsname_c;

    private String behavior;//作为动物或昆虫的行为描述

    private String cityName;


    public String getId() {
        return id;
    }

    public String getNickname() {
        return nickname;
    }

    public String getProfile_picture() {
        return profile_picture;
    }

    public String getMediapath() {
        return mediapath;
    }

    public String getMediatype() {
        return mediatype;
    }

    public String getSpecies() {
        return species;
    }

    public String getSpecies_cn() {
        return species_cn;
    }

    public String getIsid() {
        return isid;
    }

    public String getDtime() {
        return dtime;
    }

    public String getStatus() {
        return status;
    }

    public String getGroups() {
        return groups;
    }

    public String getBehavior() {
        return behavior;
    }

    public String getLat() {
        return lat;
    }

    public String getLng() {
        return lng;
    }

    public String getPhotographer() {
        return photographer;
    }

    public String getIdentfyName() {
        return identfyName;
    }

    public String getIdentfyNameEn() {
        return identfyNameEn;
    }

    public String getIdentfyCount() {
        return identfyCount;
    }

    public String getLocation() {
        return location;
    }


    public String getPercent() {
        // Returns an empty string for null, empty or exactly "0%", otherwise wraps the text in
        // parentheses, so "97%" becomes "(97%)" and "0" becomes "(0)".
        if (TextUtils.isEmpty(percent) || "0%".equals(percent)) {
            return "";
        } else {
            return "(" + percent + ")";
        }
    }

    public String getGroupsname_c() {
        return groupsname_c;
    }

    public String getCityName() {
        return cityName;
    }

    /**
     * The only setter in the class, so cityName is the one field a caller can change after the
     * object exists.
     */
    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    //是否有鉴定数量
    public boolean isHaveIndentify() {
        // True only when isid is exactly the string "3"; null gives false without an exception
        // because the literal is the receiver of equals, and " 3" with a space also gives false.
        if ("3".equals(isid)) {
            return true;
        } else {
            return false;
        }
    }

    public String getLevel() {
        return level;
    }

    public String getLevelname() {
        return levelname;
    }

    public String getLeveldesc() {
        return leveldesc;
    }

    public int getLevelIndex() {
        return levelIndex;
    }
}
