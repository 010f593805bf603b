/*
 * Holds per-user totals: a user id, nickname, profile picture path, record and species counts,
 * plus a media id, each with a getter and a setter. The setters only assign, so nothing checks
 * that counts are numeric or ids non-empty.
 */
package com.pelledor.mvpframe.bean;

import com.galsalix.common.bean.base.BaseEntity;

public class ProjecObserverEntity extends BaseEntity {

    /**
     * userid : uid
     * nickname : 用户昵称
     * recordCount : 标本数
     * profile_picture : 用户头像
     * speciesCount : 种数
     * mediaid : 64485292
     */

    private String userid;
    private String nickname;
    /**
     * Both counts are strings, so they need parsing before arithmetic or sorting; compared as
     * text, "10" sorts before "9".
     */
    private String recordCount;
    private String profile_picture;
    private String speciesCount;

    /**
     * No method derives mediaid from userid or the counts; it is set and read on its own.
     */
    private String mediaid;

    public String getMediaid() {
        return mediaid;
    }

    public void setMediaid(String mediaid) {
        this.mediaid = mediaid;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getRecordCount() {
        return recordCount;
    }

    public void setRecordCount(String recordCount) {
        this.recordCount = recordCount;
    }

    public String getProfile_picture() {
        return profile_picture;
    }

    public void setProfile_picture(String profile_picture) {
        this.profile_picture = profile_picture;
    }

    public String getSpeciesCount() {
        return speciesCount;
    }

    public void setSpeciesCount(String speciesCount) {
        this.speciesCount = speciesCount;
    }
}
