/*
 * Read-only record of one followed user: the followed user's id, nickname, avatar address and
 * level, all kept as strings.
 */
package com.pelledor.mvpframe.bean;

import com.galsalix.common.bean.base.BaseEntity;

/**
 * 关注的用户
 * attentionuid : 被关注用户id
 * nickname : 昵称
 * profile_picture : 头像
 * levelIndex : 等级
 */
public class AttentionUserEntity extends BaseEntity {

    private String attentionuid;
    private String nickname;
    private String profile_picture;
    /**
     * The level is a String here, but an int in IdentifyCommentEntity.
     */
    private String levelIndex;

    public String getAttentionuid() {
        return attentionuid;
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
}
