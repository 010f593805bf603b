/*
 * Serializable pair of uid and nickname for one user who liked a record; only the nickname has a
 * getter.
 */
package com.pelledor.mvpframe.bean;

import java.io.Serializable;

/**
 * 点赞的用户
 */
public class LikeUser implements Serializable {

    private String uid;
    private String nickname;

    public LikeUser(String uid, String nickname) {
        this.uid = uid;
        this.nickname = nickname;
    }

    public String getNickname() {
        return nickname;
    }
}
