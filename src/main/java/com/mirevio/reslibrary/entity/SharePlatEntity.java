/*
 * Holds one share option: a display name, an image resource id and a platform type string, all set
 * together through the constructor.
 */
package com.mirevio.reslibrary.entity;

import com.galsalix.common.bean.base.BaseEntity;

public class SharePlatEntity extends BaseEntity {

    private String showName;
    private int imgResId;
    private String platType;

    /**
     * This is the only constructor and it takes all three values, so every instance starts filled.
     * The setters can still replace each value later.
     */
    public SharePlatEntity(String showName, int imgResId, String platType) {
        this.showName = showName;
        this.imgResId = imgResId;
        this.platType = platType;
    }

    public String getShowName() {
        return showName;
    }

    public void setShowName(String showName) {
        this.showName = showName;
    }

    public String getPlatType() {
        return platType;
    }

    public void setPlatType(String platType) {
        this.platType = platType;
    }

    public int getImgResId() {
        return imgResId;
    }

    public void setImgResId(int imgResId) {
        this.imgResId = imgResId;
    }
}
