/*
 * Immutable page number for one guide page, fixed at construction.
 */
package com.pelledor.mvpframe.bean;

/**
 * 引导页的一页，index为第几页
 */
public class NavigationEntity {

    private int index;

    public NavigationEntity(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }
}
