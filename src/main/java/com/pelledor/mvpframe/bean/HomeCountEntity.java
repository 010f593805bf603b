/*
 * Holds the species and directory counts as strings, so numeric use needs parsing.
 */
package com.pelledor.mvpframe.bean;

import com.galsalix.common.bean.base.BaseEntity;

/**
 * @Describe：鉴定总数
 */
public class HomeCountEntity extends BaseEntity {
    private String sepciesCount;
    private String directoryCount;

    public String getSepciesCount() {
        return sepciesCount;
    }

    public void setSepciesCount(String sepciesCount) {
        this.sepciesCount = sepciesCount;
    }

    public String getDirectoryCount() {
        return directoryCount;
    }

    public void setDirectoryCount(String directoryCount) {
        this.directoryCount = directoryCount;
    }
}
