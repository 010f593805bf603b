/*
 * Read-only record of one comment on an identification: comment and author ids, author name,
 * avatar, level, text and time.
 */
package com.pelledor.mvpframe.bean;

import com.galsalix.common.bean.base.BaseEntity;

/**
 * 鉴定的评论
 * commentId : 评论id
 * userId : 评论人id
 * userName : 评论人昵称
 * userAvatar : 评论人头像
 * levelIndex : 评论人等级
 * comment : 内容
 * time : 评论时间
 */
public class IdentifyCommentEntity extends BaseEntity {

    private String commentId;
    private String userId;
    private String userName;
    private String userAvatar;
    /**
     * Unlike the String levelIndex of the other entities here, this level is an int, so a missing
     * value reads as 0.
     */
    private int levelIndex;
    private String comment;
    private String time;

    public String getCommentId() {
        return commentId;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public int getLevelIndex() {
        return levelIndex;
    }

    public String getComment() {
        return comment;
    }

    public String getTime() {
        return time;
    }
}
