/*
 * One province with its city list. toString yields the province name, and getCountyArray returns
 * the stored list itself, so edits made through it change this object.
 */
package com.pelledor.mvpframe.bean;

import com.galsalix.common.bean.base.BaseEntity;

import java.util.List;

/**
 * 省及其下的市  name : 省名  countyArray : 市列表
 */
public class ProvinceEntity extends BaseEntity {

    private String name;
    private List<CityEntity> countyArray;

    public String getName() {
        return name;
    }

    public List<CityEntity> getCountyArray() {
        return countyArray;
    }

    /**
     * 选择器按此文字显示
     */
    @Override
    public String toString() {
        return name;
    }
}
