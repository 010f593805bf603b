/*
 * Field-free event whose type alone tells receivers that news has changed.
 */
package com.pelledor.mvpframe.bean.event;

import com.galsalix.common.bean.base.BaseEntity;

public class NewsUpdateEvent extends BaseEntity {
    public NewsUpdateEvent() {
    }
}
