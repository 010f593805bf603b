package com.pelledor.mvpframe.bean;

import com.galsalix.common.bean.base.BaseEntity;

/**
 * Describes one share target by its display name, an integer image resource id and a platform type
 * string, all set through the constructor.
 */
public class SharePlatEntity extends BaseEntity{
    private int imgResId;
    private String showName;
    private String platType;

    /**
     * The constructor takes its arguments as (showName, imgResId, platType), which is a different
     * order from the field declarations, so check the order when adding targets.
     */
    public SharePlatEntity(String showName, int imgResId, String platType) {
        this.showName = showName;
        this.imgResId = imgResId;
        this.platType = platType;
    }

    public int getImgResId() {
        return imgResId;
    }

    public String getPlatType() {
        return platType;
    }

    public String getShowName() {
        return showName;
    }

    public void setImgResId(int imgResId) {
        this.imgResId = imgResId;
    }

    public void setPlatType(String platType) {
        this.platType = platType;
    }

    public void setShowName(String showName) {
        this.showName = showName;
    }
}
