/*
 * Holds only the tab type as an int, which is 0 when never set.
 */
package com.mirevio.reslibrary.entity;

import java.io.Serializable;

/**
 * 鉴定详情中的切换栏：0 鉴定，1 评论
 */
public class IdentifyTabEntity implements Serializable {

    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
