/*
 * Event asking for the identification list to be reloaded, with an isRightAway flag.
 */
package com.pelledor.mvpframe.bean.event;

import com.galsalix.common.bean.base.BaseEntity;

/**
 * 刷新鉴定列表数据事件
 */

public class AppraiseRefreshEvent extends BaseEntity {

    /**
     * False unless the one-argument constructor or setRightAway sets it true.
     */
    private boolean isRightAway = false;

    public AppraiseRefreshEvent() {
    }

    public AppraiseRefreshEvent(boolean isRightAway) {
        this.isRightAway = isRightAway;
    }

    public boolean isRightAway() {
        return isRightAway;
    }

    public void setRightAway(boolean rightAway) {
        isRightAway = rightAway;
    }
}
