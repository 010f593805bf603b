/*
 * Holds the new avatar address returned after an avatar change.
 */
package com.pelledor.mvpframe.bean;

import java.io.Serializable;

/**
 * 修改头像结果  photo : 新头像地址
 */
public class AvatarResult implements Serializable {

    private String photo;

    public String getPhoto() {
        return photo;
    }
}
