/*
 * Read-only entry for one project appraiser: nickname, avatar address and identification count.
 * The count is a string, so callers must parse it before doing arithmetic.
 */
package com.pelledor.mvpframe.bean;

import com.galsalix.common.bean.base.BaseEntity;

/**
 * 项目鉴定人
 * nickname : 用户昵称
 * profile_picture : 用户头像
 * commentsCount : 鉴定数
 */
public class ProjecAppraiserEntity extends BaseEntity {

    private String nickname;
    private String profile_picture;
    private String commentsCount;

    public String getNickname() {
        return nickname;
    }

    public String getProfile_picture() {
        return profile_picture;
    }

    public String getCommentsCount() {
        return commentsCount;
    }
}
