/*
 * Read-only detail of one safety event: title, contact phone, place, description and images, each
 * image wrapped in a SafeRecordImgEntity. picArr has no default, so it is null when not supplied.
 */
package com.pelledor.mvpframe.bean;

import com.galsalix.common.bean.base.BaseEntity;

import java.util.ArrayList;

/**
 * 安全事件详情
 * name : 标题
 * phone : 联系电话
 * address : 地点
 * remark : 描述
 * picArr : 图片
 */
public class SafeRecordDetailEntity extends BaseEntity {

    private String name;
    private String phone;
    private String address;
    private String remark;
    private ArrayList<SafeRecordImgEntity> picArr;

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getAddress() {
        return address;
    }

    public String getRemark() {
        return remark;
    }

    public ArrayList<SafeRecordImgEntity> getPicArr() {
        return picArr;
    }
}
