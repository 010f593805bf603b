/*
 * Images grouped under one province: the province name and its list of IdentifyResult items, read
 * through getters only.
 */
package com.pelledor.mvpframe.bean;

import com.galsalix.common.bean.base.BaseEntity;

import java.util.ArrayList;

/**
 * 按省分组的图片  province : 省  piclist : 图片列表
 */
public class RecordImgCityGroupEntity extends BaseEntity {

    private String province;
    private ArrayList<IdentifyResult> piclist;

    public String getProvince() {
        return province;
    }

    public ArrayList<IdentifyResult> getPiclist() {
        return piclist;
    }
}
