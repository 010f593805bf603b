/*
 * Image license option with a mutable id and title. toString returns title, so a list that renders
 * items by toString shows the license name, or null while title is unset.
 */
package com.pelledor.mvpframe.bean;

import com.galsalix.common.bean.base.BaseEntity;

/**
 * 图片版权类型  id : 版权id  title : 版权名称
 */
public class ImgLicenseEntity extends BaseEntity {

    private String id;
    private String title;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * 选择器按此文字显示
     */
    @Override
    public String toString() {
        return title;
    }
}
