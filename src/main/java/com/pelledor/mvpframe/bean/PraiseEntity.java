/*
 * Like count after a like action, kept as the received string.
 */
package com.pelledor.mvpframe.bean;

import com.galsalix.common.bean.base.BaseEntity;

/**
 * 点赞结果  count : 点赞数
 */
public class PraiseEntity extends BaseEntity {

    private String count;

    public String getCount() {
        return count;
    }
}
