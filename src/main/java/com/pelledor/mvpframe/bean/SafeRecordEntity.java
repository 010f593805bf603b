/*
 * Read-only list entry for a safety event with id, title, place, report time, status and images.
 * status is returned as the raw string, so callers compare text such as "1" rather than numbers.
 * picArr has no default and may be null.
 */
package com.pelledor.mvpframe.bean;

import com.galsalix.common.bean.base.BaseEntity;

import java.util.ArrayList;

/**
 * 安全事件列表的一条
 * id : 事件id
 * name : 标题
 * address : 地点
 * addtime : 上报时间
 * status : 1、2、3 处理状态
 * picArr : 图片
 */
public class SafeRecordEntity extends BaseEntity {

    private String id;
    private String name;
    private String address;
    private String addtime;
    private String status;
    private ArrayList<SafeRecordImgEntity> picArr;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public String getAddtime() {
        return addtime;
    }

    public String getStatus() {
        return status;
    }

    public ArrayList<SafeRecordImgEntity> getPicArr() {
        return picArr;
    }
}
