/*
 * A plain data holder for one leaderboard row, with every value, including the rank and the
 * counts, stored as a string and exposed through getters and setters.
 */
package com.jalnelia.scorelib.entity;

import com.galsalix.common.bean.base.BaseEntity;

/**
 * 积分板中的一行：排名、用户、等级、记录数和物种数
 */
public class ScoreEntity extends BaseEntity {

    /**
     * 排名
     */
    private String index;
    private String nickname;
    private String avatar;
    /**
     * 等级序号，数字
     */
    private String levelIndex;
    /**
     * 等级名称
     */
    private String leveldesc;
    /**
     * 记录数
     */
    private String recordcount;
    /**
     * 物种数
     */
    private String wzcount;

    /**
     * Returns the rank as text; it is never parsed here.
     */
    public String getIndex() {
        return index;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    /**
     * Returns the level number as text, unparsed, so any numeric conversion is left to the caller.
     */
    public String getLevelIndex() {
        return levelIndex;
    }

    public void setLevelIndex(String levelIndex) {
        this.levelIndex = levelIndex;
    }

    public String getLeveldesc() {
        return leveldesc;
    }

    public void setLeveldesc(String leveldesc) {
        this.leveldesc = leveldesc;
    }

    /**
     * The count is returned as text, and callers that need a number must handle null or
     * non-numeric values themselves.
     */
    public String getRecordcount() {
        return recordcount;
    }

    public void setRecordcount(String recordcount) {
        this.recordcount = recordcount;
    }

    /**
     * Same as the record count: a string holding a number, passed through without checks.
     */
    public String getWzcount() {
        return wzcount;
    }

    public void setWzcount(String wzcount) {
        this.wzcount = wzcount;
    }
}
