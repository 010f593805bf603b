/*
 * One entry of the record list, Serializable so it can be passed as a whole. Along with the owner,
 * text, place and images, it holds the users who liked the record and whether the current user
 * did. islike is the only field with a setter, so a like toggle can update it locally. likedata
 * can only change through the list that getLikedata returns.
 */
package com.pelledor.mvpframe.bean;

import com.mirevio.reslibrary.entity.RecordImgEntity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 记录列表的一条
 * id : 记录id
 * uid : 用户id
 * nickname : 用户昵称
 * profile_picture : 用户头像
 * levelIndex : 用户等级
 * leveldesc : 等级名称
 * title : 标题
 * comments : 描述
 * province : 坐标省
 * county : 坐标市
 * dtime : 2019-07-18 14:05:02
 * pic : 图片列表
 * likedata : 点赞的用户
 * islike : 当前用户是否已点赞
 */
public class RecordResult implements Serializable {

    private String id;
    private String uid;
    private String nickname;
    private String profile_picture;
    private String levelIndex;
    private String leveldesc;
    private String title;
    private String comments;
    private String province;
    private String county;
    private String dtime;
    private ArrayList<RecordImgEntity> pic;
    /**
     * Starts as an empty list, so a new instance returns a non-null list until the field is
     * replaced.
     */
    private ArrayList<LikeUser> likedata = new ArrayList<>();
    private boolean islike;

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

    public String getLeveldesc() {
        return leveldesc;
    }

    public String getTitle() {
        return title;
    }

    public String getComments() {
        return comments;
    }

    public String getProvince() {
        return province;
    }

    public String getCounty() {
        return county;
    }

    public String getDtime() {
        return dtime;
    }

    public ArrayList<RecordImgEntity> getPic() {
        return pic;
    }

    public ArrayList<LikeUser> getLikedata() {
        return likedata;
    }

    public boolean getIslike() {
        return islike;
    }

    public void setIslike(boolean islike) {
        this.islike = islike;
    }
}
