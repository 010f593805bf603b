/*
 * One city with its name; toString returns that name, which is null if no name was set.
 */
package com.pelledor.mvpframe.bean;

import com.galsalix.common.bean.base.BaseEntity;

/**
 * 市
 */
public class CityEntity extends BaseEntity {

    private String name;

    public String getName() {
        return name;
    }

    /**
     * 选择器按此文字显示
     */
    @Override
    public String toString() {
        return name;
    }
}
