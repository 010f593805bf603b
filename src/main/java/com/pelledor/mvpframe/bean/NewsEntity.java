package com.pelledor.mvpframe.bean;

import com.galsalix.common.bean.base.BaseEntity;

/**
 * 资讯
 * id : 资讯id
 * title : 标题
 * desc : 简介
 * pic : 图片
 * url : 详情地址
 * publisher : 发布者
 * profile_picture : 发布者头像
 * addtime : 发布时间
 * isrecomm : 1 头条  2 非头条
 */
public class NewsEntity extends BaseEntity {

    private String id;
    private String title;
    private String desc;
    private String pic;
    private String url;
    private String publisher;
    private String profile_picture;
    private String addtime;
    private String isrecomm;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getPic() {
        return pic;
    }

    public String getUrl() {
        return url;
    }

    public String getPublisher() {
        return publisher;
    }

    public String getProfile_picture() {
        return profile_picture;
    }

    public String getAddtime() {
        return addtime;
    }

    /**
     * 是否设为头条
     */
    public boolean isHome() {
        return "1".equals(isrecomm);
    }
}
