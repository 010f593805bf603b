package com.pelledor.mvpframe.bean;

import com.galsalix.common.bean.base.BaseEntity;

/**
 * 消息
 * id : 消息id
 * type : 1 项目  2 项目记录  3 记录  4 关注  5、6 鉴定  7 项目编辑  8 我的
 * relativeid : 关联的id
 * content : 内容
 * status : 1 已读
 * addtime : 时间
 */
public class NotifyEntity extends BaseEntity {

    private String id;
    private String type;
    private String relativeid;
    private String content;
    private String status;
    private String addtime;

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getRelativeid() {
        return relativeid;
    }

    public String getContent() {
        return content;
    }

    public String getStatus() {
        return status;
    }

    public String getAddtime() {
        return addtime;
    }
}
