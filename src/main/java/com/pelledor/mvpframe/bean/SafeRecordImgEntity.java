/*
 * Wraps a single image address; lists of these form picArr in both safety event types.
 */
package com.pelledor.mvpframe.bean;

import com.galsalix.common.bean.base.BaseEntity;

/**
 * 安全事件的图片  pic : 图片地址
 */
public class SafeRecordImgEntity extends BaseEntity {

    private String pic;

    public String getPic() {
        return pic;
    }
}
