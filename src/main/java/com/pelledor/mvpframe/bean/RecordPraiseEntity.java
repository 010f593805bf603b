/*
 * Holds a like count as a String and a like flag, each with a getter and a setter.
 */
package com.pelledor.mvpframe.bean;

import com.galsalix.common.bean.base.BaseEntity;

public class RecordPraiseEntity  extends BaseEntity {
    /**
     * count : 点赞数

     * islike : true/false( 鉴定点赞评论状态，
     * true点赞，false未点赞)
     */

    private String count;
    /**
     * Reads as Java's default false until the field is assigned.
     */
    private boolean islike;

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public boolean isIslike() {
        return islike;
    }

    public void setIslike(boolean islike) {
        this.islike = islike;
    }
}
