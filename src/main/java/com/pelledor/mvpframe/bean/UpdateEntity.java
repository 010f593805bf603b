package com.pelledor.mvpframe.bean;

import com.galsalix.common.bean.base.BaseEntity;

/**
 * 版本更新
 * version : 最新版本，如 V1.6.3 或 1.6.3，为空表示无需更新
 * link : 安装包地址
 * description : 更新说明
 * forceupdate : 是否强制更新
 */
public class UpdateEntity extends BaseEntity {

    private String version;
    private String link;
    private String description;
    private boolean forceupdate;

    public String getVersion() {
        return version;
    }

    public String getLink() {
        return link;
    }

    public String getDescription() {
        return description;
    }

    public boolean isForceupdate() {
        return forceupdate;
    }
}
